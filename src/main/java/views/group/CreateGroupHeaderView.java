/*
 * An empty LinearLayout that can be built from a Context alone and has no children.
 */
package views.group;

import android.content.Context;
import android.widget.LinearLayout;

public class CreateGroupHeaderView extends LinearLayout {
    public CreateGroupHeaderView(Context context) {
        super(context);
    }
}
