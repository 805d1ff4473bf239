/*
 * Shows the device's albums in a two-column grid and lets the user hide or delete a whole album.
 * GetAlbumList builds the albums from image and video lists cached as JSON through PrefUtils,
 * groups the entries, sorts them newest first and then swaps in a new list and adapter on the main
 * thread. HidePhotoTask moves each image and video of one bucket into the hidden folder and drops
 * its MediaStore row. It also moves the file's cached entry into the hidden-photo JSON list, then
 * calls init to reload. DeleteImageTask removes the bucket's MediaStore rows and cached entries,
 * then takes the album out of the shown list by position. Both tasks share the loading dialog
 * field and end by asking the media scanner to rescan external storage.
 */
package melvinex.gallarynew.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import utils.ConnectionDetector;
import utils.DataClass;
import utils.PrefUtils;
import utils.SimpleDividerItemDecoration;
import utils.Utils;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.adapter.AlbumListAdapterNew;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.HidePhoto;
import melvinex.gallarynew.object.PhotosData;

/**
 * Album positions handed to ShowAlertOption and deletePhotoFromMenu are indexes into albumDatas,
 * which each finished GetAlbumList run replaces.
 */
public class AlbumFragment extends Fragment {
    /**
     * Hidden-items folder under external storage, the same as Utills.SDCARD_PATH, where
     * Utills.hiddenFile picks each file's name. The leading dots make both folder names hidden in
     * ordinary directory listings.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";
    /**
     * Holds the latest list task so that onDestroy can cancel it while it is still running. Each
     * init or init1 call replaces it with a new task.
     */
    public GetAlbumList getAlbumList;
    RecyclerView listAlbum;
    View view;
    LottieAnimationView animation_view;
    AlbumListAdapterNew albumListAdapter;
    /**
     * The list the adapter currently shows. It stays null until the first GetAlbumList run reaches
     * onPostExecute, and it is replaced, not updated, by each later run.
     */
    public ArrayList<AlbumData> albumDatas;
    GridLayoutManager mLayoutManager;
    ProgressBar pb_loading;
    ConnectionDetector cd;
    private int adInt = 10;
    Gson gson = new Gson();
    Boolean isInternetPresent = false;
    /**
     * init sets this to true and init1 sets it to false. GetAlbumList shows and hides the
     * animation view only when it is true, so reloads started through init1 run without the
     * animation.
     */
    boolean isLoading = false;
    public boolean isSelectionmode = false;
    /**
     * Shared by HidePhotoTask and DeleteImageTask. Each onPreExecute replaces it with a new
     * dialog, and onProgressUpdate and onPostExecute act on whichever dialog was stored last.
     */
    ProgressDialog loading = null;
    ArrayList<AlbumData> nawAlbumData = new ArrayList<>();
    /**
     * Gson element type for the cached image and video lists. The anonymous TypeToken subclass
     * keeps the List<PhotosData> argument that erasure would otherwise lose, so fromJson returns
     * PhotosData objects and not generic maps.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();

    /**
     * Takes the extension from the path with MimeTypeMap and maps it to a MIME type. For example
     * "dir/a.jpg" gives "jpg" and then "image/jpeg". An extension the map does not know yields
     * null from getMimeTypeFromExtension.
     */
    public static String getMimeType(String filepath) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(filepath);

