/*
 * Shows albums as rows in a RecyclerView and lets the user open, hide or delete each album. Rows
 * are bound from the AlbumData list. Image albums get their cover through Glide, and video albums
 * get a thumbnail made on a background task and cached by path. A tap opens
 * AlbumPhotoListActivity. A long press offers Hide, Delete Album or Cancel. Hiding moves every
 * image and video in the album's MediaStore bucket into hideImage, removes their MediaStore rows,
 * and moves their entries from the image and video lists into the hidden list; PrefUtils keeps all
 * three as Gson JSON. Deleting removes the MediaStore rows and the list entries, then drops the
 * row. Both tasks share the loading dialog field and finish by calling communicator.event().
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
 * One row is drawn per AlbumData, and every bind, click and task reads the album it needs from
 * data by adapter position.
 */
public class AlbumListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An Activity rather than a plain Context, because it shows dialogs, runs ContentResolver
     * queries and calls startActivityForResult; it must also implement Communicator, as the
     * constructor casts it.
     */
    Activity ctx;
    /**
     * The caller's list is stored as given, not copied, so DeleteImageTask's remove changes the
     * caller's list as well. Row count, view type and every bind come from it.
     */
    ArrayList<AlbumData> data;
    /**
     * A single dialog field is shared by HidePhotoTask and DeleteImageTask. Each onPreExecute
     * replaces it, and the progress and finish callbacks act on whatever dialog the field holds at
     * that moment.
     */
    ProgressDialog loading;
    /**
     * Video thumbnails are cached by file path. A key mapped to null means a thumbnail task was
     * already started for that path. Because this is a WeakHashMap, an entry can disappear once
     * its key string is no longer referenced, and then the thumbnail is generated again on a later
     * bind. It is synchronized because the thumbnail tasks write it from their own threads.
     */
    Map<String, Bitmap> bitmapArray = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    Fragment fragment;
    Gson gson = new Gson();
    /**
     * Hidden files are all moved into this one flat folder, the same as Utills.SDCARD_PATH, where
     * Utills.hiddenFile picks each file's name.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * View type values; getItemViewType passes AlbumData.getType() through unchanged, so the data
     * must carry one of these values.
     */
    public static final int TYPE_AD = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * Checked by the row click listener. Within this class it is true only while a long press is
     * calling ShowAlertOption.
     */
    public boolean isSelectionmode = false;
    /**
     * The TypeToken keeps the generic List<PhotosData> so that Gson builds PhotosData objects
     * instead of maps. It is used to parse both the image list and the video list.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    /**
     * After either background task ends, this callback tells the hosting activity to react.
     */
    Communicator communicator;

    public AlbumListAdapterNew(Activity ctx, ArrayList<AlbumData> data, AlbumFragment fragment) {
        this.ctx = ctx;
        this.data = data;
        this.fragment = fragment;
        // The cast runs at construction, so an Activity that does not implement Communicator fails
        // here with a ClassCastException rather than later.
        communicator = ((Communicator) ctx);
    }

    /**
     * Holds the row's views, looked up once when the view is created so that each bind does not
     * search the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbum;
        TextView tvAlbum, tvAlbumCount;
        RelativeLayout lout_main;

        public ViewHolder(View view) {
            super(view);
            // For an AdView root no lookups are made and all four fields stay null.
            if (itemView instanceof AdView) {
            } else {
                ivAlbum = (ImageView) view.findViewById(R.id.ivAlbum);
                tvAlbum = (TextView) view.findViewById(R.id.tvAlbum);
                tvAlbumCount = (TextView) view.findViewById(R.id.tvAlbumCount);
                lout_main = (RelativeLayout) view.findViewById(R.id.lout_main);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The same row layout is inflated for every view type, because viewType is not consulted.
        // attachToRoot is false because RecyclerView attaches the view itself.
        View itemView = inflater.inflate(R.layout.list_item_album, parent, false);
        return new ViewHolder(itemView);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        // The cast holds because onCreateViewHolder returns only this class's ViewHolder.
        final ViewHolder holder = (ViewHolder) holders;
        final String albumpath = data.get(position).getAlbumpath();
        // With a null or empty path the cover step is skipped, but the name, the count and both
        // listeners are still set below.
        if (albumpath != null && !albumpath.equals("")) {
            // Album type "0" takes the image route, where Glide loads the path as a file URI. Any
            // other value treats the path as a video and uses the thumbnail cache.
            if (data.get(position).getAlbumtype().equals("0")) {
                // The rotation and the brightness preference choose one of four loads. The
                // preference is read again through Utils.getBrightness on every test.
                if (data.get(position).getRotate() == 0 && Utils.getBrightness(ctx, "param_valid_brightness") == 0) {
                    Glide.with(ctx).load("file://" + albumpath).into(holder.ivAlbum);

                } else if(data.get(position).getRotate() != 0 && Utils.getBrightness(ctx, "param_valid_brightness") == 0){
                    // The bitmap that Glide decoded is discarded. setResource calls rotateImage,
                    // which decodes the file a second time, and it reads data.get(position) when
                    // the load finishes, not when the bind ran.
                    Glide.with(ctx).load("file://" + albumpath).asBitmap().into(new BitmapImageViewTarget(holder.ivAlbum) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(rotateImage(data.get(position).getAlbumpath(), data.get(position).getRotate(), holder.ivAlbum));
                        }
                    });
                } else if(data.get(position).getRotate() == 0 && Utils.getBrightness(ctx, "param_valid_brightness") == 1){
                    // The brightness preference is 1 and there is no rotation, so Glide applies
                    // BrightnessFilterTransformation with 0.1f and does not rotate.
                    Glide.with(ctx).load("file://" + albumpath).bitmapTransform(new BrightnessFilterTransformation(ctx, 0.1f)).
                            into(holder.ivAlbum);
                } else {

                    // Covers every remaining combination, for example a nonzero rotation together
                    // with brightness 1. In that case the image is rotated and no brightness
                    // filter is applied.
                    Glide.with(ctx).load("file://" + albumpath).asBitmap().into(new BitmapImageViewTarget(holder.ivAlbum) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(rotateImage(data.get(position).getAlbumpath(), data.get(position).getRotate(), holder.ivAlbum));
                        }
                    });
                }

            } else {
                try {
                    // containsKey also counts a null entry, whether it is a task still running or
                    // a thumbnail that could not be made. Such a row shows no thumbnail, and no
                    // new task starts while the entry exists.
                    if (bitmapArray.containsKey(albumpath)) {
                        holder.ivAlbum.setImageBitmap(bitmapArray.get(albumpath));
                    } else {
                        // The placeholder is stored before the task starts, so later binds of the
                        // same path do not start a second task and it cannot replace the result.
                        bitmapArray.put(albumpath, null);
                        new GetthumbnailTask(holder.ivAlbum).execute(albumpath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Names longer than 8 characters are cut to their first 9 characters. For example,
        // "Screenshots" (11) becomes "Screensho", while "Downloads" (9) is kept whole by
        // substring(0, 9). If reading the name throws, the exception is swallowed and albumname
        // stays null.
        String albumname = null;
        try {
            albumname = data.get(position).getAlbumname().toString().length() > 8 ? data.get(position).getAlbumname().toString().substring(0, 9) : data.get(position).getAlbumname().toString();
        } catch (Exception e) {

        }
        // Produces labels such as "Camera (12) ", trailing space included, with the count taken
        // from getAlbumphotocount.
        holder.tvAlbum.setText(albumname + " (" + data.get(position).getAlbumphotocount() + ") ");
        // The listener is attached again on every bind and captures this bind's position. After
        // notifyDataSetChanged rebinds the rows, the listeners hold the new positions.
        holder.lout_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Albums with a photo count of 0 do not open.
                if (!isSelectionmode)
                if (data.get(position).getAlbumphotocount() > 0) {
                    Intent intent = new Intent(ctx, AlbumPhotoListActivity.class);
                    // AlbumPhotoListActivity reads these extra keys, "photoount" included as
                    // spelled. The name and id are concatenated with "" so they are passed as
                    // Strings.
                    intent.putExtra("data", data.get(position).getPhotosDatas());
                    intent.putExtra("albumname", "" + data.get(position).getAlbumname());
                    intent.putExtra("albumid", "" + data.get(position).getAlbumid());
                    intent.putExtra("photoount", data.get(position).getAlbumphotocount());
                    // The request is started on the Activity, so result code 49 goes to the
                    // Activity's onActivityResult and not to the fragment's.
                    ctx.startActivityForResult(intent, 49);
                }


            }
        });

        holder.lout_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // ShowAlertOption only builds and shows the dialog, then returns, so the flag is
                // false again before the user picks an option. Returning true consumes the long
                // press, so the click listener does not also fire.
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
        // One row per AlbumData with no extra header or ad rows added here.
        return data.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The type comes straight from the album object, so an ad row must be present in data
        // itself.
        return data.get(i).getType();
    }

    /**
     * Builds one video thumbnail off the UI thread and delivers it both to the shared cache and to
     * the ImageView captured when the task was created.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {
        String key;
        private ImageView imageViewReference;
        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            // The path is kept as the cache key, so the result replaces the null placeholder
            // stored by onBindViewHolder.
            key = params[0];
            Bitmap bm = generateThum(params[0]);
            // Written from the worker thread, which is why the map is synchronized. A null result
            // is stored as null, so later binds of this path show nothing instead of retrying,
            // unless the weak entry has been dropped.
            bitmapArray.put(key, bm);
            return bm;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            // A cancelled task leaves the view as it is.
            if (isCancelled()) {
                result = null;
            }

            // The result goes to the view held since construction, whichever row that view is
            // bound to by now.
            if (imageViewReference != null && result != null) {
                imageViewReference.setImageBitmap(result);
            }
        }
    }
    /**
     * Makes an 80x80 center-cropped video frame. MICRO_KIND gives a small frame, and
     * OPTIONS_RECYCLE_INPUT lets that frame be recycled once the crop exists.
     */
    public  Bitmap generateThum(String path) {
        Bitmap bitmapthumb = null;
        try {
            bitmapthumb = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Video.Thumbnails.MICRO_KIND);
            bitmapthumb = ThumbnailUtils.extractThumbnail(bitmapthumb, 80, 80,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapthumb.compress(Bitmap.CompressFormat.JPEG, 20, baos);

        } catch (Exception e) {
            // On any exception the bitmap held at that point is returned, which may be null or an
            // already cropped thumbnail.
            e.printStackTrace();
        }
        return bitmapthumb;
    }

    /**
     * Reads the file at imagePath, scales it to 512 px wide, and rotates
     * it by rotate degrees. The ivPhoto argument is not read.
     */
    public  Bitmap rotateImage(String imagePath,int  rotate,ImageView ivPhoto) {

        // The full-size image is decoded on the calling thread. If decoding fails, null is
        // returned and the view shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null)
            return null;

        int actualHeight = bitmap.getHeight();
        int actualWidth = bitmap.getWidth();
        // scale to a width of 512, keeping the aspect ratio
        actualHeight = actualHeight * 512 / actualWidth;


        // The last argument true turns on bilinear filtering while scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap, 512, actualHeight, true);
        Matrix matrix = new Matrix();

        // createBitmap computes the new bounds from the matrix, so a 90 degree turn swaps the
        // sides: 512x384 becomes 384x512.
        matrix.postRotate(rotate);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;

    }


    /**
     * Offers Hide, Delete Album and Cancel for the long-pressed album; the choice index maps to
     * the list order.
     */
    public void ShowAlertOption(final int position) {
        List<String> stringList = new ArrayList<String>();
        stringList.add("Hide");
        stringList.add("Delete Album");
        stringList.add("Cancel");
        CharSequence[] cs = stringList.toArray(new CharSequence[stringList.size()]);
        AlertDialog.Builder  builder = new AlertDialog.Builder(ctx);
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 2 is Cancel, 1 is Delete Album (which asks for confirmation first) and 0
                // is Hide.
                if (which == 2) {
                    dialog.cancel();
                } else if (which == 1) {
                    deletePhotoFromMenu(position);
                }  else if(which == 0) {
                    // The folder is created on the UI thread before the task starts, so the
                    // destination directory exists when the task renames or copies the first file
                    // into it.
                    createImageDir();
                    new HidePhotoTask(data.get(position).getAlbumid()).execute();
                }
            }
        });

        builder.create().show();

    }

    /**
     * mkdirs also creates the missing parent .PhotoApp folder. Its boolean result is not checked.
     */
    public void createImageDir() {
        File dir = new File(hideImage);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");

        } else {
            try {
                dir.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Hides one album. It goes through the bucket's images and then its videos, moves each file
     * into the hidden folder and updates the stored lists, then asks the media scanner to rescan.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        String bucektid;

        public HidePhotoTask(String bucektid) {
            this.bucektid = bucektid;
        }

        /**
         * Runs on the UI thread before doInBackground. If showing the dialog throws, for example
         * while the activity is finishing, the error is ignored and loading keeps the new dialog.
         */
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

        @Override
        protected Void doInBackground(Void... params) {
            // A separate TypeToken, because the hidden list holds HidePhoto objects rather than
            // PhotosData.
            Type hidePhotoType = new TypeToken<List<HidePhoto>>() {
            }.getType();
            int progess = 0;
            ArrayList<HidePhoto> hidePhotoslist;
            // An empty stored string means nothing is hidden yet. The hidden list is read once
            // here, appended to for every matched file, and written back whole each time.
            if (PrefUtils.getHiddenPhoto(ctx).equals("")) {
                hidePhotoslist = new ArrayList<>();
            } else {
                hidePhotoslist = gson.fromJson(PrefUtils.getHiddenPhoto(ctx), hidePhotoType);
            }
            try {
                String[] projection = {MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DATE_MODIFIED};
                // Selects every image whose bucket_id equals the album id, newest first. If the
                // query returns null, getCount throws and the outer catch skips the image pass,
                // but the video pass below still runs.
                final Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", new String[]{String.valueOf(bucektid)}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                int total = cursor.getCount();
                if (cursor.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                    // The cached image list is loaded once and then trimmed as files move out of
                    // the gallery.
                    if (PrefUtils.getImageList(ctx).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(ctx), type);
                    }

                    try {
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            String fullFileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            File physicalfile = new File(fullFileName);

                            // The destination is a free name in the hidden folder, so a file
                            // with the name of one already hidden does not replace it.
                            File physicalfileNewPath = Utills.hiddenFile(physicalfile.getName());
                            // Logs each destination path at error level.
                            Log.e("new path", physicalfileNewPath.getPath());
                            // move into the hidden folder; fall back to copy and delete
                            if (physicalfile.renameTo(physicalfileNewPath)) {
                                try {
                                    // The MediaStore row is matched by its DATA column, the
                                    // original file path, so the gallery stops listing the file.
                                    ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{physicalfile.getPath()});

                                    // The probe carries only the image path, so contains and
                                    // indexOf depend on how PhotosData.equals compares. A file
                                    // with no matching cached entry is still moved, but it gets no
                                    // HidePhoto record.
                                    PhotosData probe = new PhotosData();
                                    probe.setImagepath(fullFileName);
                                    if (photosDatas.contains(probe)) {
                                        int pos;
                                        pos = photosDatas.indexOf(probe);
                                        if (pos != -1) {
                                            HidePhoto hidePhoto = new HidePhoto();
                                            // Saves the original path and the new file name, so
                                            // the hidden file can be traced back to where it came
                                            // from, along with the metadata copied from the cached
                                            // entry.
                                            hidePhoto.setImagepath(physicalfile.getPath());
                                            hidePhoto.setImagenamae(physicalfileNewPath.getName());
                                            hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                                            hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                                            hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                                            hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                                            hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                                            hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                                            hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                            hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                            hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                                            hidePhotoslist.add(hidePhoto);
                                            // Both stored lists are rewritten after every matched
                                            // file rather than once at the end, so the entries
                                            // stored for each moved file reflect the moves made up
                                            // to that point.
                                            PrefUtils.HidePhoto(ctx, gson.toJson(hidePhotoslist));
                                            photosDatas.remove(pos);
                                        }
                                        PrefUtils.setImageList(ctx, gson.toJson(photosDatas));

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Progress counts only files moved by rename. For example, the
                                // fourth rename out of ten images shows "4/10".
                                progess += 1;
                                publishProgress(progess + "/" + total);
                            } else {
                                try {
                                    // This fallback runs when renameTo fails, for example when the
                                    // move would cross filesystems. If the copy throws, the file, its
                                    // MediaStore row and its stored entry are left as they are.
                                    copyFile(physicalfile, physicalfileNewPath);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // This runs only when the copy succeeded, because an IOException
                                // skips to the next row. The bookkeeping matches the rename
                                // branch, and the source file is removed last.
                                ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{physicalfile.getPath()});
                                PhotosData probe = new PhotosData();
                                probe.setImagepath(fullFileName);
                                if (photosDatas.contains(probe)) {


                                    int pos;
                                    pos = photosDatas.indexOf(probe);
                                    if (pos != -1) {
                                        HidePhoto hidePhoto = new HidePhoto();
                                        hidePhoto.setImagepath(physicalfile.getPath());
                                        hidePhoto.setImagenamae(physicalfileNewPath.getName());
                                        hidePhoto.setDuration(photosDatas.get(pos).getDuration());
                                        hidePhoto.setType(photosDatas.get(pos).getAlbumtype());
                                        hidePhoto.setRotate(photosDatas.get(pos).getRotate());
                                        hidePhoto.setAddeddate(photosDatas.get(pos).getAddeddate());
                                        hidePhoto.setCreateddate(photosDatas.get(pos).getCreateddate());
                                        hidePhoto.setDurationmilisecond(String.valueOf(photosDatas.get(pos).getDurationmilisecond()));
                                        hidePhoto.setAlbumid(photosDatas.get(pos).getAlbumid());
                                        hidePhoto.setAlbumname(photosDatas.get(pos).getAlbumname());
                                        hidePhoto.setResolution(photosDatas.get(pos).getResolution());
                                        hidePhotoslist.add(hidePhoto);
                                        PrefUtils.HidePhoto(ctx, gson.toJson(hidePhotoslist));
                                        photosDatas.remove(pos);
                                    }
                                    PrefUtils.setImageList(ctx, gson.toJson(photosDatas));
                                }
                                // The source is deleted only after its copy exists and its rows
                                // and entries have been updated.
                                physicalfile.delete();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //video
            try {
                // The video pass repeats the image pass with the Video columns and the stored
                // video list. progess keeps counting on from the image pass, while total is the
                // video count.
                String[] projection = {MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.DURATION};
                String orderBy = MediaStore.Video.Media.DATE_TAKEN;
                final Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", new String[]{String.valueOf(bucektid)}, orderBy + " DESC");
                int total = cursor.getCount();
                if (cursor.getCount() > 0) {
                    ArrayList<PhotosData> videoDatas = new ArrayList<>();
                    if(PrefUtils.getVideoList(ctx).equals("")) {
                        videoDatas = new ArrayList<>();
                    } else {
                        videoDatas = gson.fromJson(PrefUtils.getVideoList(ctx), type);
                    }
                    int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String fullFileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        File physicalfile = new File(fullFileName);
                        File physicalfileNewPath = Utills.hiddenFile(physicalfile.getName());
                        Log.e("new path", physicalfileNewPath.getPath());
                        // The same two routes as for images: a plain rename, or a copy followed by
                        // deleting the source.
                        if (physicalfile.renameTo(physicalfileNewPath)) {
                            try {
                                ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{physicalfile.getPath()});
                                PhotosData probe = new PhotosData();
                                probe.setImagepath(fullFileName);
                                if (videoDatas.contains(probe)) {
                                    int pos;
                                    pos = videoDatas.indexOf(probe);
                                    if (pos != -1) {
                                        HidePhoto hidePhoto = new HidePhoto();
                                        hidePhoto.setImagepath(physicalfile.getPath());
                                        hidePhoto.setImagenamae(physicalfileNewPath.getName());
                                        hidePhoto.setDuration(videoDatas.get(pos).getDuration());
                                        hidePhoto.setType(videoDatas.get(pos).getAlbumtype());
                                        hidePhoto.setRotate(videoDatas.get(pos).getRotate());
                                        hidePhoto.setAddeddate(videoDatas.get(pos).getAddeddate());
                                        hidePhoto.setCreateddate(videoDatas.get(pos).getCreateddate());
                                        hidePhoto.setDurationmilisecond(String.valueOf(videoDatas.get(pos).getDurationmilisecond()));
                                        hidePhoto.setAlbumid(videoDatas.get(pos).getAlbumid());
                                        hidePhoto.setAlbumname(videoDatas.get(pos).getAlbumname());
                                        hidePhoto.setResolution(videoDatas.get(pos).getResolution());
                                        hidePhotoslist.add(hidePhoto);
                                        // Images and videos share one hidden list. The type copied
                                        // from getAlbumtype tells the entries apart.
                                        PrefUtils.HidePhoto(ctx, gson.toJson(hidePhotoslist));
                                        videoDatas.remove(pos);
                                    }
                                    PrefUtils.setVideoList(ctx, gson.toJson(videoDatas));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progess += 1;
                            publishProgress(progess + "/" + total);
                        } else {
                            try {
                                copyFile(physicalfile, physicalfileNewPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{physicalfile.getPath()});
                            PhotosData probe = new PhotosData();
                            probe.setImagepath(fullFileName);
                            if (videoDatas.contains(probe)) {
                                int pos;
                                pos = videoDatas.indexOf(probe);
                                if (pos != -1) {
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(physicalfile.getPath());
                                    hidePhoto.setImagenamae(physicalfileNewPath.getName());
                                    hidePhoto.setDuration(videoDatas.get(pos).getDuration());
                                    hidePhoto.setType(videoDatas.get(pos).getAlbumtype());
                                    hidePhoto.setRotate(videoDatas.get(pos).getRotate());
                                    hidePhoto.setAddeddate(videoDatas.get(pos).getAddeddate());
                                    hidePhoto.setCreateddate(videoDatas.get(pos).getCreateddate());
                                    hidePhoto.setDurationmilisecond(String.valueOf(videoDatas.get(pos).getDurationmilisecond()));
                                    hidePhoto.setAlbumid(videoDatas.get(pos).getAlbumid());
                                    hidePhoto.setAlbumname(videoDatas.get(pos).getAlbumname());
                                    hidePhoto.setResolution(videoDatas.get(pos).getResolution());
                                    hidePhotoslist.add(hidePhoto);
                                    PrefUtils.HidePhoto(ctx, gson.toJson(hidePhotoslist));
                                    videoDatas.remove(pos);
                                }
                                PrefUtils.setVideoList(ctx, gson.toJson(videoDatas));
                            }
                            physicalfile.delete();
                        }
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
            // Asks the media scanner to rescan the storage root, the same broadcast refreshGallery
            // sends, here sent from the background thread. KITKAT and later use
            // ACTION_MEDIA_SCANNER_SCAN_FILE, and older versions use ACTION_MEDIA_MOUNTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                ctx.sendBroadcast(mediaScanIntent);
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the text from publishProgress, for example "4/10  Hide
            // Album... ".
            loading.setMessage(values[0] + "  Hide Album... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The dialog is dismissed only if it is showing, and any error while dismissing is
                // ignored.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }

            // The hide path does not change data or call notify; the hosting activity reacts only
            // through this callback.
            communicator.event();
        }
    }


    /**
     * Asks for confirmation before deleting. The dialog is cancelable, so Back dismisses it
     * without deleting.
     */
    public void deletePhotoFromMenu(final int position) {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("Do you want to Delete it?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The album id and the row position are passed as Object varargs in this
                        // order; doInBackground casts them back in the same order.
                        new DeleteImageTask().execute(data.get(position).getAlbumid(), position);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Deletes one album's MediaStore rows and stored list entries in the background, then removes
     * the album's row from the adapter on the UI thread.
     */
    public class DeleteImageTask extends AsyncTask<Object, Void, String> {
        String bucektid;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(ctx);
                loading.setMessage("Delete Album... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Object... params) {
            // The casts must match the execute call. Any other argument types would throw a
            // ClassCastException on the worker thread.
            bucektid = (String) params[0];
            position = (Integer) params[1];
            try {
                // For each image in the bucket, the MediaStore row and the cached entry are
                // removed. This task calls no File.delete of its own.
                String[] projection = {MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DATE_MODIFIED};
                String orderBy = MediaStore.Images.Media.DATE_TAKEN;
                final Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", new String[]{String.valueOf(bucektid)}, orderBy + " DESC");
                int total = cursor.getCount();
                if (cursor.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas = new ArrayList<>();
                    if (PrefUtils.getImageList(ctx).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(ctx), type);
                    }

                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String fullFileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        try {
                            File file = new File(fullFileName);
                            // Each row has its own try block, so one failing row does not stop the
                            // rest of the loop.
                            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                            PhotosData probe = new PhotosData();
                            probe.setImagepath(fullFileName);
                            if (photosDatas.contains(probe)) {
                                int pos;
                                pos = photosDatas.indexOf(probe);
                                if (pos != -1) {
                                    photosDatas.remove(pos);
                                }
                                // The stored image list is rewritten after each matched row.
                                PrefUtils.setImageList(ctx, gson.toJson(photosDatas));

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The video pass mirrors the image pass with the Video columns and the stored
                // video list.
                String[] projection = {MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.DURATION};
                String orderBy = MediaStore.Video.Media.DATE_TAKEN;
                final Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", new String[]{String.valueOf(bucektid)}, orderBy + " DESC");
                int total = cursor.getCount();
                if (cursor.getCount() > 0) {
                    ArrayList<PhotosData> videoDatas = new ArrayList<>();
                    if (PrefUtils.getVideoList(ctx).equals("")) {
                        videoDatas = new ArrayList<>();
                    } else {
                        videoDatas = gson.fromJson(PrefUtils.getVideoList(ctx), type);
                    }
                    int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String fullFileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        try {
                            File file = new File(fullFileName);
                            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});
                            PhotosData probe = new PhotosData();
                            probe.setImagepath(fullFileName);
                            if (videoDatas.contains(probe)) {
                                int pos;
                                pos = videoDatas.indexOf(probe);
                                if (pos != -1) {
                                    videoDatas.remove(pos);
                                }
                                PrefUtils.setVideoList(ctx, gson.toJson(videoDatas));

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                ctx.sendBroadcast(mediaScanIntent);
            } else {
                ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            return null;

        }

        @Override
        protected void onPostExecute(String list) {
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // Sends another scan broadcast from the UI thread, then removes the row captured at
            // confirmation. For example, deleting position 2 of 5 moves the old row 3 to position
            // 2. notifyDataSetChanged rebinds every row, so the click listeners pick up the
            // shifted positions.
            refreshGallery();
            data.remove(position);
            notifyDataSetChanged();
            communicator.event();
            // The toast shows after the adapter is updated and the host has been told.
            Toast.makeText(ctx, "Album deleted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a media rescan of the whole storage root, with the broadcast chosen by platform
     * version as in the two tasks.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
        } else {
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Copies source into destination as raw bytes and returns true; the callers here ignore the
     * result.
     */
    private boolean copyFile(File source, File destination) throws IOException {
        // Identical absolute paths return false before any stream is opened, so a file is never
        // opened to copy onto itself.
        if (source.getAbsolutePath().toString().equals(destination.getAbsolutePath().toString()))
            return false;
        InputStream myInput = new FileInputStream(source);
        OutputStream myOutput = new FileOutputStream(destination);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream and only the bytes read are written. For
        // example, a 2500-byte file is copied in chunks of 1024, 1024 and 452.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.close();
        return true;
    }
}
