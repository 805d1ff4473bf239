/*
 * Shows the videos from a JSON list saved in preferences in a grid, and lets the user select
 * several of them to move or copy into an album, hide, delete or share. init starts GetVideoAdded,
 * which parses and sorts the saved list by the sort setting and formats dates and durations into
 * imagesPaths; onPostExecute then gives that list to a new ImageAdapter. Selection lives in a
 * SparseBooleanArray keyed by grid position, while the static enableSelectionMode flag decides
 * what a tap does and which menu items onPrepareOptionsMenu shows. Each action reads the adapter's
 * checked items and runs an AsyncTask that changes files, media store rows and the saved JSON
 * together, then calls init1 to reload the grid. Thumbnails are made on background tasks and kept
 * in a WeakHashMap keyed by path.
 */
package melvinex.gallarynew.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import utils.DataClass;
import utils.MarginDecoration;
import utils.PrefUtils;
import utils.Utills;
import utils.Utils;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.ImageSlidingActivity;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.adapter.MoveAlbumListAdapter;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.HidePhoto;
import melvinex.gallarynew.object.PhotosData;

import yalantis.com.sidemenu.interfaces.ScreenShotable;

/**
 * Several fields are shared between the fragment and its inner tasks and adapter: imagesPaths is
 * the list on screen, booleanArray1 is the selection, loading is the progress dialog each task
 * creates and dismisses, and imageMovePath is the destination folder chosen in the album dialogs.
 * The ScreenShotable methods at the end offer no bitmap.
 */
public class AllVideoFragment extends Fragment implements ScreenShotable {


    /**
     * Static, so it is shared by every instance of this class and outlives a single fragment.
     * onPrepareOptionsMenu reads it together with PhotosFragment's flag, and the row click handler
     * reads it to choose between toggling a selection and opening the viewer.
     */
    public static boolean enableSelectionMode;
    View view;
    public ProgressBar pb_loading;

    /**
     * Filled from DataClass.getAlbumFirstView each time the album picker opens or an album is
     * saved. ShowAlertOption indexes it by the tapped list row, so its order must match what was
     * given to moveAlbumListAdapter.
     */
    public ArrayList<AlbumData> albumDatas;
    /**
     * Rebuilt from scratch by each GetVideoAdded run on the worker thread, then handed to the
     * adapter and to ImageSlidingActivity. Its entries hold readable date strings and an h:m:s
     * duration, not the raw saved timestamps.
     */
    public ArrayList<PhotosData> imagesPaths;
    /**
     * Maps a video path to its thumbnail. A null value and a missing key look the same to
     * onBindViewHolder, so either one starts a new thumbnail task.
     */
    WeakHashMap<String, Bitmap> thumbnailCache = new WeakHashMap<String, Bitmap>();

    public GetVideoAdded getVideoAdded;
    private ImageAdapter imageAdapter;
    /**
     * Selection by adapter position. The adapter is given this same object and changes it on each
     * click, so assigning a new array here clears the adapter's selection only once refreshAdapter
     * passes it on.
     */
    SparseBooleanArray booleanArray1;

    /**
     * Built once when the class loads, from the external storage root. hidePhoto calls
     * createImageDir to make this folder before a hide task starts.
     */
    public static final String hideImage = Environment.getExternalStorageDirectory() + "/.PhotoApp/.Photos/";

    Gson gson = new Gson();

    /**
     * Changed only by selectAll, which reads it to decide whether the next call clears or fills
     * the selection.
     */
    boolean isAllSelected = false;
    /**
     * Destination folder that MoveImageTask writes into. It is set by ShowAlertOption and by the
     * save handler of the add-album dialog, not by the path the task receives.
     */
    String imageMovePath;
    MoveAlbumListAdapter moveAlbumListAdapter;
    ListView listAlbum;
    /**
     * True only during the first load through init, so the Lottie animation shows then and not on
     * the reloads through init1 that follow each action.
     */
    boolean isLoading = false;
    /**
     * A single field for the move, hide and delete tasks. Each task creates a new dialog in
     * onPreExecute and dismisses whatever the field holds in onPostExecute, so it always refers to
     * the task that started last.
     */
    ProgressDialog loading = null;

    /**
     * Calendar.MONTH runs from 0 for January to 11, so the code adds 1 for the numeric month and
     * takes 1 off again to index this array.
     */
    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    LottieAnimationView animation_view;
    RecyclerView grid;

    /**
     * Gson needs this token to keep the element type when it parses the saved JSON. With a plain
     * List.class the elements would come back as generic maps instead of PhotosData.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init looks up pb_loading, animation_view and grid in this view, so this assignment has
        // to happen before init runs.
        view = inflater.inflate(R.layout.fragment_photos, container, false);

        // When the permission is missing, the grid is not set up here. isStoragePermissionGranted
        // requests the permission and returns false, and the result handler below only logs.
        if (isStoragePermissionGranted()) {
            init();
        }
        // Lets this fragment's onPrepareOptionsMenu take part. The invalidate call below then
        // rebuilds the menu to match the current selection flags.
        setHasOptionsMenu(true);
        int currentapiVersion = Build.VERSION.SDK_INT;

        // Activity.invalidateOptionsMenu exists only from API 11 (HONEYCOMB), hence the version
        // check.
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }
        int ad= new Random().nextInt(5);

        Log.e("newactvitiy","newactivityl"+ad);
        return view;
    }

    /**
     * First-time setup. It binds the views, builds the grid with the saved column count, adds one
     * margin decoration and starts the loader. Calling it again would add a second decoration and
     * the margins would stack, which is why reloads go through init1.
     */
    public void init() {
        isLoading = true;
        enableSelectionMode = false;
        pb_loading = view.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
        // The grid has the column count chosen in Settings.
        int column = Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column");
        grid = view.findViewById(R.id.grid);
        // GridLayoutManager throws for a span count below 1, so the column setting must hold a
        // positive value.
        mLayoutManager = new GridLayoutManager(getActivity(), column);
        grid.addItemDecoration(new MarginDecoration(getActivity()));
        grid.setLayoutManager(mLayoutManager);
        // A new task each time, since an AsyncTask instance can run only once. The field keeps the
        // latest one so that onDestroy can cancel it.
        getVideoAdded = new GetVideoAdded();
        getVideoAdded.execute();
    }

    GridLayoutManager mLayoutManager;

