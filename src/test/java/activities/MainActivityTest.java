/*
 * Runs MainActivity in Robolectric against a local HttpServer on a free port, whose root URL is
 * passed as the Intent's data so the app uses it instead of api_url. The server answers canned
 * pages from a map, an empty JSON array for any other list request and a small PNG for any .png
 * path. It records every request URI so the tests can check what the app asked for. Rows are
 * checked as rowText renders them, with the main looper run until they appear.
 */
package activities;

import static activities.LaunchMain.rowText;
import static activities.LaunchMain.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.ixrarex.ixrarex.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import models.Comment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import pubsub.NewCommentEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Written on the server's handler thread and read on the test thread, hence synchronized.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> pages = new HashMap<String, String>();
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startServerAndApp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        pages.put("/groups?page=1", "[{\"name\":\"Chess\"},{\"name\":\"Go\"},{\"name\":\"Caf\u00e9\"}]");
        // Leaders are split into two one-row pages so paging is exercised; page 3 and any unlisted
        // request fall to the [] default.
        pages.put("/leaders?page=1", "[{\"position\":1,\"username\":\"ann\",\"wins\":9}]");
        pages.put("/leaders?page=2", "[{\"position\":2,\"username\":\"bo\",\"wins\":4}]");
        // The avatar URL points back at this server, so the image request is recorded too.
        pages.put("/comments?page=1", "[{\"userId\":7,\"username\":\"ann\",\"body\":\"Hi\",\"userAvatar\":{\"small\":\"" + url + "ann.png\"}}]");

        server.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString();
            requests.add(request);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (request.endsWith(".png")) {
                ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", body);
            } else {
                // Unknown requests get an empty array, which the app treats as the last page.
                body.write(pages.getOrDefault(request, "[]").getBytes(UTF_8));
            }
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        // The controller is kept so one test can destroy the activity.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN, Uri.parse(url)));
        activity = controller.setup().get();
    }

    @After
    public void stopServer() {
        // Only the server is stopped; activities from other tests are not destroyed, so their
        // Volley threads may still be running.
        server.stop(0);
    }

    /** Waits until the list shows just these rows, its last page in. */
    private ListView waitForRows(int listId, String... rows) {
        // Compares the rows the ListView has laid out, so a trailing loading row, read as
        // (loading), keeps the wait going until an empty page removes it.
        ListView list = activity.findViewById(listId);
        List<String> expected = Arrays.asList(rows);
        boolean shown = waitFor(() -> {
            List<String> shownRows = new ArrayList<String>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shownRows.add(rowText(list.getChildAt(i)));
            }
            return shownRows.equals(expected);
        });
        assertTrue("the list never showed " + expected, shown);
        return list;
    }

    @Test
    public void groupsShow() {
        // The server names no charset, and JSON's is UTF-8.
        waitForRows(R.id.group_list_view, "Chess", "Go", "Caf\u00e9");
        assertTrue(requests.contains("/groups?page=1"));
    }

    @Test
    public void leaderboardPagesWhileItsLoadingRowShowsUntilAnEmptyPage() {
        // Each page holds one leader, and the rows match only after page 3 comes back empty.
        waitForRows(R.id.base_listview, "1 ann 9", "2 bo 4");
        List<String> leaderRequests = new ArrayList<String>(requests);
        leaderRequests.removeIf(request -> !request.startsWith("/leaders"));
        // Exactly three requests: one page at a time, and none after the empty page 3.
        assertEquals(Arrays.asList("/leaders?page=1", "/leaders?page=2", "/leaders?page=3"), leaderRequests);
    }

    @Test
    public void commentsShowTapsNameTheUserAndNewCommentsComeLast() {
        ListView list = waitForRows(R.id.pListview, "ann Hi");
        list.getChildAt(0).findViewById(R.id.comment_cell_top_container).performClick();
        // The comment's userId of 7 reaches MainActivity.onUserClicked, which shows it in a toast.
        assertEquals("User 7", ShadowToast.getTextOfLatestToast());

        Comment comment = new Comment();
        comment.username = "bo";
        comment.body = "Late";
        activity.bus.post(new NewCommentEvent(comment));
        waitForRows(R.id.pListview, "ann Hi", "bo Late");
    }

    @Test
    public void anAvatarEndsAsABitmapInItsRow() {
        ListView list = waitForRows(R.id.pListview, "ann Hi");
        ImageView avatar = list.getChildAt(0).findViewById(R.id.comment_cell_avatar_imageview);
        // The image arrives after the row does, so it is waited for separately.
        assertTrue(waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null));
        assertTrue(requests.contains("/ann.png"));
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher).count();
    }

    @Test
    public void destroyEndsTheRequestQueuesThreads() {
        long running = volleyThreads();
        controller.destroy();
        // A default Volley queue runs one cache dispatcher and four network dispatchers, so
        // stopping it ends 5 threads; the test checks the difference because queues from other
        // tests may still be running.
        assertTrue(waitFor(() -> volleyThreads() == running - 5));
    }
}
