package melvinex.gallarynew.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import utils.PrefUtils;
import utils.Utils;

import melvinex.gallarynew.R;
import melvinex.gallarynew.adapter.GridListAdapter;
import melvinex.gallarynew.object.PhotosData;

/**
 * One album's photos and videos in a grid. Extras: "data" (the album's items), "albumname",
 * "albumid". A tap opens the viewer (request 49); on return the album is read again from the
 * saved lists and RESULT_OK tells the caller to reload.
 */
public class AlbumPhotoListActivity extends AppCompatActivity {
    Toolbar toolbar;
    GridView gridAlbum;
    ProgressBar pb_loading;
    GridListAdapter gridListAdapter;
    ArrayList<PhotosData> photosDatas;
    String albumid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumphotolist);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("albumname"));

        albumid = getIntent().getStringExtra("albumid");
        photosDatas = (ArrayList<PhotosData>) getIntent().getSerializableExtra("data");
        if (photosDatas == null) {
            photosDatas = new ArrayList<>();
        }

        gridAlbum = (GridView) findViewById(R.id.gridAlbum);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        gridListAdapter = new GridListAdapter(this);
        gridAlbum.setAdapter(gridListAdapter);
        gridListAdapter.addAll(photosDatas);
        pb_loading.setVisibility(View.GONE);

        gridAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumPhotoListActivity.this, ImageSlidingActivity.class);
                intent.putExtra("position", position);
                // The viewer works on this same list (static setter), indexed by "position".
                ImageSlidingActivity.setArray(photosDatas);
                startActivityForResult(intent, 49);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 49) {
            // The viewer may have rotated, moved or deleted items: the caller reloads too.
            setResult(RESULT_OK);
            new GetAlbumPhotos().execute();
        }
    }

    /**
     * Reads the album's items from the saved image list (and video list when videos are
     * included), the way the album tab groups them.
     */
    public class GetAlbumPhotos extends AsyncTask<Void, Void, ArrayList<PhotosData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb_loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<PhotosData> doInBackground(Void... voids) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PhotosData>>() {
            }.getType();
            ArrayList<PhotosData> albumPhotos = new ArrayList<>();
            if (!PrefUtils.getImageList(AlbumPhotoListActivity.this).equals("")) {
                ArrayList<PhotosData> imageDatas = gson.fromJson(PrefUtils.getImageList(AlbumPhotoListActivity.this), type);
                addAlbumItems(albumPhotos, imageDatas);
            }
            if (Utils.getIncludedVideo(AlbumPhotoListActivity.this, "param_valid_video_included") == 1
                    && !PrefUtils.getVideoList(AlbumPhotoListActivity.this).equals("")) {
                ArrayList<PhotosData> videoDatas = gson.fromJson(PrefUtils.getVideoList(AlbumPhotoListActivity.this), type);
                addAlbumItems(albumPhotos, videoDatas);
            }
            return albumPhotos;
        }

        private void addAlbumItems(ArrayList<PhotosData> albumPhotos, ArrayList<PhotosData> items) {
            if (items == null) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                if (albumid != null && albumid.equals(items.get(i).getAlbumid())) {
                    albumPhotos.add(items.get(i));
                }
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PhotosData> albumPhotos) {
            super.onPostExecute(albumPhotos);
            pb_loading.setVisibility(View.GONE);
            photosDatas = albumPhotos;
            gridListAdapter.addAll(photosDatas);
            // Nothing left in the album: back to the albums.
            if (photosDatas.size() == 0) {
                finish();
            }
        }
    }
}