    /**
     * Reload after a move, copy, hide or delete. It reuses the grid and decoration that init set
     * up, so init must have run before or grid is still null. It reads the column setting again
     * and leaves selection mode.
     */
    public void init1() {
        // With isLoading false, the loader neither shows nor hides the animation during this
        // reload.
        isLoading = false;
        enableSelectionMode = false;

        pb_loading = view.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
        mLayoutManager = new GridLayoutManager(getActivity(), Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column"));

        // A new layout manager picks up any column count changed in Settings since init ran.
        grid.setLayoutManager(mLayoutManager);

        getVideoAdded = new GetVideoAdded();
        getVideoAdded.execute();
    }

    /**
     * When either fragment's selection flag is set, the menu shows hide, delete, album, select all
     * and share, and hides sort, settings and add folder; otherwise it shows the reverse set. All
     * eight ids must be present in the inflated menu, because findItem returns null for an unknown
     * id.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if (PhotosFragment.enableSelectionMode || enableSelectionMode) {
            menu.findItem(R.id.menu_hide).setVisible(true);
            menu.findItem(R.id.menu_delete).setVisible(true);
            menu.findItem(R.id.menu_album).setVisible(true);
            menu.findItem(R.id.menu_selectall).setVisible(true);
            menu.findItem(R.id.menu_share).setVisible(true);
            menu.findItem(R.id.menu_sort).setVisible(false);
            menu.findItem(R.id.menu_setting).setVisible(false);
            menu.findItem(R.id.action_add_folder).setVisible(false);
        } else {
            menu.findItem(R.id.menu_hide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
            menu.findItem(R.id.menu_album).setVisible(false);
            menu.findItem(R.id.menu_selectall).setVisible(false);
            menu.findItem(R.id.menu_share).setVisible(false);
            menu.findItem(R.id.menu_sort).setVisible(true);
            menu.findItem(R.id.menu_setting).setVisible(true);
            menu.findItem(R.id.action_add_folder).setVisible(true);
        }

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the album picker only when something is selected. Picking an album leads to
     * ShowAlertOption, and from there to a MoveImageTask.
     */
    public void addAlbum() {
        // imageAdapter is only created when a load finishes, so the menu actions in this group
        // depend on at least one finished GetVideoAdded run.
        ArrayList<PhotosData> mTempArry = imageAdapter.getCheckedItems();
        if (mTempArry.size() > 0) {
            getAlbumList(mTempArry);
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation first. DeleteAsync starts only when the user presses Yes.
     */
    public void deletePhoto() {
        ArrayList<PhotosData> mTempArry = imageAdapter.getCheckedItems();

        if (mTempArry.size() > 0) {
            deletePhotoFromMenu(mTempArry);
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares every selected file at once through shareMultiplePhotos, or shows a toast when
     * nothing is selected.
     */
    public void SharePhoto() {
        ArrayList<PhotosData> mTempArry = imageAdapter.getCheckedItems();
        if (mTempArry.size() > 0) {
            shareMultiplePhotos(mTempArry);
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The hidden folder is created before the empty check, so it is made even when nothing is
     * selected.
     */
    public void hidePhoto() {
        ArrayList<PhotosData> mTempArry = imageAdapter.getCheckedItems();
        createImageDir();
        if (mTempArry.size() > 0) {
            new HidePhotoTask(mTempArry).execute();
        } else {
            Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Toggles between all and none. Selecting all swaps booleanArray1 for a new array with every
     * index marked, and later clicks in the adapter edit that array. Example: with 5 videos the
     * first call shows 5 as the count and the second shows 0.
     */
    public void selectAll() {

        if (isAllSelected) {
            isAllSelected = false;
            enableSelectionMode = false;
            booleanArray1 = new SparseBooleanArray();
            refreshAdapter();


            ((MainActivity) getActivity()).setSelectedPhoto("" + booleanArray1.size());
        } else {
            isAllSelected = true;
            enableSelectionMode = true;
            // A new array, so the adapter's current selection is not touched until refreshAdapter
            // hands this one over.
            booleanArray1 = imageAdapter.getSparseAraay();

            ((MainActivity) getActivity()).setSelectedPhoto("" + booleanArray1.size());
            refreshAdapter();
        }
    }

    /**
     * Moves or copies the given videos into imageMovePath. execute must get four objects in this
     * order: the selected list, an album path, a Boolean that is true for move and false for copy,
     * and the album name used in the toast. The casts in doInBackground depend on that order and
     * on those types.
     */
    public class MoveImageTask extends AsyncTask<Object, Void, String> {
        ArrayList<PhotosData> mtemp = new ArrayList<>();
        boolean ismove;
        String albumname;
        String newpath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any exception while creating or showing the dialog is ignored, so the files are
            // still processed without it.
            try {

                loading = new ProgressDialog(getActivity());
                loading.setMessage("Move Videos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Object... params) {
            mtemp = (ArrayList<PhotosData>) params[0];
            newpath = (String) params[1];
            ismove = (Boolean) params[2];
            albumname = (String) params[3];


            // Each file is handled on its own. A skipped or failed file does not stop the rest of
            // the loop.
            for (int i = 0; i < mtemp.size(); i++) {
                File fromFile = new File(mtemp.get(i).getImagepath());
                // The destination comes from the imageMovePath field, and the newpath parameter is
                // overwritten. File names are kept, and a file of the same name already in the
                // album is kept while this one is left out.
                newpath = imageMovePath.toString() + "/" + fromFile.getName();

                File toFile = new File(newpath);
                if (toFile.exists())
                    continue;
                if (ismove) {
                    // movefile renames the file, or copies it and deletes the source, and then
                    // updates the media store and the saved record in place.
                    movefile(fromFile, toFile, mtemp.get(i).getDurationmilisecond(), 0);
                } else {
                    boolean copied = false;
                    try {
                        // copyFile returns false only when source and destination resolve to the
                        // same path. An IOException also leaves copied false, and then no row and
                        // no saved record are made for that file.
                        copied = copyFile(fromFile, toFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (copied) {

                        ContentValues values = new ContentValues();
                        // The new row gets the copy's path, its modification time as the date
                        // taken, and the duration carried over from the selection.
                        // MediaStore.Images.Media.DATA is the same _data column that the video
                        // table uses.
                        values.put(MediaStore.Images.Media.DATA, toFile.getPath());
                        values.put(MediaStore.Video.Media.DATE_TAKEN, toFile.lastModified());
                        values.put(MediaStore.Video.Media.DURATION, mtemp.get(i).getDurationmilisecond());
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                        // Observers registered for the copy's file URI are told that it changed.
                        getActivity().getContentResolver().notifyChange(Uri.parse("file://" + toFile.getPath()), null);
                        // Appends a record for the copy to the saved list and leaves the source's
                        // record as it is.
                        copyFilePreference(toFile.getPath(), fromFile.getPath());
                    }
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }

            refreshGallery();
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            init1();
            if (ismove) {
                Toast.makeText(getActivity(), "Videos moved to " + albumname, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Videos Copied to " + albumname, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Hands the current booleanArray1 to the adapter, which rebinds every row so the marks match.
     */
    public void refreshAdapter() {
        imageAdapter.setSparseArray(booleanArray1);
    }

    /**
     * mkdirs also creates any missing parent folders of hideImage. A folder that already exists is
     * left alone.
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


    public void shareMultiplePhotos(ArrayList<PhotosData> mTempArry) {
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            sharingIntent.setType("video/*");
            ArrayList<Uri> files = new ArrayList<Uri>();
            for (int i = 0; i < mTempArry.size(); i++) {
                File file = new File(mTempArry.get(i).getImagepath());
                Uri uri = Uri.fromFile(file);
                files.add(uri);
            }
            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(sharingIntent);
        }
    }


    /**
     * Confirmation dialog. The list reaches DeleteAsync only from the Yes button, and No just
     * cancels the dialog.
     */
    public void deletePhotoFromMenu(final ArrayList<PhotosData> listPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Do you want to Delete it?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                new DeleteAsync(listPath).execute();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Decodes the full image, scales it to 512 pixels wide with the same aspect ratio, then
     * rotates it by rot degrees and shows it in myImage.
     */
    public void rotateImage(String imagepath, int rot, ImageView myImage) {
        Bitmap captureBmp = BitmapFactory.decodeFile(imagepath);


        Bitmap immutableBitmap = captureBmp;
        // The height uses integer math. Example: a 1024 by 768 image gives 512*768/1024 = 384, so
        // it is scaled to 512 by 384, and a rotation of 90 then gives 384 by 512.
        Bitmap scaledBitmap = Bitmap
                .createScaledBitmap(
                        immutableBitmap,
                        512,
                        512
                                * immutableBitmap.getHeight()
                                / immutableBitmap.getWidth(),
                        true);


        Matrix matrix = new Matrix();
        matrix.postRotate(rot);
        Bitmap rotateBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                matrix, true);
        myImage.setImageBitmap(rotateBitmap);
    }

    /**
     * Builds the display list from the saved JSON. doInBackground picks one of three branches by
     * the sort setting, sorts the parsed records, and copies each one with its dates turned into
     * readable text and its duration into h:m:s. onPostExecute makes a new adapter with an empty
     * selection.
     */
    public class GetVideoAdded extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (isLoading) {
                    animation_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new list on every run, filled on the worker thread. The adapter only receives it
            // in onPostExecute.
            imagesPaths = new ArrayList<>();
            // Settings 0 and 1 sort by title, ignoring case: 0 ascending and 1 descending.
            if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 0 || Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 1) {
                ArrayList<PhotosData> imagesPaths1;
                // An empty saved string means there are no videos. Gson would return null for it
                // rather than an empty list.
                if ((PrefUtils.getVideoList(getActivity())).equals("")) {
                    imagesPaths1 = new ArrayList<>();
                } else {
                    imagesPaths1 = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                }
                if (imagesPaths1.size() > 0) {
                    if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 0) {
                        Collections.sort(imagesPaths1, new Comparator<PhotosData>() {
                            public int compare(PhotosData o1, PhotosData o2) {
                                // ## Ascending order
                                Log.e("objext", "" + o2.getImageName());
                                return o1.getImageName().compareToIgnoreCase(o2.getImageName());

                            }
                        });
                    } else {
                        Collections.sort(imagesPaths1, new Comparator<PhotosData>() {
                            public int compare(PhotosData o1, PhotosData o2) {
                                // The arguments are swapped compared with the ascending
                                // comparator, which gives descending order.
                                return o2.getImageName().compareToIgnoreCase(o1.getImageName());

                            }
                        });

                    }

                    for (int i = 0; i < imagesPaths1.size(); i++) {
                        int year = 0;
                        int month1 = 0;
                        int day = 0;
                        int hour = 0;
                        int minute = 0;
                        int second = 0;
                        Calendar calendar = Calendar.getInstance();
                        if (imagesPaths1.get(i).getCreateddate().equals("")) {
                            calendar.setTimeInMillis(System.currentTimeMillis());
                        } else {
                            // Created dates are stored in milliseconds and are used as they are.
                            // Added dates are stored in seconds and are multiplied by 1000 (see
                            // getAddedDate). An empty value falls back to the current
                            // time, but any other non-numeric text throws NumberFormatException
                            // here.
                            calendar.setTimeInMillis(Long.parseLong(imagesPaths1.get(i).getCreateddate()));
                        }

                        year = calendar.get(Calendar.YEAR);
                        month1 = calendar.get(Calendar.MONTH) + 1;
                        day = calendar.get(Calendar.DAY_OF_MONTH);

                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minute = calendar.get(Calendar.MINUTE);
                        second = calendar.get(Calendar.SECOND);
                        String date_ = day + "/" + month1 + "/" + year;
                        // Fields are not zero padded. Example: a moment at 9:07:03 in March gives
                        // the day, then March, then the year, followed by 9 :7 :3.
                        String time = day + " " + month[month1 - 1] + " " + year + " " + hour + " :" + minute + " :" + second;

                        String imageName = imagesPaths1.get(i).getImageName();
                        Log.e("title", "" + imageName);
                        String FirstLetterSort = imageName.substring(0, 1) + " : Name start";

                        PhotosData p1 = new PhotosData();
                        p1.setImagepath(imagesPaths1.get(i).getImagepath());
                        p1.setImageName(imagesPaths1.get(i).getImageName());
                        // In this branch the created date becomes the readable string, and the
                        // added date is formatted by getAddedDate, which reads it as seconds.
                        p1.setCreateddate(time);
                        p1.setAddeddate(getAddedDate(imagesPaths1.get(i).getAddeddate()));
                        p1.setAlbumname(imagesPaths1.get(i).getAlbumname());
                        p1.setAlbumid(imagesPaths1.get(i).getAlbumid());
                        p1.setAlbumtype(imagesPaths1.get(i).getAlbumtype());
                        p1.setResolution(imagesPaths1.get(i).getResolution());
                        p1.setRotate(imagesPaths1.get(i).getRotate());
                        // The raw milliseconds are kept next to the text, because move and copy
                        // read getDurationmilisecond to fill the media store duration.
                        long millis = imagesPaths1.get(i).getDurationmilisecond();
                        p1.setDurationmilisecond(millis);
                        if (millis != 0) {
                            // Hours wrap at 24 and no field is padded. Example: 3723000 ms gives
                            // 1:2:3, and 90061000 ms (25 hours, 1 minute, 1 second) gives 1:1:1.
                            String duration = (millis / (1000 * 60 * 60) % 24) + ":"
                                    + (millis / (1000 * 60) % 60) + ":"
                                    + (millis / 1000) % 60;
                            p1.setDuration(duration);
                        } else {
                            // A zero duration is shown as 0 rather than as 0:0:0.
                            p1.setDuration("0");
                        }
                        imagesPaths.add(p1);
                    }
                }
            } else if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 2 || Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 3) {
                if ((PrefUtils.getVideoList(getActivity())).equals("")) {
                    imagesPaths = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> imagesPaths1 = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                    if (imagesPaths1.size() > 0) {
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 2) {
                            Collections.sort(imagesPaths1, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    // compareTo works on the stored text, character by character.
                                    // Numbers of the same length sort numerically, while a shorter
                                    // number sorts by its leading digits.
                                    return o2.getAddeddate().compareTo(o1.getAddeddate());
                                }
                            });
                        } else {
                            Collections.sort(imagesPaths1, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getAddeddate().compareTo(o2.getAddeddate());
                                }
                            });
                        }


                        for (int i = 0; i < imagesPaths1.size(); i++) {
                            int year = 0;
                            int month1 = 0;
                            int day = 0;
                            int hour = 0;
                            int minute = 0;
                            int second = 0;
                            Calendar calendar = Calendar.getInstance();
                            if (imagesPaths1.get(i).getAddeddate().equals("")) {

                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                // Added dates are in seconds. Example: a stored 90 becomes 90000
                                // milliseconds, so 90 seconds past the epoch in the device's time
                                // zone.
                                calendar.setTimeInMillis(Long.parseLong(imagesPaths1.get(i).getAddeddate()) * 1000L);
                            }

                            year = calendar.get(Calendar.YEAR);
                            month1 = calendar.get(Calendar.MONTH) + 1;
                            day = calendar.get(Calendar.DAY_OF_MONTH);

                            hour = calendar.get(Calendar.HOUR_OF_DAY);
                            minute = calendar.get(Calendar.MINUTE);
                            second = calendar.get(Calendar.SECOND);
                            String date_ = day + "/" + month1 + "/" + year;
                            String time = day + " " + month[month1 - 1] + " " + year + " " + hour + " :" + minute + " :" + second;

                            PhotosData p1 = new PhotosData();
                            p1.setImagepath(imagesPaths1.get(i).getImagepath());
                            p1.setImageName(imagesPaths1.get(i).getImageName());
                            // getAddedDateSort reads the created date as milliseconds and shows
                            // the current time for any value it cannot parse, the empty string
                            // included.
                            p1.setCreateddate(getAddedDateSort(imagesPaths1.get(i).getCreateddate()));
                            // This branch shows the added date as the main time string, the
                            // opposite of the other two branches.
                            p1.setAddeddate(time);
                            p1.setAlbumname(imagesPaths1.get(i).getAlbumname());
                            p1.setAlbumid(imagesPaths1.get(i).getAlbumid());
                            p1.setAlbumtype(imagesPaths1.get(i).getAlbumtype());
                            p1.setResolution(imagesPaths1.get(i).getResolution());
                            p1.setRotate(imagesPaths1.get(i).getRotate());
                            long millis = imagesPaths1.get(i).getDurationmilisecond();
                            p1.setDurationmilisecond(millis);
                            if (millis != 0) {
                                String duration = (millis / (1000 * 60 * 60) % 24) + ":"
                                        + (millis / (1000 * 60) % 60) + ":"
                                        + (millis / 1000) % 60;
                                p1.setDuration(duration);
                            } else {
                                p1.setDuration("0");
                            }
                            imagesPaths.add(p1);
                        }
                    }
                }
            } else {
                if ((PrefUtils.getVideoList(getActivity())).equals("")) {
                    imagesPaths = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> imagesPaths1 = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                    if (imagesPaths1.size() > 0) {
                        // With setting 4 no sort is done, so records appear in the order the saved
                        // JSON holds them.
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") != 4) {
                            Collections.sort(imagesPaths1, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getCreateddate().compareTo(o2.getCreateddate());
                                }
                            });
                        }

                        for (int i = 0; i < imagesPaths1.size(); i++) {
                            int year = 0;
                            int month1 = 0;
                            int day = 0;
                            int hour = 0;
                            int minute = 0;
                            int second = 0;
                            Calendar calendar = Calendar.getInstance();
                            if (imagesPaths1.get(i).getCreateddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                calendar.setTimeInMillis(Long.parseLong(imagesPaths1.get(i).getCreateddate()));
                            }

                            year = calendar.get(Calendar.YEAR);
                            month1 = calendar.get(Calendar.MONTH) + 1;
                            day = calendar.get(Calendar.DAY_OF_MONTH);

                            hour = calendar.get(Calendar.HOUR_OF_DAY);
                            minute = calendar.get(Calendar.MINUTE);
                            second = calendar.get(Calendar.SECOND);
                            String date_ = day + "/" + month1 + "/" + year;
                            String time = day + " " + month[month1 - 1] + " " + year + " " + hour + " :" + minute + " :" + second;

                            PhotosData p1 = new PhotosData();
                            p1.setImagepath(imagesPaths1.get(i).getImagepath());
                            p1.setImageName(imagesPaths1.get(i).getImageName());
                            p1.setCreateddate(time);
                            p1.setAddeddate(getAddedDate(imagesPaths1.get(i).getAddeddate()));
                            p1.setAlbumname(imagesPaths1.get(i).getAlbumname());
                            p1.setAlbumid(imagesPaths1.get(i).getAlbumid());
                            p1.setAlbumtype(imagesPaths1.get(i).getAlbumtype());
                            p1.setResolution(imagesPaths1.get(i).getResolution());
                            p1.setRotate(imagesPaths1.get(i).getRotate());
                            long millis = imagesPaths1.get(i).getDurationmilisecond();
                            p1.setDurationmilisecond(millis);
                            if (millis != 0) {
                                String duration = (millis / (1000 * 60 * 60) % 24) + ":"
                                        + (millis / (1000 * 60) % 60) + ":"
                                        + (millis / 1000) % 60;
                                p1.setDuration(duration);
                            } else {
                                p1.setDuration("0");
                            }
                            imagesPaths.add(p1);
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
            // Hides the animation only on the first load, when init showed it.
            if (isLoading) {
                animation_view.setVisibility(View.GONE);
            }

            // Selection always starts empty after a load. From here on the adapter and
            // booleanArray1 share this one array.
            booleanArray1 = new SparseBooleanArray();
            // A new adapter replaces any previous one, so every row is bound again and takes its
            // thumbnail from the cache when one is there.
            imageAdapter = new ImageAdapter(getActivity(), imagesPaths, booleanArray1);
            grid.setAdapter(imageAdapter);

        }
    }

    /**
     * Formats a timestamp in milliseconds into the display string. Unlike getAddedDate it does not
     * multiply by 1000, and any text that does not parse, the empty string included, becomes the
     * current time.
     */
    public String getAddedDateSort(String date) {
        int year = 0;
        int month1 = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(date));

        } catch (NumberFormatException ex) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        year = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        String time = day + " " + month[month1 - 1] + " " + year + " " + hour + " :" + minute + " :" + second;
        return time;
    }

    /**
     * Formats a timestamp stored in seconds. Empty or unparsable text gives the current time.
     * Example: 60 becomes 60000 ms, one minute past the epoch in the device's time zone.
     */
    public String getAddedDate(String date) {
        int year = 0;
        int month1 = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        Calendar calendar = Calendar.getInstance();
        try {
            if (date.equals(""))
                calendar.setTimeInMillis(System.currentTimeMillis());
            else
                calendar.setTimeInMillis(Long.parseLong(date) * 1000L);
        } catch (NumberFormatException ex) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        year = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        // Same layout as the other formatters: day, month name, year, then hour :minute :second
        // without padding.
        String time = day + " " + month[month1 - 1] + " " + year + " " + hour + " :" + minute + " :" + second;
        return time;
    }

    /**
     * Grid adapter over mList, with the selection kept in booleanArray and keyed by position. A
     * click changes both the array and the clicked row's views directly, so toggling one row needs
     * no rebind.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {


        SparseBooleanArray booleanArray;
        LayoutInflater mInflater;
        ArrayList<PhotosData> mList;
        Context mContext;

        public ImageAdapter(Activity act, ArrayList<PhotosData> mList, SparseBooleanArray booleanArray) {
            super();
            this.mList = mList;
            this.booleanArray = booleanArray;
            mContext = act;
        }

        /**
         * Replaces the selection and rebinds every row so the new marks show at once.
         */
        public void setSparseArray(SparseBooleanArray booleanArray) {
            this.booleanArray = booleanArray;
            notifyDataSetChanged();
        }

        /**
         * Returns a new array that marks every position of mList, and leaves the adapter's own
         * selection unchanged.
         */
        public SparseBooleanArray getSparseAraay() {
            SparseBooleanArray sb = new SparseBooleanArray();
            for (int i = 0; i < mList.size(); ++i) {
                sb.put(i, true);
            }
            return sb;
        }

        /**
         * Marks every position in the current selection and returns all paths in list order.
         */
        public ArrayList<String> getCheckedAllItems() {
            ArrayList<String> mTempArry = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                booleanArray.put(i, true);
                mTempArry.add(mList.get(i).getImagepath());
            }
            return mTempArry;
        }

        /**
         * Returns light records with only path and duration, in list order. Move and copy use both
         * fields, while hide and delete find the saved record by path alone.
         */
        public ArrayList<PhotosData> getCheckedItems() {
            ArrayList<PhotosData> mTempArry = new ArrayList<PhotosData>();

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    PhotosData p1 = new PhotosData();
                    p1.setImagepath(mList.get(i).getImagepath());
                    p1.setDurationmilisecond(mList.get(i).getDurationmilisecond());
                    mTempArry.add(p1);
                }
            }
            Log.e("array", "" + mTempArry.size());
            return mTempArry;
        }

        public Integer getCheckedcounts() {
            Integer count = 1;
            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Counts the true entries over mList's positions. Entries at or beyond the list size are
         * not counted.
         */
        public Integer getCheckedCountForTextView() {
            Integer count = 0;

            for (int i = 0; i < mList.size(); i++) {
                if (booleanArray.get(i)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Holds the row's views: ivPhoto for the thumbnail, picture whose background marks
         * selection, mCheckBox for the check mark, tvDuration for the length text and lay_rel as
         * the click target.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivPhoto, picture;
            TextView tvDuration;
            RelativeLayout lay_rel;

            ImageButton mCheckBox;


            public ViewHolder(View itemView) {
                super(itemView);
                ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
                mCheckBox = itemView.findViewById(R.id.rememberMeCheckBox);
                picture = itemView.findViewById(R.id.picture);
                tvDuration = itemView.findViewById(R.id.tvDuration);
                lay_rel = itemView.findViewById(R.id.lay_rel);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // The mark and overlay are set or cleared on every bind, since a recycled view may
                // still show another row's state.
                if (booleanArray.get(position)) {
                    holder.mCheckBox.setBackgroundResource(R.drawable.iv_photo_checked);
                    holder.picture.setBackgroundColor(Color.parseColor("#55000000"));

                } else {
                    holder.mCheckBox.setBackgroundResource(0);
                    holder.picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                // The duration text was formatted by GetVideoAdded, so the bind does no time math.
                holder.tvDuration.setText(mList.get(position).getDuration());
                final String imagePath = mList.get(position).getImagepath();
                if (imagePath != null && !imagePath.equals("")) {

                    // The view is tagged with its path, and a thumbnail task draws only into a
                    // view still showing its path. A path without a thumbnail yet gets a task of
                    // its own on every bind, and the recycled view is cleared meanwhile. The map
                    // is a WeakHashMap, so entries can disappear once no other strong reference
                    // holds the path string, and thumbnails may then be generated again.
                    holder.ivPhoto.setTag(imagePath);
                    if (thumbnailCache.get(imagePath) != null) {
                        holder.ivPhoto.setImageBitmap(thumbnailCache.get(imagePath));
                    } else {
                        holder.ivPhoto.setImageBitmap(null);
                        GetthumbnailTask getthumbnailTask = new GetthumbnailTask(holder.ivPhoto);
                        getthumbnailTask.execute(imagePath);
                        thumbnailCache.put(imagePath, null);
                    }
                    Log.e("imagepath", "" + imagePath);
                }
                // The listener keeps the position from bind time. In selection mode it flips the
                // row's mark and overlay, sends the new count to MainActivity and leaves selection
                // mode at zero; outside selection mode it opens the viewer.
                holder.lay_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (enableSelectionMode) {
                            if (booleanArray.get(position)) {
                                // Looked up inside the clicked lay_rel, so the check mark and the
                                // overlay view must be its descendants in the row layout.
                                ImageButton checkmark = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                                ImageView picture = (ImageView) view.findViewById(R.id.picture);
                                checkmark.setBackgroundResource(0);
                                picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }

                            if (!booleanArray.get(position)) {
                                ImageButton checkmark = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                                ImageView picture = (ImageView) view.findViewById(R.id.picture);
                                checkmark.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture.setBackgroundColor(Color.parseColor("#55000000"));
                            }
                            // Flipped after the views were updated, because those updates were
                            // chosen from the old value.
                            booleanArray.put(position, !booleanArray.get(position));
                            Integer checkedCount = getCheckedCountForTextView();
                            ((MainActivity) getActivity()).setSelectedPhoto("" + checkedCount);
                            // When nothing is left selected, selection mode ends and the normal
                            // menu returns.
                            if (checkedCount == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                ((MainActivity) getActivity()).refreshAfterDelete();
                            }

                        } else {

                            Intent intent = new Intent(getActivity(), ImageSlidingActivity.class);
                            Log.e("position", "" + position);
                            intent.putExtra("position", position);
                            // The viewer gets the whole display list through a static setter
                            // rather than through the intent, and the position indexes into that
                            // list.
                            ImageSlidingActivity.setArray(imagesPaths);
                            // Started from the activity with request code 49, so the result goes
                            // to the activity's onActivityResult rather than this fragment's.
                            getActivity().startActivityForResult(intent, 49);
                        }
                    }
                });

                // Always enters selection mode and refreshes the menu and action bar, then toggles
                // this row as a click would. So a long press on a row that is already selected
                // deselects it.
                holder.lay_rel.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        enableSelectionMode = true;
                        getActivity().invalidateOptionsMenu();
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.changeActionbar();

                        if (enableSelectionMode) {
                            if (booleanArray.get(position)) {

                                ImageButton checkmark = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                                ImageView picture = (ImageView) view.findViewById(R.id.picture);
                                checkmark.setBackgroundResource(0);
                                picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }
                            if (!booleanArray.get(position)) {

                                ImageButton checkmark = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                                ImageView picture = (ImageView) view.findViewById(R.id.picture);
                                checkmark.setBackgroundResource(R.drawable.iv_photo_checked);
                                picture.setBackgroundColor(Color.parseColor("#55000000"));
                            }
                            booleanArray.put(position, !booleanArray.get(position));

                            Integer checkedCount = getCheckedCountForTextView();
                            mainActivity.setSelectedPhoto("" + checkedCount);
                            if (checkedCount == 0) {
                                enableSelectionMode = false;
                                getActivity().invalidateOptionsMenu();
                                ((MainActivity) getActivity()).refreshAfterDelete();
                            }
                        }
                        // Returning true consumes the event, so the plain click listener does not
                        // also fire.
                        return true;


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

    }

    //check for permisson for marshmallow version above
    public boolean isStoragePermissionGranted() {

        // Below API 23 storage permission is granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("sdcard", "Permission is granted");
            return true;
        }

        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v("sdcard", "Permission is granted");
            return true;
        } else {

            Log.v("sdcard", "Permission is revoked");
            // Requested through the activity with request code 1, so the answer goes to the
            // activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }


    }

    /**
     * Logs a grant of the first requested permission; nothing else happens here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }

    }

    /**
     * Copies in 1024-byte chunks and returns true when finished. The absolute path check comes
     * first, because opening a FileOutputStream on the source would empty it before any byte is
     * read.
     */
    private boolean copyFile(File sourceFile, File destFile) throws IOException {
        if (sourceFile.getAbsolutePath().toString().equals(destFile.getAbsolutePath().toString())) {
            return false;
        } else {
            InputStream in = new FileInputStream(sourceFile);
            OutputStream out = new FileOutputStream(destFile);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        }
    }

    /**
     * Shows a dialog listing albums from DataClass. Tapping a row passes the selection and the row
     * index to ShowAlertOption and closes the dialog. Add album opens addAlbimDialogue, whose save
     * refreshes this same list through moveAlbumListAdapter.
     */
    public void getAlbumList(ArrayList<PhotosData> tempArray) {
        albumDatas = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialoglayout = inflater.inflate(R.layout.lout_photomove_dialogue, null);
        // The framework AlertDialog is used here, while deletePhotoFromMenu and ShowAlertOption
        // use the support one.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setView(dialoglayout);

        final android.app.AlertDialog alertDialog = builder.create();
        TextView tvAddAlbum = (TextView) dialoglayout.findViewById(R.id.tvAddAlbum);
        TextView tvCancel = (TextView) dialoglayout.findViewById(R.id.tvCancel);
        TextView tvOkay = (TextView) dialoglayout.findViewById(R.id.tvOkay);
        listAlbum = (ListView) dialoglayout.findViewById(R.id.listAlbum);
        moveAlbumListAdapter = new MoveAlbumListAdapter(getActivity());
        listAlbum.setAdapter(moveAlbumListAdapter);
        // The layout's cancel label is blanked and the OK label is renamed Cancel, so tvOkay is
        // the one visible button that closes the dialog.
        tvCancel.setText("");
        tvOkay.setText("Cancel");
        tvOkay.setTextColor(getResources().getColor(R.color.tabsScrollColor));
        DataClass dc = new DataClass();
        albumDatas = dc.getAlbumFirstView(getActivity());
        moveAlbumListAdapter.addAll(albumDatas, "");
        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row, which ShowAlertOption uses as an index into albumDatas.
                ShowAlertOption(tempArray, i);
                alertDialog.dismiss();
            }
        });

        tvAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAlbimDialogue();

            }
        });


        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


// change height and width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Example: on a 1080 by 1920 pixel screen the dialog becomes 864 by 1344 pixels.
        int width = (int) (displaymetrics.widthPixels * 0.8);
        int height = (int) (displaymetrics.heightPixels * 0.7);

