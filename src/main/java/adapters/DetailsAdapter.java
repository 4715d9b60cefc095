/*
 * Extends the paging adapter with one optional header row placed before the items, shifting every
 * item position by one while a header is set.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;

public class DetailsAdapter<T> extends PagingAdapter<T> {
    /**
     * An optional row, set by the details screen, shown before the items.
     */
    public View header;

    public DetailsAdapter(Context context, PagingAdapterDatasource<T> datasource, ImageLoader imageLoader) {
        super(context, datasource, imageLoader);
    }

    private int headerRows() {
        return header != null ? 1 : 0;
    }

    /**
     * Maps a list position to its index in objects; the header's index is -1.
     */
    public int transformPosition(int position) {
        // With a header, position 0 gives -1 and position 3 gives 2; without one, positions pass
        // through unchanged.
        return position - headerRows();
    }

    /**
     * The index is into objects, not a list position, and no change notice is sent, so the caller
     * must call notifyDataSetChanged.
     */
    public void insertAt(T item, int index) {
        objects.add(index, item);
    }

    @Override
    public int getCount() {
        return super.getCount() + headerRows();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (index < 0) {
            return header;
        }

        return super.getView(index, convertView, parent);
    }
}
