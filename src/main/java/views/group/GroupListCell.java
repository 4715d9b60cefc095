/*
 * A group row inflated from XML. The two-argument constructor is the one the layout inflater
 * calls, and the child views are looked up in onFinishInflate, so setGroup works only after
 * inflation ends. setGroup sets just the name and leaves the avatar image to the adapter.
 */
package views.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ixrarex.ixrarex.R;

import models.Group;

public class GroupListCell extends LinearLayout {
    public NetworkImageView avatarImageView;
    private TextView nameTextView;

    public GroupListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarImageView = (NetworkImageView) findViewById(R.id.group_cell_avatar_imageview);
        nameTextView = (TextView) findViewById(R.id.group_cell_name);
    }

    public void setGroup(Group group) {
        nameTextView.setText(group.name);
    }
}
