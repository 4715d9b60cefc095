/*
 * Runs the app once for a person to read, with no assertions. It starts MainActivity in
 * Robolectric and runs the main looper until each list's first row is a loaded one, then prints
 * every adapter row as text. MainActivityTest shares waitFor and rowText.
 */
package activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrarex.ixrarex.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start: launches MainActivity in Robolectric, its host, against the server at the
 * api_url setting, and prints each list a line a row once the first pages have come. Not part of
 * the test run: mvn test -Dtest=LaunchMain
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    static final int[] LISTS = {R.id.group_list_view, R.id.base_listview, R.id.pListview};

    /** Runs the main looper until the condition holds, or the deadline passes; says which. */
    static boolean waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time; otherwise the loop moves only the main looper's clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // Volley posts responses to the main looper, so the looper has to run for any page to
            // arrive; each pass runs whatever is due in the next 5 ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        return true;
    }

    /** The texts that a row shows, or "(loading)" for the loading row. */
    static String rowText(View row) {
        if (row instanceof ProgressBar) {
            return "(loading)";
        }
        StringBuilder text = new StringBuilder();
        if (row instanceof TextView) {
            text.append(((TextView) row).getText());
        } else if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                String child = rowText(((ViewGroup) row).getChildAt(i));
                // Non-empty child texts are joined by single spaces and empty ones are skipped, so
                // a leader row showing 1, ann and 9 gives 1 ann 9.
                text.append(text.length() > 0 && !child.isEmpty() ? " " : "").append(child);
            }
        }
        return text.toString();
    }

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean loaded = waitFor(() -> {
            for (int id : LISTS) {
                ListView list = activity.findViewById(id);
                // A list with no rows yet, or with its loading row first, keeps the wait going; a
                // list that stays empty holds the wait until the deadline.
                if (list.getChildCount() == 0 || rowText(list.getChildAt(0)).equals("(loading)")) {
                    return false;
                }
            }
            return true;
        });
        if (!loaded) {
            System.out.println("No first page from " + activity.getString(R.string.api_url) + " in time.");
        }

        for (int id : LISTS) {
            ListView list = activity.findViewById(id);
            ListAdapter adapter = list.getAdapter();
            System.out.println("== " + activity.getResources().getResourceEntryName(id));
            for (int i = 0; i < adapter.getCount(); i++) {
                // Drawing a loading row here asks for that list's next page, as any drawing of it
                // does.
                System.out.println(rowText(adapter.getView(i, null, list)));
            }
        }
    }
}