        if (extension != null)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        return null;
    }

    /**
     * Judges by the file name alone and never reads the content. "x.png" guesses "image/png" and
     * returns true. A name with no known extension guesses null and returns false.
     */
    public static boolean isImageFile(String filepath) {
        String mimeType = URLConnection.guessContentTypeFromName(filepath);
        return mimeType != null && mimeType.indexOf("image") == 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once here and kept in a field, because init and init1 both look up their views
        // inside this stored view.
        view = inflater.inflate(R.layout.fragment_album, container, false);

        // Makes onPrepareOptionsMenu run for this fragment. invalidateOptionsMenu then has the
        // activity rebuild its menu with this fragment's visibility choices; that method exists
        // only from Honeycomb on, hence the version check.
        setHasOptionsMenu(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }
        init();
        Log.e("newactvitiy", "newactivityl" + new Random().nextInt(5));
        return view;
    }

    /**
     * Full setup: a two-column grid with a divider decoration, the progress views, then a load.
     * The load starts only when storage permission is already granted.
     */
    public void init() {
        isLoading = true;
        cd = new ConnectionDetector(getActivity());

        listAlbum = (RecyclerView) view.findViewById(R.id.listAlbum);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        listAlbum.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        listAlbum.setLayoutManager(mLayoutManager);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);


        // When permission is missing, this call also sends the permission request and returns
        // false. No list is loaded here in that case, so a later init or init1 call has to start
        // the load once permission is granted.
        if (isStoragePermissionGranted()) {
            getAlbumList = new GetAlbumList();
            getAlbumList.execute();
        }


    }

    /**
     * A lighter reload than init. It reuses the grid, layout manager and decoration that init
     * already attached to listAlbum, so init must have run first. It also clears isLoading, so the
     * animation stays hidden for this load.
     */
    public void init1() {
        isLoading = false;
        Log.e("album called", "true");
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);


        if (isStoragePermissionGranted()) {
            getAlbumList = new GetAlbumList();
            getAlbumList.execute();
        }


    }

    /**
     * Album view shows only the settings and add-folder items. Every id looked up here must exist
     * in the inflated menu, since findItem returns null for an absent id and setVisible would then
     * throw.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menu_hide = menu.findItem(R.id.menu_hide);
        menu_hide.setVisible(false);

        MenuItem menu_delete = menu.findItem(R.id.menu_delete);
        menu_delete.setVisible(false);

        MenuItem menu_album = menu.findItem(R.id.menu_album);
        menu_album.setVisible(false);

        MenuItem menu_selectall = menu.findItem(R.id.menu_selectall);
        menu_selectall.setVisible(false);

        MenuItem menu_share = menu.findItem(R.id.menu_share);
        menu_share.setVisible(false);

        MenuItem menu_sort = menu.findItem(R.id.menu_sort);
        menu_sort.setVisible(false);

        MenuItem menu_setting = menu.findItem(R.id.menu_setting);
        menu_setting.setVisible(true);

        MenuItem action_add_folder = menu.findItem(R.id.action_add_folder);
        action_add_folder.setVisible(true);


        super.onPrepareOptionsMenu(menu);
    }


    /**
     * The click handler compares against fixed indexes: 0 is Hide, 1 is Delete Album and 2 is
     * Cancel. Reordering listItems means changing those branches too. The position is an index
     * into albumDatas, read when a choice is made.
     */
    public void ShowAlertOption(final int position) {
        final List<String> listItems = new ArrayList<String>();
        listItems.add("Hide");
        listItems.add("Delete Album");
        listItems.add("Cancel");
        final CharSequence[] items = listItems
                .toArray(new String[listItems.size()]);

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());

        alt_bld.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 2) {
                    dialog.cancel();
                } else if (item == 1) {

                    deletePhotoFromMenu(position);

                } else if (item == 0) {


                    // Makes sure the hidden folder exists before any rename or copy in the task
                    // targets it.
                    createImageDir();

                    // The album id is read on the main thread at click time and passed as the
                    // bucket id that the task's MediaStore queries select on.
                    new HidePhotoTask(albumDatas.get(position).getAlbumid()).execute();


                }
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();

    }

    /**
     * mkdirs also creates the missing ".PhotoApp" parent. When the path already exists as a
     * directory, nothing is created.
     */
    public void createImageDir() {
        File direct = new File(hideImage);
        if (direct.exists() && direct.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                direct.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for confirmation first. Yes starts DeleteImageTask with the album id and the position
     * as untyped varargs, and the task casts them back in that order: a String, then an Integer.
     */
    public void deletePhotoFromMenu(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to Delete it?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The position is autoboxed to Integer here and unboxed by the (int) cast
                        // in doInBackground.
                        new DeleteImageTask().execute(albumDatas.get(position).getAlbumid(), position);
                        dialog.dismiss();

                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }


    /**
     * Hides one bucket in two phases, images first and then videos. Each file is moved with
     * renameTo, or copied and then deleted when the rename fails. The counter i carries on across
     * both phases, while count is reset to each cursor's row total.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        String bucektid;

        public HidePhotoTask(String bucketid) {

            this.bucektid = bucketid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing the dialog is wrapped so that a failure there does not stop the task from
            // running.
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide Album... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<PhotosData> photosDatas = null;
            Cursor imagecursor;
            int image_column_index = 0;
            int count = 0;
            int i = 0;
            String old_path = "";
            ArrayList<HidePhoto> hidePhotos = null;

            Type hidePhotoType = new TypeToken<List<HidePhoto>>() {
            }.getType();


            // An empty stored string means no hidden list has been saved yet, so the task starts
            // an empty one. Otherwise the stored JSON is parsed and appended to, which keeps the
            // entries of earlier hidden albums.
            if (PrefUtils.getHiddenPhoto(getActivity()).equals("")) {
                hidePhotos = new ArrayList<>();
            } else {


                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getActivity()), hidePhotoType);
            }
            try {
                // Selects image rows whose bucket_id equals this album's id, newest taken first.
                final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED};
                imagecursor = getActivity().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id = ?", new String[]{bucektid}, "datetaken DESC");


                count = imagecursor.getCount();


                if (imagecursor.getCount() > 0) {
                    // The cached image list is loaded once per run and rewritten after each
                    // matched file. If the task stops partway, the stored list then matches the
                    // files already moved.
                    if (PrefUtils.getImageList(getActivity()).equals("")) {

                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    }


                    for (int j = 0; j < imagecursor.getCount(); j++) {

                        imagecursor.moveToPosition(j);
                        image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        old_path = imagecursor.getString(image_column_index);
                        File from = new File(old_path);
                        // The destination is a free name in the hidden folder, so a file with the
                        // name of one already hidden does not replace it.
                        File to = Utills.hiddenFile(from.getName());

                        Log.e("new path", to.getPath());

                        // renameTo is the quick path. When it returns false, for example across
                        // file systems, the else branch copies the file instead.
                        if (from.renameTo(to)) {
                            try {
                                // The MediaStore row is deleted by its old DATA path, so the
                                // gallery stops listing a file that is no longer there.
                                getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.ImageColumns.DATA + "=?", new String[]{from.getPath()});
                                // A PhotosData with only its path set serves as the lookup key.
                                // contains and indexOf find the cached entry through PhotosData's
                                // equals with this probe.
                                PhotosData photosData = new PhotosData();
                                photosData.setImagepath(old_path);
                                if (photosDatas.contains(photosData)) {
                                    if (photosDatas.indexOf(photosData) != -1) {
                                        int index = photosDatas.indexOf(photosData);
                                        // The record keeps the file's original full path and its
                                        // name inside the hidden folder, with the cached entry's
                                        // metadata copied across.
                                        HidePhoto hidePhoto = new HidePhoto();
                                        hidePhoto.setImagepath(from.getPath());
                                        hidePhoto.setImagenamae(to.getName());
                                        hidePhoto.setDuration(photosDatas.get(index).getDuration());
                                        hidePhoto.setType(photosDatas.get(index).getAlbumtype());
                                        hidePhoto.setRotate(photosDatas.get(index).getRotate());
                                        hidePhoto.setAddeddate(photosDatas.get(index).getAddeddate());
                                        hidePhoto.setCreateddate(photosDatas.get(index).getCreateddate());
                                        // The millisecond duration is stored as a string, produced
                                        // by concatenating with "".
                                        hidePhoto.setDurationmilisecond(photosDatas.get(index).getDurationmilisecond() + "");
                                        hidePhoto.setAlbumid(photosDatas.get(index).getAlbumid());
                                        hidePhoto.setAlbumname(photosDatas.get(index).getAlbumname());
                                        hidePhoto.setResolution(photosDatas.get(index).getResolution());


                                        hidePhotos.add(hidePhoto);

                                        // The hidden list is saved before the cached entry is
                                        // removed. A file whose path is not in the cached image
                                        // list is still moved, but it gets no HidePhoto record.
                                        PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                                        photosDatas.remove(index);
                                    }
                                    PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Progress is published only after a successful rename, as text such
                            // as "2/5", where 5 is the current cursor's row count.
                            i++;
                            publishProgress(i + "/" + count);

                        } else {
                            try {
                                // copyFile returns false without writing when source and target
                                // are the same path. After an IOException the file, its row and
                                // its cached entry are left as they are.
                                copyFile(from, to);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // continue skips the row deletion, the cache update and the
                                // deletion of the source for this file.
                                continue;
                            }

                            // After a completed copy, the same row and cache steps as the rename
                            // branch follow. The original file is deleted only at the end, and
                            // this branch publishes no progress.
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{from.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(old_path);
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    int index = photosDatas.indexOf(photosData);
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(from.getPath());
                                    hidePhoto.setImagenamae(to.getName());
                                    hidePhoto.setDuration(photosDatas.get(index).getDuration());
                                    hidePhoto.setType(photosDatas.get(index).getAlbumtype());
                                    hidePhoto.setRotate(photosDatas.get(index).getRotate());
                                    hidePhoto.setAddeddate(photosDatas.get(index).getAddeddate());
                                    hidePhoto.setCreateddate(photosDatas.get(index).getCreateddate());
                                    hidePhoto.setDurationmilisecond(photosDatas.get(index).getDurationmilisecond() + "");
                                    hidePhoto.setAlbumid(photosDatas.get(index).getAlbumid());
                                    hidePhoto.setAlbumname(photosDatas.get(index).getAlbumname());
                                    hidePhoto.setResolution(photosDatas.get(index).getResolution());


                                    hidePhotos.add(hidePhoto);

                                    PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                                    photosDatas.remove(index);
                                }
                                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));

                            }


                            from.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // These Images constants name the path and date columns, which the video table
                // also has; DURATION is added for videos.
                final String[] columns2 = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};


                Cursor cursor2 = getActivity().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns2, "bucket_id = ?", new String[]{bucektid}, "datetaken DESC");

                String old_path1 = "";
                // The progress total is reset to the video row count, while i keeps counting from
                // the image phase.
                count = cursor2.getCount();
                if (cursor2.getCount() > 0) {
                    ArrayList<PhotosData> videoDatas;
                    // Videos are cached in their own list, read with getVideoList and written back
                    // with setVideoList.
                    if (PrefUtils.getVideoList(getActivity()).equals("")) {
                        videoDatas = new ArrayList<>();
                    } else {
                        videoDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                    }
                    cursor2.getColumnIndex(MediaStore.Video.Media.DURATION);


                    for (int j = 0; j < cursor2.getCount(); j++) {
                        cursor2.moveToPosition(j);
                        image_column_index = cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

                        old_path1 = cursor2.getString(image_column_index);
                        File from = new File(old_path1);
                        File to = Utills.hiddenFile(from.getName());

                        Log.e("new path", to.getPath());


                        // Same two-branch move as the images: rename first, otherwise copy, update
                        // the records and then delete the source.
                        if (from.renameTo(to)) {

                            try {
                                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.Media.DATA + "=?", new String[]{from.getPath()});
                                PhotosData photosData = new PhotosData();
                                photosData.setImagepath(old_path1);
                                if (videoDatas.contains(photosData)) {
                                    if (videoDatas.indexOf(photosData) != -1) {
                                        int index = videoDatas.indexOf(photosData);
                                        HidePhoto hidePhoto = new HidePhoto();
                                        hidePhoto.setImagepath(from.getPath());
                                        hidePhoto.setImagenamae(to.getName());
                                        hidePhoto.setDuration(videoDatas.get(index).getDuration());
                                        hidePhoto.setType(videoDatas.get(index).getAlbumtype());
                                        hidePhoto.setRotate(videoDatas.get(index).getRotate());
                                        hidePhoto.setAddeddate(videoDatas.get(index).getAddeddate());
                                        hidePhoto.setCreateddate(videoDatas.get(index).getCreateddate());
                                        hidePhoto.setDurationmilisecond(videoDatas.get(index).getDurationmilisecond() + "");
                                        hidePhoto.setAlbumid(videoDatas.get(index).getAlbumid());
                                        hidePhoto.setAlbumname(videoDatas.get(index).getAlbumname());
                                        hidePhoto.setResolution(videoDatas.get(index).getResolution());


                                        hidePhotos.add(hidePhoto);

                                        PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                                        videoDatas.remove(index);
                                    }
                                    PrefUtils.setVideoList(getActivity(), gson.toJson(videoDatas));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            i++;
                            publishProgress(i + "/" + count);
                        } else {
                            try {
                                copyFile(from, to);
                            } catch (IOException e) {
                                e.printStackTrace();
                                continue;
                            }
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?", new String[]{from.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(old_path1);
                            if (videoDatas.contains(photosData)) {
                                if (videoDatas.indexOf(photosData) != -1) {
                                    int index = videoDatas.indexOf(photosData);
                                    HidePhoto hidePhoto = new HidePhoto();
                                    hidePhoto.setImagepath(from.getPath());
                                    hidePhoto.setImagenamae(to.getName());
                                    hidePhoto.setDuration(videoDatas.get(index).getDuration());
                                    hidePhoto.setType(videoDatas.get(index).getAlbumtype());
                                    hidePhoto.setRotate(videoDatas.get(index).getRotate());
                                    hidePhoto.setAddeddate(videoDatas.get(index).getAddeddate());
                                    hidePhoto.setCreateddate(videoDatas.get(index).getCreateddate());
                                    hidePhoto.setDurationmilisecond(videoDatas.get(index).getDurationmilisecond() + "");
                                    hidePhoto.setAlbumid(videoDatas.get(index).getAlbumid());
                                    hidePhoto.setAlbumname(videoDatas.get(index).getAlbumname());
                                    hidePhoto.setResolution(videoDatas.get(index).getResolution());


                                    hidePhotos.add(hidePhoto);

                                    PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                                    videoDatas.remove(index);
                                }
                                PrefUtils.setVideoList(getActivity(), gson.toJson(videoDatas));

                            }


                            from.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // From KitKat on, a scan-file intent for the storage root is sent; earlier versions
            // use the media-mounted broadcast, which rescans the whole volume.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                getActivity().sendBroadcast(intent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the "i/count" text published by doInBackground. It is shown in the
            // dialog stored in loading.
            loading.setMessage(values[0] + "  Hide Album... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Dismissing is guarded, so a dialog that was never shown or whose window is gone
                // does not crash the callback.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // The reload rebuilds the albums from the updated caches. The hidden album disappears
            // once none of its entries remain in the cached image or video lists.
            init();
        }
    }

    /**
     * Sends the same rescan broadcast as the tasks, on the caller's thread.
     */
    public void refreshGallery() {


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(intent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Copies in 1024-byte chunks. A 2500-byte file takes reads of 1024, 1024 and 452 bytes, and
     * then read returns -1, which ends the loop. FileOutputStream truncates an existing target
     * before writing.
     */
    private boolean copyFile(File from, File to) throws IOException {
        if (from.getAbsolutePath().toString().equals(to.getAbsolutePath().toString())) {
            return false;
        }
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();


        return true;
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true. From API
     * 23 on, it checks at runtime; when the permission is missing, it requests it with request
     * code 1 and returns false. The answer goes to the activity's permission callback, not to this
     * method.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("sdcard", "Permission is granted");
            return true;
        } else {

            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
    }

    /**
     * Builds albums from the cached image list, and from the cached video list too when the
     * include-video setting is 1. The result stays in a task field until onPostExecute.
     */
    public class GetAlbumList extends AsyncTask<Void, Void, Void> {
        /**
         * Shadows the fragment's field of the same name. Inside this task,
         * AlbumFragment.this.albumDatas is the list on screen.
         */
        ArrayList<AlbumData> albumDatas;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // isLoading is read on the main thread; the try guards the view access.
                if (isLoading)
                    animation_view.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each run builds its own fresh list. The fragment's list is replaced with it only in
            // onPostExecute, on the main thread.
            albumDatas = new ArrayList<>();
            DataClass dc = new DataClass();


            ArrayList<PhotosData> photoDatas = null;
            if (PrefUtils.getImageList(getActivity()).equals("")) {
                photoDatas = new ArrayList<>();
            } else {
                photoDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }

            // A probe AlbumData is made from each entry, and contains and indexOf match it against
            // albums already built. The first entry of each album sets its name, cover path, date
            // and rotation, and later entries are appended to it. Entries A1, A2, B1 give album A
            // with [A1, A2] and cover A1, plus album B with [B1].
            if (photoDatas != null && photoDatas.size() > 0) {
                for (int i = 0; i < photoDatas.size(); i++) {

                    ArrayList<PhotosData> newPhotoData = new ArrayList<>();
                    AlbumData albumData = new AlbumData();
                    albumData.setAlbumid(photoDatas.get(i).getAlbumid());
                    albumData.setAlbumname(photoDatas.get(i).getAlbumname());
                    albumData.setAlbumpath(photoDatas.get(i).getImagepath());
                    albumData.setSetaddeddate(photoDatas.get(i).getCreateddate());
                    albumData.setRotate(photoDatas.get(i).getRotate());
                    if (!albumDatas.contains(albumData)) {
                        // The shown count comes from DataClass.photoCountByAlbum, not from the
                        // number of cached entries grouped here.
                        albumData.setAlbumphotocount(dc.photoCountByAlbum(albumData.getAlbumid(), getActivity()));
                        // Image albums get type "0" here; video albums get "1.0" below.
                        albumData.setAlbumtype("0");
                        albumData.setType(AlbumListAdapterNew.TYPE_ITEM);
                        newPhotoData.add(photoDatas.get(i));
                        albumData.setPhotosDatas(newPhotoData);

                        albumDatas.add(albumData);
                    } else {

                        if (albumDatas.indexOf(albumData) != -1) {
                            albumDatas.get(albumDatas.indexOf(albumData)).getPhotosDatas().add(photoDatas.get(i));
                        }
                    }
                }

            }

            // A video entry whose probe equals an image album already built is appended to that
            // album. The album then keeps type "0" and the photo count from the image pass.
            if (Utils.getIncludedVideo(getActivity(), "param_valid_video_included") == 1) {
                ArrayList<PhotosData> videoDatas = null;

                if (PrefUtils.getVideoList(getActivity()).equals("")) {
                    videoDatas = new ArrayList<>();
                } else {
                    videoDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                }

                if (videoDatas != null && videoDatas.size() > 0) {
                    for (int i = 0; i < videoDatas.size(); i++) {

                        ArrayList<PhotosData> newPhotoData = new ArrayList<>();
                        AlbumData albumData = new AlbumData();
                        albumData.setAlbumid(videoDatas.get(i).getAlbumid());
                        albumData.setAlbumname(videoDatas.get(i).getAlbumname());
                        albumData.setAlbumpath(videoDatas.get(i).getImagepath());
                        albumData.setSetaddeddate(videoDatas.get(i).getCreateddate());
                        albumData.setRotate(videoDatas.get(i).getRotate());
                        if (!albumDatas.contains(albumData)) {
                            albumData.setAlbumphotocount(dc.photoCountByVideo(albumData.getAlbumid(), getActivity()));
                            albumData.setAlbumtype("1.0");
                            albumData.setType(AlbumListAdapterNew.TYPE_ITEM);
                            newPhotoData.add(videoDatas.get(i));
                            albumData.setPhotosDatas(newPhotoData);
                            albumDatas.add(albumData);
                        } else {
                            if (albumDatas.indexOf(albumData) != -1) {
                                albumDatas.get(albumDatas.indexOf(albumData)).getPhotosDatas().add(videoDatas.get(i));
                            }
                        }
                    }

                }

            }


            // Comparing rhs to lhs sorts in descending order, so albums whose first-seen entry has
            // the latest created date come first.
            if (albumDatas != null && albumDatas.size() > 0) {


                Collections.sort(albumDatas, new Comparator<AlbumData>() {
                    @Override
                    public int compare(AlbumData lhs, AlbumData rhs) {

                        return rhs.getSetaddeddate().compareTo(lhs.getSetaddeddate());
                    }
                });


                isInternetPresent = cd.isConnectingToInternet();
                // With camera-first on, the first album whose name equals "camera", ignoring case,
                // moves to index 0. It is copied field by field, removed and reinserted, and the
                // break makes sure only one album moves. [X, Camera, Y] becomes [Camera, X, Y].
                if (Utils.getCameraFirst(getActivity(), "param_valid_camera_first") == 1) {
                    for (int i = 0; i < albumDatas.size(); i++) {
                        Log.e("album", albumDatas.get(i).getAlbumname() + "");
                        // Albums with a null name are skipped in the name check.
                        if (albumDatas.get(i).getAlbumname() != null) {
                            if (albumDatas.get(i).getAlbumname().equalsIgnoreCase("camera")) {
                                AlbumData albumData = new AlbumData();
                                albumData.setAlbumid(albumDatas.get(i).getAlbumid());
                                albumData.setAlbumname(albumDatas.get(i).getAlbumname());
                                albumData.setAlbumpath(albumDatas.get(i).getAlbumpath());
                                albumData.setSetaddeddate(albumDatas.get(i).getSetaddeddate());
                                albumData.setRotate(albumDatas.get(i).getRotate());
                                albumData.setAlbumphotocount(albumDatas.get(i).getAlbumphotocount());
                                albumData.setAlbumtype(albumDatas.get(i).getAlbumtype());
                                albumData.setPhotosDatas(albumDatas.get(i).getPhotosDatas());
                                albumData.setType(albumDatas.get(i).getType());

                                albumDatas.remove(i);

                                albumDatas.add(0, albumData);
                                break;
                            }
                        }
                    }

                }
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
            Log.e("", "");
            // The animation is hidden only for loads started through init, matching the check in
            // onPreExecute.
            if (isLoading)
                animation_view.setVisibility(View.GONE);
            for (int i = 0; i < albumDatas.size(); i++) {
            }

            // The shown list is swapped and a new adapter is built on every run. Positions the
            // adapter reports later therefore index this list.
            AlbumFragment.this.albumDatas = albumDatas;
            albumListAdapter = new AlbumListAdapterNew(getActivity(), albumDatas, AlbumFragment.this);
            listAlbum.setAdapter(albumListAdapter);
        }
    }

    /**
     * cancel(true) also interrupts the worker thread. A cancelled AsyncTask does not run
     * onPostExecute, so no views are touched after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (getAlbumList != null && getAlbumList.getStatus() != AsyncTask.Status.FINISHED) {
            getAlbumList.cancel(true);
        }
        super.onDestroy();
    }


    /**
     * Parameters are the bucket id as a String and the album position as an Integer. The task
     * removes the bucket's MediaStore image and video rows and their cached entries, then drops
     * the album from the shown list.
     */
    public class DeleteImageTask extends AsyncTask<Object, Void, String> {
        String bucektid;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete Album... ");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected String doInBackground(Object... objects) {
            Cursor cursor1;
            int column_index_data;
            String old_path = "";
            // The argument order is fixed by deletePhotoFromMenu. A wrong type throws a
            // ClassCastException here, before any try block.
            bucektid = (String) objects[0];
            position = (int) objects[1];
            try {
                final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED};
                cursor1 = getActivity().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id = ?", new String[]{bucektid}, "datetaken DESC");


                cursor1.getCount();

                if (cursor1.getCount() > 0) {
                    ArrayList<PhotosData> photosDatas;
                    if (PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = new ArrayList<>();
                    } else {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    }


                    for (int j = 0; j < cursor1.getCount(); j++) {

                        cursor1.moveToPosition(j);
                        column_index_data = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        old_path = cursor1.getString(column_index_data);

                        File file = new File(old_path);

                        // Each row is handled in its own try block, so one failed delete does not
                        // stop the rest of the bucket.
                        try {
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{file.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(old_path);
                            // The cached image list is rewritten after each removal, keeping it in
                            // step with the rows deleted so far.
                            if (photosDatas.contains(photosData)) {
                                if (photosDatas.indexOf(photosData) != -1) {
                                    int index = photosDatas.indexOf(photosData);
                                    photosDatas.remove(index);
                                }
                                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // The cursor is closed only when the loop finishes without an exception escaping
                // to the outer catch.
                cursor1.close();


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                final String[] columns2 = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};

                // The same bucket id selects the album's videos, using the column set from the
                // hide task.
                Cursor cursor2 = getActivity().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns2, "bucket_id = ?", new String[]{bucektid}, "datetaken DESC");


                cursor2.getCount();

                if (cursor2.getCount() > 0) {
                    ArrayList<PhotosData> videoDatas;

                    if (PrefUtils.getVideoList(getActivity()).equals("")) {
                        videoDatas = new ArrayList<>();
                    } else {
                        videoDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                    }

                    cursor2.getColumnIndex(MediaStore.Video.Media.DURATION);

                    for (int j = 0; j < cursor2.getCount(); j++) {
                        cursor2.moveToPosition(j);
                        column_index_data = cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

                        old_path = cursor2.getString(column_index_data);

                        File file = new File(old_path);

                        try {
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(old_path);
                            if (videoDatas.contains(photosData)) {
                                if (videoDatas.indexOf(photosData) != -1) {
                                    int index = videoDatas.indexOf(photosData);
                                    videoDatas.remove(index);
                                }
                                PrefUtils.setVideoList(getActivity(), gson.toJson(videoDatas));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
                cursor2.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Asks the media scanner to rescan external storage after the rows are removed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                getActivity().sendBroadcast(intent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {

            }
            // Sends a second rescan broadcast, this time from the main thread.
            refreshGallery();
            // Removes the album at the position captured when the dialog was answered. This
            // assumes no newer GetAlbumList run has replaced albumDatas since then.
            albumDatas.remove(position);
            // The adapter was built around this same list object in GetAlbumList.onPostExecute, so
            // removing the item and notifying refreshes the grid without a reload.
            albumListAdapter.notifyDataSetChanged();

            Toast.makeText(getActivity(), "Album deleted", Toast.LENGTH_SHORT).show();
        }
    }


}
