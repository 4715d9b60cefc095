package helpers;

import adapters.PagingAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

/**
 * Pages of one list on the app's server: page N is GET url?page=N, a JSON array of T.
 */
public class ApiDatasource<T> implements PagingAdapter.PagingAdapterDatasource<T> {
    private static final Gson gson = new Gson();

    private RequestQueue requestQueue;
    private String url;
    private Class<T[]> arrayClass;

    public ApiDatasource(RequestQueue requestQueue, String url, Class<T[]> arrayClass) {
        this.requestQueue = requestQueue;
        this.url = url;
        this.arrayClass = arrayClass;
    }

    @Override
    public void loadPage(final PagingAdapter<T> adapter, int page) {
        requestQueue.add(new StringRequest(url + "?page=" + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                adapter.onPageLoaded(Arrays.asList(gson.fromJson(response, arrayClass)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A page that can't be had ends paging, so the loading row does not stay.
                adapter.onPageLoaded(Collections.<T>emptyList());
            }
        }));
    }
}
