/*
 * Shows a growing list fetched a page at a time from a datasource, plus a trailing loading row
 * while more pages may exist. Only one page is asked for at a time: loadNextPage sets loading, and
 * the datasource later calls onPageLoaded, which clears it, counts the page and appends the items.
 * Drawing the loading row asks for the next page, and an empty page ends paging for good.
 * Subclasses draw the item rows and fall back to this getView for the loading row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.ixrarex.ixrarex.R;

import java.util.ArrayList;
import java.util.List;

public class PagingAdapter<T> extends BaseAdapter {
    protected Context context;
    protected ImageLoader imageLoader;
    protected List<T> objects = new ArrayList<T>();

    private PagingAdapterDatasource<T> datasource;
    /**
     * Counts pages received so far, empty ones included; the next request is for pagesLoaded + 1,
     * starting at 1.
     */
    private int pagesLoaded = 0;
    private boolean loading = false;
    private boolean lastPageLoaded = false;

    public PagingAdapter(Context context, PagingAdapterDatasource<T> datasource, ImageLoader imageLoader) {
        this.context = context;
        this.datasource = datasource;
        this.imageLoader = imageLoader;

        // The first page is asked for even by adapters that never page further.
        loadNextPage();
    }

    public boolean canLoadNextPage() {
        return !lastPageLoaded;
    }

    /**
     * Called by the datasource with the page it was asked for; an empty page ends paging.
     */
    public void onPageLoaded(List<T> page) {
        loading = false;
        pagesLoaded++;

        if (page.isEmpty()) {
            lastPageLoaded = true;
        }

        objects.addAll(page);
        notifyDataSetChanged();
    }

    private void loadNextPage() {
        // Holds back repeat requests while one is out, so redrawing the loading row before page 2
        // arrives asks for nothing more.
        if (loading) {
            return;
        }

        loading = true;
        datasource.loadPage(this, pagesLoaded + 1);
    }

    @Override
    public int getCount() {
        return objects.size() + (canLoadNextPage() ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Past the items stands the loading row, which asks for the next page.
        if (canLoadNextPage()) {
            loadNextPage();
        }

        return LayoutInflater.from(context).inflate(R.layout.list_cell_loading, parent, false);
    }

    public interface PagingAdapterDatasource<T> {
        public void loadPage(PagingAdapter<T> adapter, int page);
    }
}
