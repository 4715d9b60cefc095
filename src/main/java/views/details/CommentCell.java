/*
 * A comment row built in code: the constructor inflates list_cell_comment into this vertical
 * LinearLayout and looks up its parts. populate sets only the two texts, and the avatar image and
 * the tap target are left public for the adapter to set.
 */
package views.details;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ixrarex.ixrarex.R;

import models.Comment;

public class CommentCell extends LinearLayout {
    /**
     * MainActivityTest clicks this part to have the comment's user named.
     */
    public View topContainer;
    public NetworkImageView avatarImage;
    private TextView usernameTextView;
    private TextView bodyTextView;

    public CommentCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.list_cell_comment, this);

        topContainer = findViewById(R.id.comment_cell_top_container);
        avatarImage = (NetworkImageView) findViewById(R.id.comment_cell_avatar_imageview);
        usernameTextView = (TextView) findViewById(R.id.comment_cell_username_textview);
        bodyTextView = (TextView) findViewById(R.id.comment_cell_body_textview);
    }

    public void populate(Comment comment) {
        usernameTextView.setText(comment.username);
        bodyTextView.setText(comment.body);
    }
}