        // The size is set after show, because the dialog window applies its own layout when it is
        // shown.
        alertDialog.getWindow().setLayout(width, height);

    }

    /**
     * Moves one video and keeps the media store and the saved list in step. A rename is tried
     * first; if it fails, the file is copied, the old row deleted, a new row inserted and the
     * source deleted. In both cases updateMoveFilePreference then swaps the saved record in place.
     */
    public void movefile(File from, File to, long millisecond, int i) {

        // Compares the two abstract paths, so a move onto the same path does nothing.
        if (!from.equals(to)) {
            if (from.renameTo(to)) {
                // The old row is deleted by its path before a row for the new path is inserted.
                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, to.getPath());
                values.put(MediaStore.Video.Media.DATE_TAKEN, to.lastModified());
                values.put(MediaStore.Video.Media.DURATION, millisecond);
                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(Uri.parse("file://" + to.getPath()), null);
            } else {
                // A failed copy leaves the video where it is, with its media store row and entry.
                try {
                    copyFile(from, to);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, to.getPath());
                values.put(MediaStore.Video.Media.DATE_TAKEN, to.lastModified());
                values.put(MediaStore.Video.Media.DURATION, millisecond);
                getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});
                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(Uri.parse("file://" + to.getPath()), null);

                from.delete();
            }
            // Runs after the insert, because it queries the new row to build the saved record.
            updateMoveFilePreference(to.getPath(), from.getPath());
        }
    }


    /**
     * Looks up the media store row for the new path, then replaces the saved list entry whose path
     * equals path_remove with a record built from that row. The new record goes in at the same
     * index, so the saved order is kept. Matching relies on PhotosData equality against a probe
     * object that has only the path set. The list is written back after the loop, when it was
     * loaded; an empty saved list, or no row for the new path, leaves it as it is.
     */
    public void updateMoveFilePreference(String path_add, String path_remove) {

        // One query by exact path, for the columns that make up a saved record. date_modified is
        // stored as the added date.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, "date_modified", MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION}, MediaStore.Images.Media.DATA + "=?", new String[]{path_add}, null);
        ArrayList<PhotosData> photosData = null;
//in case if cursor is not null
        if (cursor != null) {

//declare indexes of properties which you need from Cursor
            int bucket_display_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int albumid = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int title_index = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
            int duration_ind = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int resolution_ind = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            for (int counter = 0; counter < cursor.getCount(); counter++) {
                cursor.moveToPosition(counter);
                // Read as strings so the saved record keeps the raw numbers. GetVideoAdded formats
                // them later, DATE_TAKEN as milliseconds and date_modified as seconds.
                String datecreated = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String date_added = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                String title = cursor.getString(title_index);
                String imagepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {
                    PhotosData p1 = new PhotosData();
                    p1.setImagepath(imagepath);
                    p1.setImageName(title);
                    p1.setCreateddate(datecreated);
                    p1.setAddeddate(date_added);
                    p1.setAlbumname(cursor.getString(bucket_display_name));
                    p1.setAlbumid(cursor.getString(albumid));
                    p1.setAlbumtype("1");
                    // A moved video gets rotation 0 and album type "1", whatever its old record
                    // held.
                    p1.setRotate(0);
                    p1.setResolution(cursor.getString(resolution_ind));
                    p1.setDurationmilisecond(cursor.getLong(duration_ind));

                    // The saved list is read from preferences again for each cursor row, so each
                    // row starts from the stored list.
                    if (!(PrefUtils.getVideoList(getActivity())).equals("")) {
                        photosData = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                        PhotosData p2 = new PhotosData();
                        p2.setImagepath(path_remove);
                        if (photosData.contains(p2)) {
                            if (photosData.indexOf(p2) != -1) {
                                int index = photosData.indexOf(p2);

                                photosData.remove(index);
                                photosData.add(index, p1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (photosData != null) {
                PrefUtils.setVideoList(getActivity(), gson.toJson(photosData));
            }

            cursor.close();
        }
    }

    /**
     * Works like updateMoveFilePreference, but the record for the new path is appended to the end
     * of the saved list, and only when the source path has a saved entry. The source entry stays,
     * and path_remove is used only for that check.
     */
    public void copyFilePreference(String path_add, String path_remove) {

        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, "date_modified", MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION}, MediaStore.Images.Media.DATA + "=?", new String[]{path_add}, null);
        ArrayList<PhotosData> photosData = null;
//in case if cursor is not null
        if (cursor != null) {

//declare indexes of properties which you need from Cursor
            int bucket_display_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int albumid = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int title_index = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
            int duration_ind = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int resolution_ind = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            for (int counter = 0; counter < cursor.getCount(); counter++) {
                cursor.moveToPosition(counter);
                String datecreated = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String date_added = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                String title = cursor.getString(title_index);
                String imagepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {
                    PhotosData p1 = new PhotosData();
                    p1.setImagepath(imagepath);
                    p1.setImageName(title);
                    p1.setCreateddate(datecreated);
                    p1.setAddeddate(date_added);
                    p1.setAlbumname(cursor.getString(bucket_display_name));
                    p1.setAlbumid(cursor.getString(albumid));
                    p1.setAlbumtype("1");
                    p1.setRotate(0);
                    p1.setResolution(cursor.getString(resolution_ind));
                    p1.setDurationmilisecond(cursor.getLong(duration_ind));
                    if (!(PrefUtils.getVideoList(getActivity())).equals("")) {
                        photosData = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
                        PhotosData p2 = new PhotosData();
                        p2.setImagepath(path_remove);

                        if (photosData.contains(p2)) {
                            if (photosData.indexOf(p2) != -1) {
                                // Appended, so the copy comes last in the saved order and shows at
                                // the end when setting 4 keeps that order.
                                photosData.add(p1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (photosData != null) {
                PrefUtils.setVideoList(getActivity(), gson.toJson(photosData));
            }

            cursor.close();
        }
    }

    /**
     * Asks the media scanner to look at the external storage root. From KITKAT on it sends the
     * scan-file broadcast; earlier versions send ACTION_MEDIA_MOUNTED for the same root.
     */
    public void refreshGallery() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://"
                    + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);
        } else {
            getActivity().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Dialog that creates an album folder. A spinner lists Internal Storage and each extra mount
     * by its last path segment, and Save creates root/PhotoGallery/Pictures/name. The
     * PhotoGallery/Pictures roots for all volumes are saved through PrefUtils.setList before the
     * dialog opens.
     */
    public void addAlbimDialogue() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialoglayout = inflater.inflate(R.layout.lout_add_album, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setView(dialoglayout);

        final android.app.AlertDialog alertDialog = builder.create();

        final EditText etAlbumName = (EditText) dialoglayout.findViewById(R.id.etAlbumName);
        TextView tvCancel = (TextView) dialoglayout.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) dialoglayout.findViewById(R.id.tvSave);
        final Spinner spStorage = (Spinner) dialoglayout.findViewById(R.id.storage);
        Gson gson = new Gson();
        Type stringListType = new TypeToken<List<String>>() {
        }.getType();
        ArrayList<String> albumRoots;
        if (PrefUtils.getList(getActivity()).
                equals("")) {
            albumRoots = new ArrayList<>();
        } else {
            albumRoots = new ArrayList<String>();
        }
        List<String> list = new ArrayList<String>();

        // Internal storage is always spinner index 0, and the save handler depends on that.
        list.add("Internal Storage");
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            String creationPath = rootPath + "/PhotoGallery/Pictures";
            albumRoots.add(creationPath);
        } else {
            boolean isKitKatWithSdCard = false;
            isKitKatWithSdCard = Environment.getExternalStorageState().equals(

                    Environment.MEDIA_MOUNTED);
            if (getResources().getBoolean(R.bool.isTab)) {
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                String creationPath = rootPath + "/PhotoGallery/Pictures";
                albumRoots.add(creationPath);
            } else if (isKitKatWithSdCard) {
                // On phones before Lollipop with mounted storage, the root comes from the
                // EMULATED_STORAGE_TARGET environment variable.
                String rootPath = System.getenv("EMULATED_STORAGE_TARGET");
                String creationPath = rootPath + "/" + "PhotoGallery/Pictures";
                albumRoots.add(creationPath);
            } else {
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                String creationPath = rootPath + "/PhotoGallery/Pictures";
                albumRoots.add(creationPath);
            }

        }
        DataClass data = new DataClass();
        ArrayList<String> pathList = data.getExternalMounts();
        for (int i = 0; i < pathList.size(); i++) {
            String mount = pathList.get(i);
            // Example: a mount at /mnt/media_rw/sdcard1 gives the label sdcard1 and the root
            // /storage/sdcard1/PhotoGallery/Pictures.
            String volumeName = mount.substring(mount.lastIndexOf('/') + 1);
            list.add(volumeName);

            String rootPath = "/storage/" + volumeName;
            String creationPath = rootPath + "/PhotoGallery/Pictures";

            albumRoots.add(creationPath);
        }

        // The list is saved as JSON and replaces the stored one each time the dialog opens.
        PrefUtils.setList(getActivity(), gson.toJson(albumRoots));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spStorage.setAdapter(dataAdapter);

        spStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty name closes the dialog without creating anything.
                if (etAlbumName.getText().length() > 0) {
                    String loactionrootpath = "";
                    if (spStorage.getSelectedItemPosition() == 0) {
                        loactionrootpath = Environment.getExternalStorageDirectory().getPath();
                    } else {
                        // Other entries map back to /storage/ plus their label, the same roots
                        // that were saved above.
                        loactionrootpath = "/storage/" + spStorage.getSelectedItem().toString();

                    }
                    createAlbumdir(loactionrootpath, etAlbumName.getText().toString());
                    File newFile = new File(loactionrootpath + "/PhotoGallery/Pictures/" + etAlbumName.getText().toString());
                    // When the folder could not be made, its parent Pictures folder becomes the
                    // destination; when it exists and is empty, the new folder itself does.
                    if (!newFile.isDirectory()) {
                        imageMovePath = newFile.getParent().toString();
                    } else {
                        if (newFile.listFiles().length == 0) {
                            imageMovePath = newFile.getPath().toString();
                        }
                    }
                    DataClass dc = new DataClass();
                    albumDatas = dc.getAlbumFirstView(getActivity());
                    // Opened from the toolbar's add album, there is no album list to refresh.
                    if (moveAlbumListAdapter != null)
                        moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
                }
                // Dismissed whether or not a name was entered.
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Makes the album folder and any missing parents, and only prints the result. An existing
     * folder is left alone.
     */
    public void createAlbumdir(String rootPath, String albumName) {

        File dir = new File(rootPath + "/PhotoGallery/Pictures/" + albumName);

        if (!dir.exists() || !dir.isDirectory()) {
            try {
                boolean wasSuccessful = dir.mkdirs();
                if (wasSuccessful) {
                    System.out.println("Album created");
                } else {
                    System.out.println("Album is not created");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets imageMovePath from the tapped album, then offers Move, Copy and Cancel. Move and Copy
     * start a MoveImageTask with the album's path, the mode flag and the album name, and the task
     * writes into imageMovePath.
     */
    public void ShowAlertOption(final ArrayList<PhotosData> tempArray, final int albumposition) {
        // When the album path is not a directory, its parent folder becomes the target; when it is
        // an empty directory, the path itself does.
        File newFile = new File(albumDatas.get(albumposition).getAlbumpath());
        if (!newFile.isDirectory()) {
            imageMovePath = newFile.getParent().toString();
        } else {
            if (newFile.listFiles().length == 0) {
                imageMovePath = newFile.getPath().toString();
            }
        }
        List<String> values = new ArrayList<String>();
        values.add("Move");
        values.add("Copy");
        values.add("Cancel");


        final CharSequence[] option = values.toArray(new String[values.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // item follows the order of values: 0 is Move, 1 is Copy and 2 is Cancel.
                if (item == 0) {
                    MoveImageTask moveImageTask = new MoveImageTask();
                    Object[] obj = new Object[]{tempArray, albumDatas.get(albumposition).getAlbumpath(), true, albumDatas.get(albumposition).getAlbumname()};
                    if (tempArray.size() > 0) {
                        moveImageTask.execute(obj);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 1) {
                    MoveImageTask moveImageTask = new MoveImageTask();
                    Object[] obj = new Object[]{tempArray, albumDatas.get(albumposition).getAlbumpath(), false, albumDatas.get(albumposition).getAlbumname()};
                    if (tempArray.size() > 0) {
                        moveImageTask.execute(obj);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one Video first!..", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else if (item == 2) {
                    dialog.cancel();
                }

            }
        });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Moves each selected video to the file that Utills.hiddenFile gives for its name, removes its
     * media store row, and moves its saved record from the video list to the hidden list. The
     * dialog shows progress as done/total, and onPostExecute rescans storage and reloads the grid.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        ArrayList<PhotosData> mTempArry = new ArrayList<>();

        public HidePhotoTask(ArrayList<PhotosData> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide Videos...");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            int totalcount = mTempArry.size();
            ArrayList<PhotosData> imagesPaths1;
            // Both lists are read once before the loop and written back after each item, so items
            // finished before an interruption stay recorded.
            if ((PrefUtils.getVideoList(getActivity())).equals("")) {
                imagesPaths1 = new ArrayList<>();
            } else {
                imagesPaths1 = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
            }
            Type Hidetype = new TypeToken<List<HidePhoto>>() {
            }.getType();
            ArrayList<HidePhoto> hidePhotos;
            if ((PrefUtils.getHiddenPhoto(getActivity())).equals("")) {
                hidePhotos = new ArrayList<>();
            } else {
                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getActivity()), Hidetype);
            }
            int count = 0;
            for (int i = 0; i < mTempArry.size(); i++) {
                Log.e("old path", "" + mTempArry.get(i));
                File from = new File(mTempArry.get(i).getImagepath());
                // A hidden video with the same name is kept: this one is then numbered.
                File to = Utills.hiddenFile(from.getName());
                String hidepath = to.getPath();
                Log.e("new path", "" + hidepath);
                // A rename is tried first; when it fails, the file is copied and the source
                // deleted.
                if (from.renameTo(to)) {
                    try {
                        getActivity().getContentResolver().
                                delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});
                        PhotosData p2 = new PhotosData();
                        p2.setImagepath(mTempArry.get(i).getImagepath());
                        if (imagesPaths1.contains(p2)) {
                            if (imagesPaths1.indexOf(p2) != -1) {
                                int index = imagesPaths1.indexOf(p2);

                                HidePhoto hidePhoto1 = new HidePhoto();
                                // The hidden record keeps the path the video had before hiding,
                                // together with the hidden file's name.
                                hidePhoto1.setImagepath(from.getPath());
                                hidePhoto1.setImagenamae(to.getName());
                                hidePhoto1.setDuration(imagesPaths1.get(index).getDuration());
                                hidePhoto1.setType(imagesPaths1.get(index).getAlbumtype());
                                hidePhoto1.setRotate(imagesPaths1.get(index).getRotate());
                                hidePhoto1.setAddeddate(imagesPaths1.get(index).getAddeddate());
                                hidePhoto1.setCreateddate(imagesPaths1.get(index).getCreateddate());
                                // HidePhoto stores the duration in milliseconds as a string.
                                hidePhoto1.setDurationmilisecond(String.valueOf(imagesPaths1.get(index).getDurationmilisecond()));
                                hidePhoto1.setAlbumid(imagesPaths1.get(index).getAlbumid());
                                hidePhoto1.setAlbumname(imagesPaths1.get(index).getAlbumname());
                                hidePhoto1.setResolution(imagesPaths1.get(index).getResolution());
                                hidePhotos.add(hidePhoto1);
                                PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                                // Removed only after the hidden record has been built, since
                                // building it reads this index.
                                imagesPaths1.remove(index);
                            }
                            PrefUtils.setVideoList(getActivity(), gson.toJson(imagesPaths1));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    count++;
                    // Example: the third successful rename out of five selected videos shows 3/5.
                    publishProgress(count + "/" + totalcount);
                } else {
                    // A failed copy leaves the video, its media store row and its entry as they
                    // are.
                    try {
                        copyFile(from, to);

                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }

                    getActivity().getContentResolver().
                            delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});
                    PhotosData p2 = new PhotosData();
                    p2.setImagepath(mTempArry.get(i).getImagepath());
                    if (imagesPaths1.contains(p2)) {
                        if (imagesPaths1.indexOf(p2) != -1) {
                            int index = imagesPaths1.indexOf(p2);

                            HidePhoto hidePhoto1 = new HidePhoto();
                            hidePhoto1.setImagepath(from.getPath());
                            hidePhoto1.setImagenamae(to.getName());
                            hidePhoto1.setDuration(imagesPaths1.get(index).getDuration());
                            hidePhoto1.setType(imagesPaths1.get(index).getAlbumtype());
                            hidePhoto1.setRotate(imagesPaths1.get(index).getRotate());
                            hidePhoto1.setAddeddate(imagesPaths1.get(index).getAddeddate());
                            hidePhoto1.setCreateddate(imagesPaths1.get(index).getCreateddate());
                            hidePhoto1.setDurationmilisecond(String.valueOf(imagesPaths1.get(index).getDurationmilisecond()));
                            hidePhoto1.setAlbumid(imagesPaths1.get(index).getAlbumid());
                            hidePhoto1.setAlbumname(imagesPaths1.get(index).getAlbumname());
                            hidePhoto1.setResolution(imagesPaths1.get(index).getResolution());
                            hidePhotos.add(hidePhoto1);
                            PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));
                            imagesPaths1.remove(index);
                        }
                        PrefUtils.setVideoList(getActivity(), gson.toJson(imagesPaths1));
                    }
                    // The source is deleted once copied. This relies on the hidden folder never
                    // being the source folder, since copyFile refuses a same-path copy.
                    from.delete();
                }

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread. values[0] is the count text passed to publishProgress.
            loading.setMessage(values[0] + "  Hide Videos... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://"
                        + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                + Environment.getExternalStorageDirectory())));
            }
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            init1();
        }
    }

    /**
     * Makes an 80 by 80 thumbnail from the video's micro-kind frame and recycles the bitmap in
     * between. If no frame can be read, extractThumbnail gets null and returns null, compress then
     * throws, and the catch leaves the result null.
     */
    public Bitmap generateThum(String path) {
        Bitmap ThumbBitmap = null;
        try {
            ThumbBitmap = ThumbnailUtils.extractThumbnail(
                    ThumbnailUtils.createVideoThumbnail(path,
                            MediaStore.Images.Thumbnails.MICRO_KIND),
                    80, 80,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        return ThumbBitmap;

    }

    /**
     * Makes one thumbnail off the main thread, stores it in thumbnailCache under its path, and
     * shows it only if the view's tag still holds that path.
     */
    private class GetthumbnailTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageViewReference;
        String key;

        public GetthumbnailTask(ImageView imageView) {
            imageViewReference = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            key = params[0];
            Bitmap thumbnail = generateThum(params[0]);
            // Written from the worker thread. A failed thumbnail stores null, so the next bind of
            // that path starts another task.
            thumbnailCache.put(key, thumbnail);
            return thumbnail;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task, or one whose view now shows another item, does not touch the view.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null && key.equals(imageViewReference.getTag())) {
                imageViewReference.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * ScreenShotable hooks: this screen offers no bitmap and takes no screenshot.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void takeScreenShot() {

    }

    /**
     * Cancels a load that has not finished. Passing true also interrupts the worker thread, and a
     * cancelled AsyncTask calls onCancelled instead of onPostExecute, so the grid is not touched.
     */
    @Override
    public void onDestroy() {
        if (getVideoAdded != null && getVideoAdded.getStatus() != AsyncTask.Status.FINISHED) {
            getVideoAdded.cancel(true);
        }
        super.onDestroy();
    }


    /**
     * Deletes each selected file and its media store row, and drops the matching saved record.
     * When the saved list is empty, photosDatas stays null. The contains call then throws inside
     * the try for every item, which is caught, and null is written back as the list.
     */
    public class DeleteAsync extends AsyncTask<Void, String, Void> {
        ArrayList<PhotosData> mTempArry = new ArrayList<>();
        ArrayList<PhotosData> photosDatas;

        public DeleteAsync(ArrayList<PhotosData> mTempArry) {
            this.mTempArry = mTempArry;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete Videos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The saved list is read once before the loop and written once after it.
            int totalcount = mTempArry.size();
            if (!(PrefUtils.getVideoList(getActivity())).equals("")) {
                photosDatas = gson.fromJson(PrefUtils.getVideoList(getActivity()), type);
            }
            for (int i = 0; i < mTempArry.size(); i++) {
                Log.e("old path", "" + mTempArry.get(i));
                File from = new File(mTempArry.get(i).getImagepath());
                // Each item has its own try, so one failure does not stop the remaining deletes.
                try {
                    getActivity().getContentResolver().
                            delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});

                    from.delete();
                    PhotosData p1 = new PhotosData();
                    p1.setImagepath(mTempArry.get(i).getImagepath());
                    if (photosDatas.contains(p1)) {
                        if (photosDatas.indexOf(p1) != -1) {
                            int index = photosDatas.indexOf(p1);
                            photosDatas.remove(index);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                publishProgress("0" + "/" + totalcount);
            }
            // Every removal is written at once, after the loop.
            PrefUtils.setVideoList(getActivity(), gson.toJson(photosDatas));
            // The rescan broadcast is sent from the worker thread, which sendBroadcast allows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://"
                        + Environment.getExternalStorageDirectory());
                mediaScanIntent.setData(contentUri);
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                + Environment.getExternalStorageDirectory())));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            loading.setMessage(values[0] + "  Delete Video... ");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            // init1 reloads the grid from the list just written and leaves selection mode.
            init1();
            Toast.makeText(getActivity(), "Video deleted", Toast.LENGTH_LONG).show();

        }
    }


}
