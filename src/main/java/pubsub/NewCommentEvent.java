/*
 * An Otto event that carries one comment and is posted on MainActivity's bus for the comment list.
 */
package pubsub;

import models.Comment;

public class NewCommentEvent {
    public Comment comment;

    public NewCommentEvent(Comment comment) {
        this.comment = comment;
    }
}
