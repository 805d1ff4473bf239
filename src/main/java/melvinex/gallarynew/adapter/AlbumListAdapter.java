/*
 * Shows the device's albums as a list of cover thumbnails with names and item counts, and turns a
 * tap or a long press on a row into opening, hiding or deleting that album. Binding sends a cover
 * of type "0" through Glide and builds any other type's cover in a background thumbnail task,
 * caching it by path. A long press opens a three-option dialog whose Hide and Delete choices start
 * background tasks that find the album's images and videos in MediaStore by bucket id and rewrite
 * the JSON lists cached through PrefUtils. Both tasks share one progress dialog field and the Gson
 * instance, and report back through the Communicator that the hosting activity must implement.
 */
package melvinex.gallarynew.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import utils.BrightnessFilterTransformation;
import utils.Communicator;
import utils.PrefUtils;
import utils.Utils;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.AlbumPhotoListActivity;
import melvinex.gallarynew.fragment.AlbumFragment;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.HidePhoto;
import melvinex.gallarynew.object.PhotosData;

/**
 * Adapter over a list of AlbumData in which each row's position is also the index used by its
 * click handlers and background tasks.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType for position 0 only; every other position gets TYPE_ITEM.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * The hosting activity: it loads images, builds dialogs, queries and deletes through its
     * content resolver and starts the album screen, and it is cast to Communicator in the
     * constructor.
     */
    Activity ctx;
    Fragment fragment;
    ArrayList<AlbumData> data;
    /**
     * Read by the tap handler, which opens an album only while this is false; the long-press
     * handler sets it true just for the duration of its own call.
     */
    public boolean isSelectionmode = false;
    /**
     * One progress dialog shared by DeleteImageTask and HidePhotoTask; each task's onPreExecute
     * replaces it with a new dialog, and later progress updates and dismissal go to whichever
     * dialog was created last.
     */
    ProgressDialog loading;
    Communicator communicator;
    /**
     * Folder under external storage that hidden files are moved into; the path is computed once,
     * when the class is loaded.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * Gson target type used to turn the cached image and video JSON strings back into lists of
     * PhotosData.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    /**
     * Thumbnail cache for non-image covers, keyed by file path; a key mapped to null means a
     * thumbnail task for that path has already been started, and weak keys let entries disappear
     * once nothing else references the path string.
     */
    WeakHashMap<String, Bitmap> bitmapArray = new WeakHashMap<String, Bitmap>();
    Gson gson = new Gson();

    /**
     * The cast below throws ClassCastException unless the activity implements Communicator, so the
     * adapter can only be created by such an activity.
     */
    public AlbumListAdapter(Activity ctx, ArrayList<AlbumData> data, AlbumFragment fragment) {
        this.ctx = ctx;
        this.data = data;
        this.fragment = fragment;
        communicator = (Communicator) ctx;
    }


    /**
     * Every view type gets the album row layout, so position 0 is inflated the same way as every
     * other row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.list_item_album, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A null or empty cover path leaves the image view untouched, so a recycled row may still
        // show the previous album's cover.
        String path = data.get(position).getAlbumpath();
        if (path != null && !path.equals("")) {
            // Albums of type "0" load their cover file with Glide; any other type takes the else
            // branch further down, where a thumbnail is made with the video thumbnail API.
            if (data.get(position).getAlbumtype().equals("0")) {
                // The four branches cover the combinations of a nonzero rotation and the stored
                // brightness flag being 1, which adds a brightness filter.
                if (data.get(position).getRotate() == 0 && Utils.getBrightness(ctx, "param_valid_brightness") == 0) {
                    Glide.with(ctx).load("file://" + path)
                            .into(viewHolder.ivAlbum);
                } else if (data.get(position).getRotate() != 0 && Utils.getBrightness(ctx, "param_valid_brightness") == 0) {
                    Glide.with(ctx).load("file://" + path).asBitmap()
                            .into(new BitmapImageViewTarget(viewHolder.ivAlbum) {


                                @Override
                                protected void setResource(Bitmap resource) {
                                    // The bitmap Glide decoded is not used here: rotateImage
                                    // decodes the file again from the album path, and its scaled,
                                    // rotated result is what the view receives.
                                    super.setResource(rotateImage(data.get(position).getAlbumpath(),
                                            data.get(position).getRotate(), viewHolder.ivAlbum));
                                }
                            });
                } else if (data.get(position).getRotate() == 0 && Utils.getBrightness(ctx, "param_valid_brightness") == 1) {
                    // A brightness filter with level 0.1 is applied only when the cover needs no
                    // rotation.
                    Glide.with(ctx).load("file://" + path)
                            .bitmapTransform(new BrightnessFilterTransformation(ctx, 0.1f))

                            .into(viewHolder.ivAlbum);
                } else {
                    Glide.with(ctx).load("file://" + path).asBitmap()
                            .into(new BitmapImageViewTarget(viewHolder.ivAlbum) {


                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(rotateImage(data.get(position).getAlbumpath(),
                                            data.get(position).getRotate(), viewHolder.ivAlbum));
                                }
                            });
                }
                if (data.get(position).getRotate() == 0) {
                    Glide.with(ctx).load("file://" + path)
                            .into(viewHolder.ivAlbum);
                } else {
                    Glide.with(ctx).load("file://" + path).asBitmap()
                            .into(new BitmapImageViewTarget(viewHolder.ivAlbum) {


                                @Override
                                protected void setResource(Bitmap resource) {
                                    super.setResource(rotateImage(data.get(position).getAlbumpath(),
                                            data.get(position).getRotate(), viewHolder.ivAlbum));
                                }
                            });
                }
            } else {
                try {
                    // A hit sets the cached bitmap, which is null while the first task for that
                    // path is still running, so the view is cleared rather than a second task
                    // being started.
                    if (bitmapArray.containsKey(path)) {
                        viewHolder.ivAlbum.setImageBitmap(bitmapArray.get(path));
                    } else {
                        new GetthumbnailTask(viewHolder.ivAlbum).execute(path);
                        // The null entry marks the path as in progress; GetthumbnailTask later
                        // replaces it with the real thumbnail.
                        bitmapArray.put(path, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        String name = null;
        // Names longer than 8 characters are cut to their first 9; for example "Screenshots" (11
        // characters) becomes "Screensho", while an 8-character name is kept whole. A null name
        // throws, and the catch sets name to null.
        try {
            name = data.get(position).getAlbumname().toString().length() > 8
                    ? data.get(position).getAlbumname().toString().substring(0, 9) : data.get(position).getAlbumname().toString();
        } catch (Exception e) {
            name = null;
        }
        // The label combines name and count, for example "Screensho (12) "; when name is null,
        // string concatenation prints it as the text "null".
        viewHolder.tvAlbum.setText(name + " (" + data.get(position).getAlbumphotocount() + ") ");

        viewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSelectionmode) {

                    // Albums with a count of zero do nothing on tap; otherwise the album's photo
                    // list, name, id and count are passed as extras under the keys shown.
                    if (data.get(position).getAlbumphotocount() > 0) {
                        Intent intent = new Intent(ctx, AlbumPhotoListActivity.class);
                        intent.putExtra("data", data.get(position).getPhotosDatas());
                        intent.putExtra("albumname", data.get(position).getAlbumname() + "");
                        intent.putExtra("albumid", data.get(position).getAlbumid() + "");
                        intent.putExtra("photoount", data.get(position).getAlbumphotocount());
                        // Request code 49 identifies this launch when the hosting activity
                        // receives the result.
                        ctx.startActivityForResult(intent, 49);
                    }

                }

            }
        });

        viewHolder.lout_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is set and reset around ShowAlertOption, so once the dialog is showing
                // it is false again and a later tap still opens the album.
                isSelectionmode = true;
                if (isSelectionmode) {
                    ShowAlertOption(position);
                    isSelectionmode = false;
                }
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is exactly the list size; no extra row is added for the header view type.
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 reports the header type; onCreateViewHolder and onBindViewHolder still
        // treat it as an ordinary album row.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbum;
        TextView tvAlbum, tvAlbumCount;
        RelativeLayout lout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            // For an AdView item the view lookups are skipped and all four fields stay null, so
            // binding such a holder as an album row would throw.
            if (!(itemView instanceof AdView)) {
                ivAlbum = (ImageView) itemView.findViewById(R.id.ivAlbum);
                tvAlbum = (TextView) itemView.findViewById(R.id.tvAlbum);
                tvAlbumCount = (TextView) itemView.findViewById(R.id.tvAlbumCount);
                lout_main = (RelativeLayout) itemView.findViewById(R.id.lout_main);
            }


        }
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Builds an 80x80 thumbnail from a frame of the video at path; any exception is printed and
     * whatever was produced so far is returned, which may be null.
     */
    public Bitmap generateThum(String path) {
        Bitmap thumnail = null;
        try {
            // MICRO_KIND asks the platform for its smallest thumbnail size.
            Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Images.Thumbnails.MICRO_KIND);
            // extractThumbnail crops and scales to 80x80, and OPTIONS_RECYCLE_INPUT recycles the
            // intermediate frame bitmap afterwards.
            thumnail = ThumbnailUtils.extractThumbnail(ThumbImage, 80, 80,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            thumnail.compress(Bitmap.CompressFormat.JPEG, 20, bos);

        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return thumnail;
    }

    /**
     * Decodes the full file, scales it to a width of 512 and rotates it by the given number of
     * degrees; the imageView argument is not used. For a 4000x3000 file and a rotation of 90, the
     * result is 384x512.
     */
    public Bitmap rotateImage(String filename, int rotate, ImageView imageView) {
        Bitmap orginal = BitmapFactory.decodeFile(filename);
        // A file that cannot be decoded gives no image.
        if (orginal == null)
            return null;
        int width = 512;
        // The width is fixed at 512 and the height keeps the aspect ratio using integer math. For
        // example, 4000x3000 becomes 512x384 (3000*512/4000). Multiplying before dividing keeps
        // the precision.
        int height = orginal.getHeight() * width / orginal.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(orginal, width, height, true);
        Matrix mat = new Matrix();
        // postRotate takes degrees, so the stored rotate value is expected to be in degrees, such
        // as 90 or 180.
        mat.postRotate(rotate);
        // Passing the rotation matrix to createBitmap produces a new bitmap whose bounds fit the
        // rotated image, which swaps width and height for 90 and 270.
        return Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), mat, true);
    }

    /**
     * Offers three choices for the album at position; the dialog passes the index of the chosen
     * item, so the order of the list decides which branch below runs.
     */
    public void ShowAlertOption(final int position) {
        final List<CharSequence> list = new ArrayList<>();
        list.add("Hide");
        list.add("Delete Album");
        list.add("Cancel");
        // A String array is created, which is accepted where CharSequence[] is expected because
        // Java arrays are covariant.
        final CharSequence[] items = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int at) {
                // Index 2 is Cancel, 1 is Delete Album and 0 is Hide, matching the order the items
                // were added.
                if (at == 2) {
                    dialog.cancel();
                } else if (at == 1) {
                    deletePhotoFromMenu(position);
                } else if (at == 0) {
                    // The hidden folder is made before the task starts, so its moves and copies
                    // have a target directory.
                    createImageDir();
                    new AlbumListAdapter.HidePhotoTask(data.get(position).getAlbumid()).execute();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Creates the hidden-files folder and any missing parent folders when it is absent; if
     * creation fails, the failure is only printed.
     */
    public void createImageDir() {
        File file = new File(hideImage);
        if (file.exists() && file.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                file.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for confirmation first; only Yes starts DeleteImageTask for the album at pos.
     */
    public void deletePhotoFromMenu(final int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("Do you want to Delete it?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The album id and the position travel as Object varargs; the int is boxed here
                // and unboxed again in doInBackground.
                new AlbumListAdapter.DeleteImageTask().execute(data.get(pos).getAlbumid(), pos);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks the media scanner to pick up storage changes: on KitKat and later by a scan-file
     * broadcast on the storage root, and before KitKat by a media-mounted broadcast.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
        } else {
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Removes an album: for every image and then every video in the bucket, it deletes the
     * MediaStore row and drops the path from the matching cached list, then removes the row from
     * the adapter.
     */
    public class DeleteImageTask extends AsyncTask<Object, Void, String> {
        int totalFilesToMove;
        String bucektid;
        String orderBy;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dialog creation failures are swallowed, so the task runs whether or not the dialog
            // appeared.
            try {
                loading = new ProgressDialog(ctx);
                loading.setMessage("Delete Album... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        protected String doInBackground(Object... values) {

            // values[0] must be the bucket id as a String and values[1] the adapter position; any
            // other types throw ClassCastException here, outside the try blocks.
            bucektid = (String) values[0];
            position = (int) values[1];

            try {

                orderBy = MediaStore.Images.Media.DATE_TAKEN;
                String[] projection = new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,};

                // Selects every image in the bucket, newest first; a null cursor throws inside the
                // try, and the image pass is then skipped and the video pass still runs.
                Cursor imagecursor = ctx.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection, "bucket_id = ?",
                                new String[]{String.valueOf(bucektid)}, orderBy + " DESC");
                totalFilesToMove = imagecursor.getCount();
                if (imagecursor.getCount() > 0) {
                    ArrayList<PhotosData> photosData;
                    // An empty cached string means no list is stored yet, so a new empty list is
                    // used instead of parsing.
                    if (PrefUtils.getImageList(ctx).equals("")) {
                        photosData = new ArrayList<>();
                    } else {
                        photosData = gson.fromJson(PrefUtils.getImageList(ctx), type);
                    }
                    for (int i = 0; i < imagecursor.getCount(); i++) {
                        imagecursor.moveToPosition(i);
                        String image_path = imagecursor.getString(imagecursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        try {
                            File file = new File(image_path);
                            // The row is matched by its DATA path.
                            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                                    new String[]{file.getPath()});
                            PhotosData photosData1 = new PhotosData();
                            photosData1.setImagepath(image_path);
                            // contains and indexOf match entries through PhotosData's equals, with
                            // only the image path set on the probe object.
                            if (photosData.contains(photosData1)) {
                                if (photosData.indexOf(photosData1) != -1) {
                                    photosData.remove(photosData.indexOf(photosData1));
                                }
                                // The cached list is written back after each match, so entries
                                // removed before a later failure stay removed.
                                PrefUtils.setImageList(ctx, gson.toJson(photosData));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when the loop finishes; an exception above skips this close.
                imagecursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The video pass mirrors the image pass, using the video table and the cached video
            // list.
            try {
                orderBy = MediaStore.Video.Media.DATE_TAKEN;
                String[] projection = new String[]{
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.DATE_TAKEN,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION};

                Cursor videocursor = ctx.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                projection, "bucket_id = ?",
                                new String[]{String.valueOf(bucektid)}, orderBy + " DESC");
                totalFilesToMove = videocursor.getCount();
                if (videocursor.getCount() > 0) {
                    ArrayList<PhotosData> photosData;
                    if (PrefUtils.getVideoList(ctx).equals("")) {
                        photosData = new ArrayList<>();
                    } else {
                        photosData = gson.fromJson(PrefUtils.getVideoList(ctx), type);
                    }
                    int durationIndex = videocursor
                            .getColumnIndex(MediaStore.Video.Media.DURATION);
                    for (int i = 0; i < videocursor.getCount(); i++) {
                        videocursor.moveToPosition(i);
                        String video_path = videocursor.getString(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        try {
                            File file = new File(video_path);
                            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?",
                                    new String[]{file.getPath()});
                            PhotosData photosData1 = new PhotosData();
                            photosData1.setImagepath(video_path);
                            if (photosData.contains(photosData1)) {
                                if (photosData.indexOf(photosData1) != -1) {
                                    photosData.remove(photosData.indexOf(photosData1));
                                }
                                PrefUtils.setVideoList(ctx, gson.toJson(photosData));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                videocursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same scan broadcast as refreshGallery is sent from the background thread, and
            // refreshGallery sends it again after the task finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                ctx.sendBroadcast(mediaScanIntent);
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            return null;
        }

        protected void onPostExecute(String result) {
            try {
                // loading may be null or already dismissed; the catch ignores that case.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            refreshGallery();
            // position is the index the row had when Yes was tapped; if the list changed
            // meanwhile, a different row, or an out-of-range index, is removed.
            data.remove(position);
            notifyDataSetChanged();
            // Tells the hosting activity that the album list changed.
            communicator.event();
            Toast.makeText(ctx, "Album deleted", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Moves every image and video of the bucket into the hidden folder, records where each came
     * from in the hidden list cached through PrefUtils, and removes it from MediaStore and from
     * the cached image or video list.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        String bucektid;

        public HidePhotoTask(String bucektid) {
            this.bucektid = bucektid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(ctx);
                loading.setMessage("Hide Album... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        protected Void doInBackground(Void... arg0) {
            Type hidePhotoType = new TypeToken<List<HidePhoto>>() {
            }.getType();
            ArrayList<HidePhoto> hide_data;
            // The hidden list is loaded once and shared by the image and video passes, so records
            // from both passes end up in one saved list.
            if (PrefUtils.getHiddenPhoto(ctx).equals("")) {
                hide_data = new ArrayList<>();
            } else {
                hide_data = gson.fromJson(PrefUtils.getHiddenPhoto(ctx), hidePhotoType);
            }
            try {

                String[] projection = new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,};

                Cursor imagecursor = ctx.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection, "bucket_id = ?",
                                new String[]{String.valueOf(bucektid)}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // The total is used only for the progress text.
                int totalFilesToMove = imagecursor.getCount();
                if (imagecursor.getCount() > 0) {
                    int count = 0;
                    ArrayList<PhotosData> photosData;
                    if (PrefUtils.getImageList(ctx).equals("")) {
                        photosData = new ArrayList<>();
                    } else {
                        photosData = gson.fromJson(PrefUtils.getImageList(ctx), type);
                    }
                    for (int i = 0; i < imagecursor.getCount(); i++) {
                        imagecursor.moveToPosition(i);
                        String image_path = imagecursor.getString(imagecursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        File file = new File(image_path);
                        // Files from the source folder are flattened into the hidden folder under a
                        // free name, so a file with the name of one already hidden does not replace
                        // it.
                        File newfile = Utills.hiddenFile(file.getName());
                        Log.e("new path", newfile.getPath());
                        // renameTo fails when the target is on another filesystem or cannot be
                        // written. The else branch then falls back to copying the file and
                        // deleting the original; if the copy throws, the file, its MediaStore row
                        // and its cached entry are left as they are.
                        if (file.renameTo(newfile)) {
                            try {
                                // After a successful rename the MediaStore row for the old path is
                                // deleted; this happens even when the file has no entry in the
                                // cached list.
                                ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                                        new String[]{file.getPath()});
                                PhotosData photosData1 = new PhotosData();
                                photosData1.setImagepath(image_path);
                                // A file whose path is not in the cached list is still moved, but
                                // no hidden record is written for it.
                                if (photosData.contains(photosData1)) {
                                    if (photosData.indexOf(photosData1) != -1) {
                                        int index = photosData.indexOf(photosData1);
                                        HidePhoto hidePhoto = new HidePhoto();
                                        // The recorded path is the file's original location, and the
                                        // name is the one it has in the hidden folder.
                                        hidePhoto.setImagepath(file.getPath());
                                        hidePhoto.setImagenamae(newfile.getName());
                                        hidePhoto.setDuration(photosData.get(index).getDuration());
                                        hidePhoto.setType(photosData.get(index).getAlbumtype());
                                        hidePhoto.setRotate(photosData.get(index).getRotate());
                                        hidePhoto.setAddeddate(photosData.get(index).getAddeddate());
                                        hidePhoto.setCreateddate(photosData.get(index).getCreateddate());
                                        hidePhoto.setDurationmilisecond(photosData.get(index).getDurationmilisecond() + "");
                                        hidePhoto.setAlbumid(photosData.get(index).getAlbumid());
                                        hidePhoto.setAlbumname(photosData.get(index).getAlbumname());
                                        hidePhoto.setResolution(photosData.get(index).getResolution());
                                        hide_data.add(hidePhoto);
                                        // The whole hidden list is saved after each record, so
                                        // records for files already moved survive a failure later
                                        // in the loop.
                                        PrefUtils.HidePhoto(ctx, gson.toJson(hide_data));
                                        photosData.remove(index);
                                    }
                                    // The cached image list is saved without the moved entry,
                                    // keeping it in step with the hidden list.
                                    PrefUtils.setImageList(ctx, gson.toJson(photosData));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            count = count + 1;
                            // Progress text reads like "3/10" for the third of ten files; count
                            // only advances in the rename branch.
                            publishProgress(count + "/" + totalFilesToMove);
                        } else {

                            try {
                                // If the copy throws, continue skips to the next file, leaving
                                // this file where it is.
                                copyFile(file, newfile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            // After the copy the steps match the rename branch, and then the
                            // original file is deleted.
                            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                                    new String[]{file.getPath()});
                            PhotosData photosData1 = new PhotosData();
                            photosData1.setImagepath(image_path);
                            if (photosData.contains(photosData1)) {
                                if (photosData.indexOf(photosData1) != -1) {
                                    int index = photosData.indexOf(photosData1);
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(file.getPath());
                                    hidePhoto.setImagenamae(newfile.getName());
                                    hidePhoto.setDuration(photosData.get(index).getDuration());
                                    hidePhoto.setType(photosData.get(index).getAlbumtype());
                                    hidePhoto.setRotate(photosData.get(index).getRotate());
                                    hidePhoto.setAddeddate(photosData.get(index).getAddeddate());
                                    hidePhoto.setCreateddate(photosData.get(index).getCreateddate());
                                    hidePhoto.setDurationmilisecond(photosData.get(index).getDurationmilisecond() + "");
                                    hidePhoto.setAlbumid(photosData.get(index).getAlbumid());
                                    hidePhoto.setAlbumname(photosData.get(index).getAlbumname());
                                    hidePhoto.setResolution(photosData.get(index).getResolution());
                                    hide_data.add(hidePhoto);
                                    PrefUtils.HidePhoto(ctx, gson.toJson(hide_data));
                                    photosData.remove(index);
                                }
                                PrefUtils.setImageList(ctx, gson.toJson(photosData));
                            }
                            // The original is deleted last, after the record and the cached list
                            // have been saved.
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String[] projection = new String[]{
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.DATE_TAKEN,
                        MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION};

                // The video pass repeats the image steps against the video table and the cached
                // video list, with its own counter and total.
                Cursor videocursor = ctx.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                projection, "bucket_id = ?",
                                new String[]{String.valueOf(bucektid)}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
                int totalFilesToMove = videocursor.getCount();
                if (videocursor.getCount() > 0) {
                    int videoCount = 0;
                    ArrayList<PhotosData> photosData;
                    if (PrefUtils.getVideoList(ctx).equals("")) {
                        photosData = new ArrayList<>();
                    } else {
                        photosData = gson.fromJson(PrefUtils.getVideoList(ctx), type);
                    }
                    int durationIndex = videocursor
                            .getColumnIndex(MediaStore.Video.Media.DURATION);
                    for (int i = 0; i < videocursor.getCount(); i++) {
                        videocursor.moveToPosition(i);
                        String video_path = videocursor.getString(videocursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        File file = new File(video_path);
                        File newfile = Utills.hiddenFile(file.getName());
                        Log.e("new path", newfile.getPath());
                        // The copy fallback below handles the case where the rename fails.
                        if (file.renameTo(newfile)) {
                            try {
                                ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?",
                                        new String[]{file.getPath()});
                                PhotosData photosData1 = new PhotosData();
                                photosData1.setImagepath(video_path);
                                if (photosData.contains(photosData1)) {
                                    if (photosData.indexOf(photosData1) != -1) {
                                        int index = photosData.indexOf(photosData1);
                                        HidePhoto hidePhoto = new HidePhoto();
                                        hidePhoto.setImagepath(file.getPath());
                                        hidePhoto.setImagenamae(newfile.getName());
                                        hidePhoto.setDuration(photosData.get(index).getDuration());
                                        hidePhoto.setType(photosData.get(index).getAlbumtype());
                                        hidePhoto.setRotate(photosData.get(index).getRotate());
                                        hidePhoto.setAddeddate(photosData.get(index).getAddeddate());
                                        hidePhoto.setCreateddate(photosData.get(index).getCreateddate());
                                        hidePhoto.setDurationmilisecond(photosData.get(index).getDurationmilisecond() + "");
                                        hidePhoto.setAlbumid(photosData.get(index).getAlbumid());
                                        hidePhoto.setAlbumname(photosData.get(index).getAlbumname());
                                        hidePhoto.setResolution(photosData.get(index).getResolution());
                                        hide_data.add(hidePhoto);
                                        PrefUtils.HidePhoto(ctx, gson.toJson(hide_data));
                                        photosData.remove(index);
                                    }
                                    PrefUtils.setVideoList(ctx, gson.toJson(photosData));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            videoCount = videoCount + 1;
                            publishProgress(videoCount + "/" + totalFilesToMove);
                        } else {
                            try {
                                copyFile(file, newfile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?",
                                    new String[]{file.getPath()});
                            PhotosData photosData1 = new PhotosData();
                            photosData1.setImagepath(video_path);
                            if (photosData.contains(photosData1)) {
                                if (photosData.indexOf(photosData1) != -1) {
                                    int index = photosData.indexOf(photosData1);
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(file.getPath());
                                    hidePhoto.setImagenamae(newfile.getName());
                                    hidePhoto.setDuration(photosData.get(index).getDuration());
                                    hidePhoto.setType(photosData.get(index).getAlbumtype());
                                    hidePhoto.setRotate(photosData.get(index).getRotate());
                                    hidePhoto.setAddeddate(photosData.get(index).getAddeddate());
                                    hidePhoto.setCreateddate(photosData.get(index).getCreateddate());
                                    hidePhoto.setDurationmilisecond(photosData.get(index).getDurationmilisecond() + "");
                                    hidePhoto.setAlbumid(photosData.get(index).getAlbumid());
                                    hidePhoto.setAlbumname(photosData.get(index).getAlbumname());
                                    hidePhoto.setResolution(photosData.get(index).getResolution());
                                    hide_data.add(hidePhoto);
                                    PrefUtils.HidePhoto(ctx, gson.toJson(hide_data));
                                    photosData.remove(index);
                                }
                                PrefUtils.setVideoList(ctx, gson.toJson(photosData));
                            }
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks the media scanner to refresh storage so the moved files are picked up again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                ctx.sendBroadcast(mediaScanIntent);
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The progress text is put in front of the message, for example "3/10  Hide Album...
            // ".
            loading.setMessage(values[0] + "  Hide Album... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing())
                    loading.dismiss();
            } catch (Exception e) {

            }
            // The adapter's own list is not changed here; the hosting activity is told through the
            // communicator that the albums changed.
            communicator.event();
        }
    }

    /**
     * Makes one non-image cover thumbnail in the background and puts it into the view it was
     * started for.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageViewReference;
        String key;

        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(String... params) {
            key = params[0];
            Bitmap m = generateThum(params[0]);
            // Replaces the null in-progress marker, so later binds of the same path read the
            // finished bitmap, or null if making the thumbnail failed.
            bitmapArray.put(key, m);
            return m;
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task or a failed thumbnail leaves the view as it is.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference;
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Copies src to dst byte for byte with a 1 KB buffer; it returns false without copying when
     * both resolve to the same absolute path, and true after a full copy.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        // Copying a file onto itself would truncate it when the output stream opens, so that case
        // returns early.
        if (src.getAbsolutePath().toString().equals(dst.getAbsolutePath().toString())) {
            return false;
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file, which ends the loop; a 0 from read would end it too.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        return true;
    }

}
