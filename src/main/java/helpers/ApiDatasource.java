/*
 * Fetches a requested page with Volley and hands the parsed items back to the adapter on Volley's
 * delivery thread, which is the main thread by default.
 */
package helpers;

import adapters.PagingAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Pages of one list on the app's server: page N is GET url?page=N, a JSON array of T, read as UTF-8
 * unless the response names another charset.
 */
public class ApiDatasource<T> implements PagingAdapter.PagingAdapterDatasource<T> {
    /**
     * Shared by all instances; a Gson instance keeps no per-call state and is thread-safe.
     */
    private static final Gson gson = new Gson();

    private RequestQueue requestQueue;
    private String url;
    /**
     * The array type lets Gson build a T[] despite erasure, for example Group[].class for a list
     * of Group.
     */
    private Class<T[]> arrayClass;

    public ApiDatasource(RequestQueue requestQueue, String url, Class<T[]> arrayClass) {
        this.requestQueue = requestQueue;
        this.url = url;
        this.arrayClass = arrayClass;
    }

    @Override
    public void loadPage(final PagingAdapter<T> adapter, int page) {
        requestQueue.add(new JsonArrayRequest(url + "?page=" + page, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // JSON keys fill the public fields of the same name, and a key absent from an
                // object leaves that field null.
                adapter.onPageLoaded(Arrays.asList(gson.fromJson(response.toString(), arrayClass)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A page that can't be had or read as a JSON array ends paging, so the loading row
                // does not stay.
                adapter.onPageLoaded(Collections.<T>emptyList());
            }
        }));
    }
}
