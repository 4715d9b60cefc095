/*
 * Lists leaderboard entries as LeaderListCell rows. A recycled LeaderListCell is reused when one
 * is passed in; otherwise one is inflated from list_cell_leader. Positions at or past the loaded
 * entries are left to the base class view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.ixrarex.ixrarex.R;

import helpers.AdapterHelper;

import models.Leader;

import views.group.LeaderListCell;

public class LeaderboardAdapter extends PagingAdapter<Leader> {

    public LeaderboardAdapter(Context context, PagingAdapterDatasource<Leader> datasource, ImageLoader imageLoader) {
        super(context, datasource, imageLoader);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= objects.size()) {
            return super.getView(position, convertView, parent);
        }

        LeaderListCell cell = AdapterHelper.getConvertViewSafely(convertView, LeaderListCell.class);

        if (cell == null) {
            /**
             * this inflates the layout object from XML markup
             */
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with no parent gives a detached view, and the cast holds only if the
            // layout's root is a LeaderListCell.
            cell = (LeaderListCell) inflater.inflate(R.layout.list_cell_leader, null);
        }

        Leader leader = getItem(position);

        // Each bind passes the current entry, so a recycled cell shows the new leader instead of
        // the one it held before.
        cell.setLeader(leader);

        return cell;
    }
}
