package activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixrarex.ixrarex.R;
import com.squareup.otto.Bus;

import adapters.CommentAdapter;
import adapters.GroupAdapter;
import adapters.LeaderboardAdapter;
import dagger.ObjectGraph;
import helpers.ApiDatasource;
import models.Comment;
import models.Group;
import models.Leader;
import modules.AppModule;

public class MainActivity extends Activity implements CommentAdapter.CommentAdapterDelegate {
    /**
     * Public so code outside, such as the tests, can post events like NewCommentEvent; Otto's
     * default Bus expects posts on the main thread.
     */
    public Bus bus;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The launching Intent's data, when given, points the app at another server.
        String apiUrl = getIntent().getData() != null ? getIntent().getData().toString() : getString(R.string.api_url);

        ObjectGraph objectGraph = ObjectGraph.create(new AppModule());
        bus = new Bus();
        requestQueue = Volley.newRequestQueue(this);
        ImageLoader imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // With sizeOf not overridden, each bitmap counts as 1, so the cache keeps up to 20
            // images and drops the least recently used.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });

        GroupAdapter groupAdapter = new GroupAdapter(this, new ApiDatasource<Group>(requestQueue, apiUrl + "groups", Group[].class), imageLoader);
        groupAdapter.bus = bus;
        // Dagger fills the adapter's @Inject members, such as its UserManager, from AppModule's
        // graph.
        objectGraph.inject(groupAdapter);
        ((ListView) findViewById(R.id.group_list_view)).setAdapter(groupAdapter);

        ((ListView) findViewById(R.id.base_listview)).setAdapter(new LeaderboardAdapter(this,
                new ApiDatasource<Leader>(requestQueue, apiUrl + "leaders", Leader[].class), imageLoader));

        ((ListView) findViewById(R.id.pListview)).setAdapter(new CommentAdapter(this,
                new ApiDatasource<Comment>(requestQueue, apiUrl + "comments", Comment[].class), this, imageLoader, bus));
    }

    @Override
    protected void onDestroy() {
        // The queue's dispatcher threads end with the activity, not outlive each recreation.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onUserClicked(Integer userId) {
        Toast.makeText(this, "User " + userId, Toast.LENGTH_SHORT).show();
    }
}
