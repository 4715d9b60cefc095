/*
 * Drives the adapters directly in Robolectric, with no network. Pages records which page numbers
 * an adapter asks for but never answers, so each test feeds pages itself through onPageLoaded.
 * RecordingImageLoader answers every image request at once with a 1x1 bitmap and notes its URL.
 * The tests then read counts, rows and requests to check paging, row reuse, header placement and
 * image clearing.
 */
package adapters;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixrarex.ixrarex.R;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import models.Avatar;
import models.Comment;
import models.Group;
import models.Leader;
import modules.AppModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import views.details.CommentCell;
import views.group.GroupListCell;
import views.group.LeaderListCell;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ListView parent = new ListView(context);
    /**
     * JUnit makes a new instance for each test, so the list of URLs starts empty in every test.
     */
    private final RecordingImageLoader imageLoader = new RecordingImageLoader();

    static class Pages<T> implements PagingAdapter.PagingAdapterDatasource<T> {
        final List<Integer> requested = new ArrayList<Integer>();

        @Override
        public void loadPage(PagingAdapter<T> adapter, int page) {
            requested.add(page);
        }
    }

    static class RecordingImageLoader extends ImageLoader {
        final List<String> urls = new ArrayList<String>();

        RecordingImageLoader() {
            // No queue or cache: get is overridden, so neither one is used.
            super(null, null);
        }

        @Override
        public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
            urls.add(url);
            ImageContainer container = new ImageContainer(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), url, null, null);
            // true marks the reply as immediate, as if from a cache, so the image is set before
            // getView returns.
            listener.onResponse(container, true);
            return container;
        }
    }

    private static Avatar avatar(String small) {
        Avatar avatar = new Avatar();
        avatar.small = small;
        return avatar;
    }

    private static Bitmap image(View view, int id) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pagingShowsALoadingRowAndAsksForOnePageAtATimeUntilAnEmptyPage() {
        Pages<Leader> pages = new Pages<Leader>();
        LeaderboardAdapter adapter = new LeaderboardAdapter(context, pages, imageLoader);
        // The constructor alone asks for page 1, and the only row is the loading row.
        assertEquals(asList(1), pages.requested);
        assertEquals(1, adapter.getCount());

        View loadingRow = adapter.getView(0, null, parent);
        // Drawing the loading row while page 1 is still out asks for nothing more.
        assertEquals(asList(1), pages.requested);

        Leader leader = new Leader();
        leader.position = 1;
        leader.username = "ann";
        leader.wins = 9;
        adapter.onPageLoaded(asList(leader, new Leader()));
        // Two leaders plus the loading row.
        assertEquals(3, adapter.getCount());

        // A recycled loading row is no cell, and a recycled cell is bound again.
        LeaderListCell cell = (LeaderListCell) adapter.getView(0, loadingRow, parent);
        assertEquals("ann", text(cell, R.id.group_leader_username_textview));
        assertEquals("9", text(cell, R.id.group_leader_wins_textview));
        // A recycled cell of the right class is reused as it is.
        assertSame(cell, adapter.getView(1, cell, parent));

        assertFalse(adapter.getView(2, cell, parent) instanceof LeaderListCell);
        // The call above already asked for page 2, so this one finds loading set and adds nothing.
        adapter.getView(2, null, parent);
        assertEquals(asList(1, 2), pages.requested);

        adapter.onPageLoaded(Collections.<Leader>emptyList());
        // The empty page drops the loading row, leaving the two leaders.
        assertEquals(2, adapter.getCount());
        adapter.getView(2, null, parent);
        // With paging over, nothing more is asked for.
        assertEquals(asList(1, 2), pages.requested);
    }

    @Test
    public void groupAdapterAsksForItsFirstPageThoughItNeverPages() {
        Pages<Group> pages = new Pages<Group>();
        GroupAdapter adapter = new GroupAdapter(context, pages, imageLoader);
        assertEquals(asList(1), pages.requested);
        // Unlike the leaderboard, the group list shows no loading row, even while page 1 is out.
        assertEquals(0, adapter.getCount());

        Group group = new Group();
        group.name = "Chess";
        group.avatar = avatar("http://localhost/chess.png");
        adapter.onPageLoaded(asList(group, new Group()));

        assertEquals(2, adapter.getCount());
        GroupListCell cell = (GroupListCell) adapter.getView(0, null, parent);
        assertEquals("Chess", text(cell, R.id.group_cell_name));
        assertEquals(asList("http://localhost/chess.png"), imageLoader.urls);
        assertNotNull(image(cell, R.id.group_cell_avatar_imageview));
        adapter.getView(1, cell, parent);
        // Reusing the cell for a group with no avatar clears the image left from Chess instead of
        // keeping it.
        assertNull(image(cell, R.id.group_cell_avatar_imageview));
    }

    @Test
    public void detailsHeaderComesFirstAndCommentsWithoutAvatarMakeNoImageRequest() {
        Pages<Comment> pages = new Pages<Comment>();
        // No delegate is given, since nothing in this test taps a row.
        CommentAdapter adapter = new CommentAdapter(context, pages, null, imageLoader, new Bus());
        View header = new TextView(context);
        adapter.header = header;

        Comment withAvatar = new Comment();
        withAvatar.username = "ann";
        withAvatar.userAvatar = avatar("http://localhost/ann.png");
        Comment withoutAvatar = new Comment();
        withoutAvatar.username = "bo";
        adapter.onPageLoaded(asList(withAvatar, withoutAvatar));

        // The header, two comments and the loading row.
        assertEquals(4, adapter.getCount());
        assertEquals(0, adapter.transformPosition(1));
        assertSame(header, adapter.getView(0, null, parent));
        // The header is passed as the recycled view and, as it is no CommentCell, is not reused.
        assertEquals("ann", text(adapter.getView(1, header, parent), R.id.comment_cell_username_textview));
        assertEquals("bo", text(adapter.getView(2, null, parent), R.id.comment_cell_username_textview));
        // Only the comment that has an avatar requests an image.
        assertEquals(asList("http://localhost/ann.png"), imageLoader.urls);
        View annCell = adapter.getView(1, null, parent);
        adapter.getView(2, annCell, parent);
        // Rebinding the ann cell to bo, who has no avatar, clears its image.
        assertNull(image(annCell, R.id.comment_cell_avatar_imageview));

        assertFalse(adapter.getView(3, null, parent) instanceof CommentCell);
        // Position 3 is the loading row, so drawing it asks for page 2.
        assertEquals(asList(1, 2), pages.requested);
    }

    @Test
    public void daggerSetsGroupAdaptersUserManager() {
        GroupAdapter adapter = new GroupAdapter(context, new Pages<Group>(), imageLoader);
        ObjectGraph.create(new AppModule()).inject(adapter);
        // UserManager's @Inject constructor lets Dagger build it for the GroupAdapter injection
        // that AppModule declares.
        assertNotNull(adapter.userManager);
    }
}
