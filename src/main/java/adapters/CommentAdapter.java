/*
 * Shows comments as CommentCell rows and appends comments posted on the Otto bus as
 * NewCommentEvent. The constructor registers the adapter on the bus, and newComment then adds each
 * posted comment after the last one and refreshes the list. getView maps the list position through
 * transformPosition and leaves positions outside the comments to the base class. Otherwise it
 * fills a reused or new cell and sends taps on its top area to the delegate with the comment's
 * user id.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import helpers.AdapterHelper;

import models.Comment;

import pubsub.NewCommentEvent;

import views.details.CommentCell;

public class CommentAdapter extends DetailsAdapter<Comment> {

    public Bus bus;
    /**
     * Receives the user id when a cell's top area is tapped; set once in the constructor.
     */
    private CommentAdapterDelegate delegate;

    public CommentAdapter(Context context, PagingAdapter.PagingAdapterDatasource<Comment> datasource, CommentAdapterDelegate delegate, ImageLoader imageLoader, Bus bus) {
        super(context, datasource, imageLoader);
        this.delegate = delegate;

        this.bus = bus;

        // Registration is the last step, so the bus and delegate are already set before the bus
        // can call newComment.
        bus.register(this);
    }

    @Subscribe
    public void newComment(NewCommentEvent event) {
        // Index objects.size() puts the comment after the last one; with 3 comments it lands at
        // index 3.
        insertAt(event.comment, objects.size());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int transformedPosition = transformPosition(position);

        // A transformed position below 0 or at or past the count is not a comment, so the base
        // class builds that view.
        if (transformedPosition >= objects.size() || transformedPosition < 0) {
            return super.getView(transformedPosition, convertView, parent);
        }

        CommentCell cell = AdapterHelper.getConvertViewSafely(convertView, CommentCell.class);

        if (cell == null) {
            cell = new CommentCell(context);
        }

        final Comment comment = getItem(transformedPosition);

        cell.populate(comment);

        // The listener is set again on every bind, so a recycled cell reports the current
        // comment's user and not the one it showed before.
        cell.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onUserClicked(comment.userId);
            }
        });

        // A comment without an avatar makes no image request, and its recycled cell drops the last
        // comment's image.
        if (comment.userAvatar != null) {
            cell.avatarImage.setImageUrl(comment.userAvatar.small, imageLoader);
        } else {
            cell.avatarImage.setImageUrl(null, imageLoader);
        }

        return cell;
    }

    public interface CommentAdapterDelegate {
        public void onUserClicked(Integer userId);
    }
}
