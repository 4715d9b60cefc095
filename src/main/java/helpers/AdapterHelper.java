/*
 * Checks a recycled list row's type so that adapters reuse only rows of their own cell class; a
 * null view gives null.
 */
package helpers;

import android.view.View;

public class AdapterHelper {
    /**
     * Returns the recycled view as a T, or null when it is none (a loading or header row).
     */
    public static <T extends View> T getConvertViewSafely(View convertView, Class<T> viewClass) {
        if (viewClass.isInstance(convertView)) {
            return viewClass.cast(convertView);
        }

        return null;
    }
}
