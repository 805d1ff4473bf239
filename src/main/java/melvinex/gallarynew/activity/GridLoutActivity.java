/*
 * Reads the image paths the MediaStore reports for external storage and shows them in a grid.
 * onCreate binds the grid to an empty adapter and then starts GetImagesAdded. Its doInBackground
 * queries the store and fills imagesPaths off the main thread. onPostExecute then runs on the main
 * thread, hides the spinner and hands the list to the adapter. imagesPaths is the only state
 * passed between the two phases, and AsyncTask runs them in that order.
 */
package melvinex.gallarynew.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Random;

import melvinex.gallarynew.R;
import melvinex.gallarynew.adapter.GridListAdapter;
import melvinex.gallarynew.object.PhotosData;

public class GridLoutActivity extends AppCompatActivity {
    GridView gridAlbum;
    ProgressBar pb_loading;
    ArrayList<PhotosData> imagesPaths;
    GridListAdapter gridListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumphotolist);
        // An empty builder enables no checks, so this replaces the process-wide VM policy with one
        // that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        gridAlbum = (GridView) findViewById(R.id.gridAlbum);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        // The adapter is created before the task starts, so onPostExecute always has an adapter to
        // fill.
        gridListAdapter=new GridListAdapter(getApplicationContext());
        gridAlbum.setAdapter(gridListAdapter);
        Log.e("gridlayout","true");
        new GetImagesAdded().execute();
        Log.e("newactvitiy","newactivityl" + new Random().nextInt(5));

    }

    public class GetImagesAdded extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Each run starts a fresh list; the main thread reads it only after this method
            // returns.
            imagesPaths = new ArrayList<PhotosData>();
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};

            // Ascending by DATE_TAKEN, so rows arrive oldest first.
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " ASC";
            Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,columns, null,null, orderBy);

            // The query can yield null; the list then stays empty, and that empty list is still
            // handed to the adapter.
            if (imageCursor != null) {

                for (int i = 0; i < imageCursor.getCount(); i++) {
                    imageCursor.moveToPosition(i);

                    String imagePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // A failure while building one entry is printed and skipped, so one bad row
                    // does not end the scan.
                    try {
                        PhotosData photosData=new PhotosData();
                        photosData.setImagepath(imagePath);
                        imagesPaths.add(photosData);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                imageCursor.close();
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so touching views here is allowed.
            pb_loading.setVisibility(View.GONE);
            gridListAdapter.addAll(imagesPaths);

        }
    }
}
