/*
 * Lists groups as GroupListCell rows inflated from a layout, and loads each group's small avatar
 * through the image loader. Its UserManager arrives by field injection, not through the
 * constructor. canLoadNextPage returns false, so this adapter reports no further page to load.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.ixrarex.ixrarex.R;
import com.squareup.otto.Bus;

import helpers.AdapterHelper;

import javax.inject.Inject;

import managers.UserManager;

import models.Group;

import views.group.CreateGroupHeaderView;
import views.group.GroupListCell;

public class GroupAdapter extends PagingAdapter<Group> {
    public CreateGroupHeaderView header;

    public Bus bus;
    @Inject
    public UserManager userManager;

    public GroupAdapter(Context context, PagingAdapterDatasource<Group> datasource, ImageLoader imageLoader) {
        super(context, datasource, imageLoader);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions at or past the last group are drawn by the base class.
        if (position >= objects.size()) {
            return super.getView(position, convertView, parent);
        }

        GroupListCell cell = AdapterHelper.getConvertViewSafely(convertView, GroupListCell.class);

        if (cell == null) {
            /**
             * this inflates the layout object from XML markup
             */
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with no parent gives a detached view, and the cast holds only if the
            // layout's root is a GroupListCell.
            cell = (GroupListCell) inflater.inflate(R.layout.list_cell_group, null);
        }

        Group group = getItem(position);

        // Only a non-null group populates the cell and sets its avatar.
        if (group != null) {
            cell.setGroup(group);

            // Both the avatar and its small URL must be present, so a group whose avatar has no
            // small URL also clears the image.
            if (group.avatar != null && group.avatar.small != null) {
                cell.avatarImageView.setImageUrl(group.avatar.small, imageLoader);
            } else {
                // A recycled cell drops the last group's image, and any request still on its way.
                cell.avatarImageView.setImageUrl(null, imageLoader);
            }
        }

        return cell;
    }

    @Override
    public boolean canLoadNextPage() {
        // Returns false no matter how many groups are loaded.
        return false;
    }
}
