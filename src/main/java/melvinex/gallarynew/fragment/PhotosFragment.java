/*
 * Shows the saved photo list as a grid and runs the actions on selected photos: move or copy into
 * an album, delete, hide and share. init or init1 starts GetImagesAdded, which reads the JSON
 * image list from PrefUtils, sorts it by the chosen sort code, turns its dates into text and hands
 * the result to a new ImageAdapter. init must run first, since init1 reuses the grid and layout
 * manager that init creates. The adapter keeps selection in a SparseBooleanArray keyed by grid
 * position, and the menu actions read the checked paths from it. Each file task changes the files,
 * the media store and the saved JSON list, then calls init1 to reload the grid.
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
import android.media.ExifInterface;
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
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import utils.BrightnessFilterTransformation;
import utils.DataClass;
import utils.FragmentChangeInterface;
import utils.MarginDecoration;
import utils.PrefUtils;
import utils.Utills;
import utils.Utils;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.ImageSlidingActivity;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.adapter.MoveAlbumListAdapter;
import melvinex.gallarynew.basiccommon.adservices.RevenueAd;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.HidePhoto;
import melvinex.gallarynew.object.PhotosData;

/**
 * Receives interstitial close events from RevenueAd through onClose, which does nothing with them.
 */
public class PhotosFragment extends Fragment implements RevenueAd.OnInterstitialCloseListener {
    private static final int TYPE_AD = 1;
    private static final int TYPE_ITEM = 2;
    private static final int ITEMS_PER_AD = 6;
    /**
     * Static, so every instance shares it and onPrepareOptionsMenu can read it; while true, a tap
     * on a cell toggles its check instead of opening the photo viewer.
     */
    public static boolean enableSelectionMode;
    /**
     * Static; getAlbumList assigns it, and it stays null until then, which is why the add album
     * save checks it before refreshing the list.
     */
    public static MoveAlbumListAdapter moveAlbumListAdapter;
    public ArrayList<AlbumData> albumDatas;
    public GetImagesAdded getImagesAdded;
    /**
     * Display list built by GetImagesAdded: copies of the saved entries with both dates turned
     * into text. The adapter and the photo viewer both read this list.
     */
    public ArrayList<PhotosData> imagesPaths;
    public View view;
    public ProgressBar pb_loading;
    LottieAnimationView animation_view;
    RecyclerView grid;
    ListView listAlbum;
    /**
     * Selection array handed to each new ImageAdapter. The adapter keeps the same object, so taps
     * in the grid change this array too until selectAll replaces it.
     */
    SparseBooleanArray booleanArray1;
    RevenueAd revenueAd;
    File fileinDirectory;
    FragmentChangeInterface fragmentChangeInterface;
    private ImageAdapter imageAdapter;
    private InterstitialAd interstitialAds;
    private int adInt = 30;
    Gson gson = new Gson();
    /**
     * Changed only by selectAll; checking photos one by one does not set it, so the next selectAll
     * after manual checks always selects all.
     */
    boolean isAllSelected = false;
    /**
     * True only for loads started by init, which show and hide the loading animation; init1
     * reloads without the animation.
     */
    boolean isLoading = false;
    /**
     * Shared by MoveImageTask, DeleteAsync and HidePhotoTask. Each creates a new dialog in
     * onPreExecute and dismisses it in onPostExecute, so only the latest task's dialog is
     * reachable here.
     */
    ProgressDialog loading = null;
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};

    /**
     * Gson list type for the saved image list, used by every parse of PrefUtils.getImageList in
     * this class.
     */
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    /**
     * Folder that MoveImageTask moves or copies into. ShowAlertOption and the add album dialog set
     * it; it is not cleared between uses.
     */
    String imageMovePath;
    /**
     * Created once by init and reused by init1, which only changes its span count.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Builds the RevenueAd with this fragment as its close listener and starts loading an
     * interstitial. The grid shows that interstitial on every third tap.
     */
    private void loadAds( ) {

        revenueAd = new RevenueAd(getContext(),this);
        revenueAd.loadInterstitial(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The permission check decides whether the grid is built now. When the permission request
        // is shown instead, neither init nor loadAds runs on this call, and the view is returned
        // empty.
        this.view = layoutInflater.inflate(R.layout.fragment_photos, container, false);
        if (isStoragePermissionGranted()) {
            init();
            loadAds();
        }
        setHasOptionsMenu(true);

        // Redraws the menu so onPrepareOptionsMenu applies the current selection state.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            getActivity().invalidateOptionsMenu();
        return this.view;
    }

    /**
     * Runs each time the menu is redrawn, which invalidateOptionsMenu triggers whenever selection
     * mode starts or ends.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Selection actions are shown only while photos or videos are being selected
        if (PhotosFragment.enableSelectionMode || AllVideoFragment.enableSelectionMode) {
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
     * Starts a full load. It finds the views, builds a grid with the column count from Settings
     * and starts GetImagesAdded with the loading animation.
     */
    public void init() {
        isLoading = true;
        // Any earlier selection mode is dropped, because the adapter built after the load starts
        // with nothing checked.
        enableSelectionMode = false;


        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
        // Column count saved in Settings under param_valid_column; it becomes the span count of
        // the grid.
        int column = Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column");

        grid = ((RecyclerView) view.findViewById(R.id.grid));
        grid.setHasFixedSize(true);
        // The grid has the column count chosen in Settings. The carousel manager built below is
        // configured but never attached.
        gridLayoutManager = new GridLayoutManager(getActivity(), column, GridLayoutManager.VERTICAL, false);
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        grid.setLayoutManager(gridLayoutManager);
        // A refresh runs init again on the same grid, which keeps its one decoration.
        if (grid.getItemDecorationCount() == 0)
            grid.addItemDecoration(new MarginDecoration(getActivity()));

        // A new task is made each time, since an AsyncTask instance runs only once; onDestroy
        // cancels the latest one.
        getImagesAdded = new GetImagesAdded();
        getImagesAdded.execute();

    }

    /**
     * Reloads after a file task. It reuses the grid and layout manager from init, so init must
     * have run first. It applies the current column setting and reruns GetImagesAdded without the
     * animation.
     */
    public void init1() {
        Log.e("TAG", "init1:=== ");
        isLoading = false;
        enableSelectionMode = false;
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
        // Picks up a column count changed in Settings since the last load.
        gridLayoutManager.setSpanCount(Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_column"));
        grid.setLayoutManager(gridLayoutManager);
        getImagesAdded = new GetImagesAdded();
        getImagesAdded.execute();
    }

    /**
     * Opens the album picker for the checked photos. The picker leads to ShowAlertOption and from
     * there to MoveImageTask.
     */
    public void addAlbum() {
        ArrayList<String> tempAlbum = imageAdapter.getCheckedItems();
        if (tempAlbum.size() > 0) {
            getAlbumList(tempAlbum);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation before DeleteAsync removes the checked photos.
     */
    public void deletePhoto() {
        ArrayList<String> tempAlbum = imageAdapter.getCheckedItems();
        if (tempAlbum.size() > 0) {
            deletePhotoFromMenu(tempAlbum);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shares every checked photo in a single send intent.
     */
    public void SharePhoto() {
        ArrayList<String> tempAlbum = imageAdapter.getCheckedItems();
        if (tempAlbum.size() > 0) {
            shareMultiplePhotos(tempAlbum);
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The hidden folder is created before the count check, so it is made even when nothing is
     * selected.
     */
    public void hidePhoto() {
        ArrayList<String> tempArray = imageAdapter.getCheckedItems();
        createImageDir();
        if (tempArray.size() > 0) {
            new HidePhotoTask(tempArray).execute();
        } else {
            Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles between all and none. Selecting all builds a fresh array with every grid position
     * set, so the count shown is the list size: 40 photos show 40. Clearing leaves selection mode
     * and shows 0.
     */
    public void selectAll() {
        if (isAllSelected) {
            isAllSelected = false;
            enableSelectionMode = false;
            booleanArray1 = new SparseBooleanArray();
            refreshAdapter();
            ((MainActivity) getActivity()).setSelectedPhoto(booleanArray1.size() + "");
        } else {
            isAllSelected = true;
            enableSelectionMode = true;
            booleanArray1 = imageAdapter.getSparseAraay();
            ((MainActivity) getActivity()).setSelectedPhoto(booleanArray1.size() + "");
            refreshAdapter();
        }
    }

    /**
     * Makes sure the hidden photo folder at Utills.SDCARD_PATH exists before HidePhotoTask renames
     * or copies photos into it. A failed mkdirs is not reported.
     */
    public void createImageDir() {
        File dir = new File(Utills.SDCARD_PATH);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
            return;
        } else {
            try {
                dir.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the adapter booleanArray1 and redraws every cell with it, so adapter and fragment
     * share one selection object again.
     */
    public void refreshAdapter() {
        imageAdapter.setSparseArray(booleanArray1);
    }

    /**
     * Each path becomes a file URI in EXTRA_STREAM. The intent declares image/jpeg for all of
     * them, whatever their real format.
     */
    public void shareMultiplePhotos(ArrayList<String> pathofImages) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        sharingIntent.setType("image/jpeg");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String file : pathofImages) {
            File fileIn = new File(file);
            Uri u = Uri.fromFile(fileIn);
            uris.add(u);
        }
        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(sharingIntent);
    }

    /**
     * Yes starts DeleteAsync with the given paths; No or a cancel leaves the files and lists as
     * they are.
     */
    public void deletePhotoFromMenu(final ArrayList<String> listPath) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Do you want to Delete it?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        DeleteAsync asyncTask = new DeleteAsync(listPath);
                        asyncTask.execute();
                        arg0.dismiss();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                    }
                });

        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    /**
     * Decodes the full file, scales it to 512 pixels wide keeping the aspect ratio, then rotates
     * it by the given degrees. A 4000 by 3000 photo becomes 512 by 384, and a 90 degree turn
     * yields 384 by 512. The ImageView argument is not read.
     */
    public Bitmap rotateImage(String file, int rotate, ImageView ivPreview) {
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        int newWidth = 512;
        // Integer division rounds the height down: 1000 by 333 gives 333 * 512 / 1000 = 170.
        int newHeight = bitmap.getHeight() * newWidth / bitmap.getWidth();
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        // The matrix turns the scaled bitmap; for 90 or 270 degrees the width and height swap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }


    /**
     * Formats a created date held in milliseconds as day, month name, year, then hour :minute
     * :second without zero padding, so minute 7 shows as 7. An empty or non-numeric string gives
     * the current time instead.
     */
    public String getAddedDateSort(String timeStamp) {
        Calendar calendar = Calendar.getInstance();
        try {

            if (timeStamp.equals("")) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                // Timestamps are created dates, in milliseconds.
                calendar.setTimeInMillis(Long.parseLong(timeStamp));
            }

        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero based, so adding 1 here and indexing month with mMonth - 1 picks
        // month[0] for January.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        String time = day + " " + month[mMonth - 1] + " " + year + " " + hour + " :" + min + " :" + sec;
        return time;
    }

    /**
     * Same output format as getAddedDateSort, but the input is in seconds, the unit of the media
     * store DATE_MODIFIED column, so it is multiplied by 1000 first. An empty or non-numeric
     * string falls back to the current time.
     */
    public String getAddedDate(String timeStamp) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(timeStamp) * 1000);
        } catch (NumberFormatException e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }

        int year = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        String time = day + " " + month[mMonth - 1] + " " + year + " " + hour + " :" + min + " :" + sec;
        return time;
    }

    /**
     * Reads the EXIF orientation tag and turns it into degrees: 90, 180 or 270 for the matching
     * rotations. Normal, missing, mirrored and other values give 0, and so does a file that cannot
     * be read.
     */
    public int getCameraPhotoOrientation(Context context, String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;

    }

    /**
     * On Android 6 and later it asks for write access when that is missing and returns false at
     * once, without waiting for the answer; the request code is 1. Older versions always return
     * true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("sdcard", "Permission is granted");
                return true;
            } else {

                Log.v("sdcard", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    /**
     * Copies the bytes in 1024 byte blocks and returns true when done. Returns false without
     * opening either file when both paths are the same, and MoveImageTask reads false as nothing
     * copied.
     */
    private boolean copyFile(File source, File dest) throws IOException {

        if (source.getAbsolutePath().toString().equals(dest.getAbsolutePath().toString()))
            return false;

        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(dest);

        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at the end of the file, which ends the loop.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();


        return true;
    }

    /**
     * Shows the album picker for the given paths. albumDatas is refilled here and the list shows
     * the same items in the same order, so a tapped position indexes albumDatas directly in
     * ShowAlertOption.
     */
    public void getAlbumList(final ArrayList<String> tempArray) {
        albumDatas = new ArrayList<>();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.lout_photomove_dialogue, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final android.app.AlertDialog alertDialog = builder.create();

        TextView tvAddAlbum = (TextView) dialogView.findViewById(R.id.tvAddAlbum);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        TextView tvOkay = (TextView) dialogView.findViewById(R.id.tvOkay);
        listAlbum = (ListView) dialogView.findViewById(R.id.listAlbum);

        moveAlbumListAdapter = new MoveAlbumListAdapter(getActivity());
        listAlbum.setAdapter(moveAlbumListAdapter);
        // The middle button is blanked and the okay button is relabelled Cancel, so the dialog
        // offers only add album and Cancel besides the album list.
        tvCancel.setText("");
        tvOkay.setText("Cancel");
        tvOkay.setTextColor(getResources().getColor(R.color.tabsScrollColor));
        DataClass dataClass = new DataClass();
        albumDatas = dataClass.getAlbumFirstView(getActivity());
        moveAlbumListAdapter.addAll(albumDatas, "");

        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The picker closes after the choice; the Move, Copy or Cancel dialog takes over.
                PhotosFragment.this.ShowAlertOption(tempArray, position);
                alertDialog.dismiss();

            }
        });

        tvAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new album dialog refreshes this same list through the static
                // moveAlbumListAdapter.
                addAlbimDialogue();
            }
        });


        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.cancel();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog takes 80 percent of the screen width and 70 percent of its height: 1080 by
        // 1920 pixels gives 864 by 1344. The size is set after show.
        int devicewidth = (int) (displayMetrics.widthPixels * 0.8);
        int deviceheight = (int) (displayMetrics.heightPixels * 0.7);
        alertDialog.getWindow().setLayout(devicewidth, deviceheight);
    }

    // Moves a file and updates the media store and the saved image list.
    public void movefile(File sourceFile, File destFile, String albumname, int resId) {
        // Equal paths skip all work. A rename is tried first; when it fails, the bytes are copied
        // and the source is deleted. In both cases the source row leaves the media store and a
        // destination row is added, with DATE_TAKEN set to the file's last modified time in
        // milliseconds. albumname and resId are not read.
        if (!sourceFile.equals(destFile)) {

            if (sourceFile.renameTo(destFile)) {

                // The old row is matched by _data, the file path column of the media store.
                getActivity().getContentResolver()
                        .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{sourceFile.getPath()});


                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA,
                        destFile.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN,
                        destFile.lastModified());
                getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Tells observers of the destination URI that its content changed.
                getActivity().getContentResolver().notifyChange(
                        Uri.parse("file://" + destFile.getPath()), null);


            } else {

                // A failed copy leaves the photo where it is, with its media store row and entry.
                try {
                    copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                getActivity().getContentResolver()
                        .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{sourceFile.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA,
                        destFile.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN,
                        destFile.lastModified());
                getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getActivity().getContentResolver().notifyChange(
                        Uri.parse("file://" + destFile.getPath()), null);

                // The source is removed only after the copy and media store updates.
                sourceFile.delete();

            }
            // Reached after a rename or a completed copy; a copy that threw has already returned,
            // so the saved list changes only for a file that reached its destination.
            updateMoveFilePreference(destFile.getPath(), sourceFile.getPath());

        }

    }

    /**
     * Asks the media scanner to look at the external storage root. Before KitKat a media mounted
     * broadcast is sent instead.
     */
    public void refreshGallery() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            intent.setData(contentUri);
            getActivity().sendBroadcast(intent);
        } else {
            getActivity().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

    }


    /**
     * Dialog for a new album folder under PhotoGallery/Pictures. The spinner lists Internal
     * Storage followed by the last path segment of each external mount, and on save that name is
     * rebuilt into a path under /storage. The list of PhotoGallery/Pictures roots is saved to
     * PrefUtils as JSON.
     */
    public void addAlbimDialogue() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.lout_add_album, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        final android.app.AlertDialog alertDialog = builder.create();

        final EditText etAlbumName = (EditText) dialogView.findViewById(R.id.etAlbumName);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) dialogView.findViewById(R.id.tvSave);
        final Spinner storagePath = (Spinner) dialogView.findViewById(R.id.storage);
        final Gson gson = new Gson();
        final Type type = new TypeToken<List<String>>() {
        }.getType();

        ArrayList<String> export_dir;
        if (PrefUtils.getList(getActivity()).equals("")) {
            export_dir = new ArrayList<>();
        } else {
            export_dir = new ArrayList<>();
        }


        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Internal Storage");
        // The internal root is added first, so index 0 of export_dir matches spinner position 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            export_dir.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
        } else {
            Boolean sd = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (getResources().getBoolean(R.bool.isTab)) {
                export_dir.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            } else {
                if (sd) {
                    export_dir.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");
                } else {
                    export_dir.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
                }

            }
        }

        DataClass dataClass = new DataClass();
        for (String externalMount : dataClass.getExternalMounts()) {
            Log.e("sdcard path", "" + externalMount);
            // Keeps the text after the last slash, so a mount at /mnt/card shows as card.
            String parentdir = externalMount.substring(externalMount.lastIndexOf('/') + 1);

            spinnerArray.add(parentdir);

            // Added together with the spinner entry, so each later index in export_dir matches a
            // spinner position.
            export_dir.add("/storage/" + parentdir + "/PhotoGallery/Pictures");


        }

        // The whole root list is written again each time the dialog opens.
        PrefUtils.setList(getActivity(), gson.toJson(export_dir));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        storagePath.setAdapter(adapter);

        storagePath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name closes the dialog without creating anything.
                if (etAlbumName.getText().length() > 0) {

                    String parentdirectory;

                    // Position 0 is internal storage. Any other position rebuilds /storage/ plus
                    // the name shown in the spinner, so card gives /storage/card.
                    if (storagePath.getSelectedItemPosition() == 0) {
                        parentdirectory = Environment.getExternalStorageDirectory().getPath();

                    } else {
                        parentdirectory = "/storage/" + storagePath.getSelectedItem().toString();
                        Log.e("parentdirectory", "" + parentdirectory);
                    }


                    createAlbumdir(parentdirectory, etAlbumName.getText().toString());

                    // Same path that createAlbumdir builds: album Trips on internal storage is the
                    // storage root plus /PhotoGallery/Pictures/Trips.
                    File albumDir = new File(parentdirectory + "/PhotoGallery/Pictures/"
                            + etAlbumName.getText().toString());

                    // If the folder could not be made, moves go to its parent, the
                    // PhotoGallery/Pictures folder. A new empty folder becomes the target. An
                    // existing folder that already holds files leaves imageMovePath as it was.
                    if (!albumDir.isDirectory()) {
                        imageMovePath = albumDir.getParent().toString();
                    } else {
                        if (albumDir.listFiles().length == 0) {
                            imageMovePath = albumDir.getPath().toString();
                        }
                    }

                    DataClass dataClass = new DataClass();
                    // Reread so that albumDatas and the adapter keep the same order for the next
                    // tap in the picker.
                    albumDatas = dataClass.getAlbumFirstView(getActivity());
                    // Opened from the toolbar's add album, there is no album list to refresh.
                    if (moveAlbumListAdapter != null)
                        moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    // Creates the album directory.
    public void createAlbumdir(String parentDirectory, String folderName) {
        // Builds parent/PhotoGallery/Pictures/folder and creates every missing level. An existing
        // directory is left alone, and success or failure is only printed.
        File dir = new File(parentDirectory + "/PhotoGallery/Pictures/" + folderName);
        if (dir.exists() && dir.isDirectory()) {
            Log.e("is directory", "true");
            return;
        } else {
            try {
                if (dir.mkdirs()) {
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
     * Picks the destination folder for the chosen album and offers Move, Copy or Cancel. Item 0
     * starts MoveImageTask with the move flag true and item 1 with it false. The task gets the
     * paths, the album path, the move flag and the album name, in that order; the album name only
     * feeds the closing toast.
     */
    public void ShowAlertOption(final ArrayList<String> tempArray, final int position) {
        // Same rule as the add album dialog: a path that is not a directory sends files to its
        // parent, an empty directory is used itself, and a directory with files leaves
        // imageMovePath unchanged.
        File imageDir = new File(albumDatas.get(position).getAlbumpath());
        if (!imageDir.isDirectory()) {
            imageMovePath = imageDir.getParent().toString();
        } else {
            if (imageDir.listFiles().length == 0) {
                imageMovePath = imageDir.getPath().toString();
            }
        }

        List<String> categories = new ArrayList<String>();
        categories.add("Move");
        categories.add("Copy");
        categories.add("Cancel");
        CharSequence[] cs = categories.toArray(new CharSequence[categories.size()]);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Object[] passdata = new Object[]{tempArray, albumDatas.get(position).getAlbumpath(), true, albumDatas.get(position).getAlbumname()};
                    if (tempArray.size() > 0) {
                        new MoveImageTask().execute(passdata);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else if (which == 1) {
                    Object[] passdata = new Object[]{tempArray, albumDatas.get(position).getAlbumpath(), false, albumDatas.get(position).getAlbumname()};
                    if (tempArray.size() > 0) {
                        new MoveImageTask().execute(passdata);
                    } else {
                        Toast.makeText(getActivity(), "Please select at least one photo first!..", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else if (which == 2) {
                    dialog.cancel();
                }
            }
        });

        AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    /**
     * Moves or copies the given paths into imageMovePath on a background thread, then reloads the
     * grid on the main thread.
     */
    public class MoveImageTask extends AsyncTask<Object, Void, String> {
        ArrayList<String> mtemp;
        boolean ismove;
        String newpath;
        String albumname;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                loading = new ProgressDialog(getActivity());
                // The same message is shown when copying.
                loading.setMessage("Move photos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Object... dataParameters) {
            // Parameter order is set by ShowAlertOption: paths, album path, move flag, album name.
            mtemp = ((ArrayList<String>) dataParameters[0]);
            newpath = (String) dataParameters[1];
            ismove = (boolean) dataParameters[2];
            albumname = (String) dataParameters[3];

            for (int position = 0; position < mtemp.size(); position++) {
                File file_from = new File(mtemp.get(position));
                File file_to;


                // The target comes from imageMovePath, replacing the album path read above. With
                // imageMovePath ending in /Pictures/Trips and source /a/IMG_1.jpg, the target ends
                // in /Pictures/Trips/IMG_1.jpg.
                newpath = imageMovePath.toString() + "/" + file_from.getName();

                file_to = new File(newpath);
                // A file of the same name already in the album is kept, and this one is left out.
                if (file_to.exists())
                    continue;
                if (ismove) {
                    // movefile also updates the media store and the saved image list.
                    movefile(file_from, file_to, "", 0);
                } else {
                    boolean isCopied = false;
                    try {
                        isCopied = copyFile(file_from, file_to);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Only a completed copy gets a media store row and a saved list entry; a
                    // failed or skipped copy adds neither.
                    if (isCopied) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA,
                                file_to.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN,
                                file_to.lastModified());
                        getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getActivity().getContentResolver().notifyChange(
                                Uri.parse("file://" + file_to.getPath()), null);
                        // The new entry keeps the rotation saved for the source photo.
                        copyFilePreference(file_to.getPath(), file_from.getPath());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (loading.isShowing())
                    loading.dismiss();
            } catch (Exception r) {

            }

            // Runs on the main thread after every file is handled. It rescans storage, redraws the
            // menu, lets MainActivity refresh and reloads the grid with init1, which also leaves
            // selection mode.
            refreshGallery();
            getActivity().invalidateOptionsMenu();
            ((MainActivity) getActivity()).refreshAfterDelete();
            init1();
            if (ismove) {
                Toast.makeText(getActivity(), "Photos moved to " + albumname, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Photos Copied to " + albumname, Toast.LENGTH_SHORT).show();
            }

        }


    }

    // Replaces the saved entry of a moved image with its new media store data, keeping its rotation.
    public void updateMoveFilePreference(String destPath, String sourcePath) {
        // Looks up the media store row just inserted for destPath. DATE_TAKEN is in milliseconds
        // and DATE_MODIFIED in seconds; both are stored as text in the created and added dates,
        // the units GetImagesAdded expects.
        Cursor mImageCursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION}, MediaStore.Images.Media.DATA + "=?",
                new String[]{destPath}, null);

        if (mImageCursor != null) {
            int idColumn = mImageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int idBucketId = mImageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int idname = mImageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            ArrayList<PhotosData> photosDatas = null;
            // Usually one row. For each row the saved list is read again from PrefUtils, so the
            // copy loaded last is the one written back.
            for (int position = 0; position < mImageCursor.getCount(); position++) {
                mImageCursor.moveToPosition(position);
                String dateTaken = mImageCursor.getString(mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateModified = mImageCursor.getString(mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String name = mImageCursor.getString(idname);
                String path = mImageCursor.getString(mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(path);
                    photosData.setImageName(name);
                    photosData.setCreateddate(dateTaken);
                    photosData.setAddeddate(dateModified);
                    photosData.setAlbumname(mImageCursor.getString(idColumn));
                    photosData.setAlbumid(mImageCursor.getString(idBucketId));
                    // New entries are recorded with album type 0 and no resolution.
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");

                    if (!PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);

                        // The lookup object holds only the source path, so whether it matches
                        // depends on how PhotosData defines equality.
                        PhotosData original = new PhotosData();
                        original.setImagepath(sourcePath);
                        if (photosDatas.contains(original)) {
                            int index = photosDatas.indexOf(original);
                            if (index != -1) {
                                photosData.setRotate(photosDatas.get(index).getRotate());
                                // Removing and then inserting at the same index keeps the photo's
                                // place in the saved order.
                                photosDatas.remove(index);
                                photosDatas.add(index, photosData);
                            }

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only store a list that was actually loaded, so the saved list is not replaced by "null"
            if (photosDatas != null) {
                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
            }
            mImageCursor.close();
        }

    }

    // Adds the copied image with its media store data to the saved image list, keeping the source's rotation.
    public void copyFilePreference(String destPath, String sourcePath) {

        // Builds the entry the same way as updateMoveFilePreference, but appends it to the end of
        // the saved list, so the source entry stays too.
        Cursor mImageCursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION}, MediaStore.Images.Media.DATA + "=?",
                new String[]{destPath}, null);

        if (mImageCursor != null) {
            int idColumn = mImageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int idBucketId = mImageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int idname = mImageCursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            ArrayList<PhotosData> photosDatas = null;
            for (int position = 0; position < mImageCursor.getCount(); position++) {
                mImageCursor.moveToPosition(position);
                String dateTaken = mImageCursor.getString(mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateModified = mImageCursor.getString(mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String name = mImageCursor.getString(idname);
                String path = mImageCursor.getString(mImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(path);
                    photosData.setImageName(name);
                    photosData.setCreateddate(dateTaken);
                    photosData.setAddeddate(dateModified);
                    photosData.setAlbumname(mImageCursor.getString(idColumn));
                    photosData.setAlbumid(mImageCursor.getString(idBucketId));
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");
                    if (!PrefUtils.getImageList(getActivity()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);

                        PhotosData original = new PhotosData();
                        original.setImagepath(sourcePath);
                        // A copy whose source is missing from the saved list is not added to it.
                        if (photosDatas.contains(original)) {
                            int index = photosDatas.indexOf(original);
                            if (index != -1) {
                                photosData.setRotate(photosDatas.get(index).getRotate());
                                photosDatas.add(photosData);
                            }

                        }


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mImageCursor.close();

            // Only store a list that was actually loaded, so the saved list is not replaced by "null"
            if (photosDatas != null) {
                PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));
            }
        }

    }

    // Loads the saved image list, sorts it by the chosen order and fills the grid.
    public class GetImagesAdded extends AsyncTask<Void, Void, Void> {


        /**
         * The animation shows only for loads started by init; any failure while showing it is
         * ignored.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (isLoading)
                    animation_view.setVisibility(View.VISIBLE);

            } catch (Exception e) {

            }

        }

        /**
         * Sort codes from param_valid_sort: 0 is name A to Z and 1 is Z to A, both ignoring case;
         * 2 is added date newest first and 3 oldest first. Any other code sorts by created date
         * ascending, except 4, which keeps the saved order. The sorted entries are copied into
         * imagesPaths with both dates as display text.
         */
        @Override
        protected Void doInBackground(Void... params) {

            // Replaced on every run; an empty saved string leaves it empty and the grid shows
            // nothing.
            imagesPaths = new ArrayList<>();

            if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 0 || Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 1) {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> ImagePhotoData = new ArrayList<>();

                } else {
                    ArrayList<PhotosData> ImagePhotoData = gson.fromJson(PrefUtils.getImageList(getActivity()), type);

                    if (ImagePhotoData.size() > 0) {
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 0)
                            Collections.sort(ImagePhotoData, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getImageName().compareToIgnoreCase(o2.getImageName());
                                }
                            });
                        else Collections.sort(ImagePhotoData, new Comparator<PhotosData>() {
                            public int compare(PhotosData o1, PhotosData o2) {
                                return o2.getImageName().compareToIgnoreCase(o1.getImageName());
                            }
                        });
                        for (int position = 0; position < ImagePhotoData.size(); position++) {

                            Calendar calendar = Calendar.getInstance();

                            // An empty created date shows the current time.
                            if (ImagePhotoData.get(position).getCreateddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                // Created dates are in milliseconds, so they are used as they are.
                                calendar.setTimeInMillis(Long.parseLong(ImagePhotoData.get(position).getCreateddate()));
                            }

                            int mYear = calendar.get(Calendar.YEAR);
                            int mMonth = calendar.get(Calendar.MONTH) + 1;
                            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                            int mhours = calendar.get(Calendar.HOUR_OF_DAY);
                            int mMinute = calendar.get(Calendar.MINUTE);
                            int mSecond = calendar.get(Calendar.SECOND);
                            String time = mDay + " " + month[mMonth - 1] + " " + mYear + " " + mhours + " :" + mMinute + " :" + mSecond;
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(ImagePhotoData.get(position).getImagepath());
                            photosData.setImageName(ImagePhotoData.get(position).getImageName());
                            photosData.setCreateddate(time);
                            photosData.setAddeddate(getAddedDate(ImagePhotoData.get(position).getAddeddate()));
                            photosData.setAlbumname(ImagePhotoData.get(position).getAlbumname());
                            photosData.setAlbumid(ImagePhotoData.get(position).getAlbumid());
                            photosData.setAlbumtype(ImagePhotoData.get(position).getAlbumtype());
                            photosData.setResolution(ImagePhotoData.get(position).getResolution());
                            photosData.setRotate(ImagePhotoData.get(position).getRotate());
                            // Every entry is marked as a photo cell, the only kind of cell the
                            // adapter builds.
                            photosData.setViewType(TYPE_ITEM);
                            imagesPaths.add(photosData);


                        }

                    }
                }

            } else if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 2 || Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 3) {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    new ArrayList<PhotosData>();

                } else {

                    ArrayList<PhotosData> ImagePhotoData = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (ImagePhotoData.size() > 0) {

                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") == 2)
                            Collections.sort(ImagePhotoData, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    // Added dates are compared as text, which follows numeric
                                    // order while both values have the same number of digits.
                                    return o2.getAddeddate().compareTo(o1.getAddeddate());
                                }
                            });
                        else
                            Collections.sort(ImagePhotoData, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getAddeddate().compareTo(o2.getAddeddate());
                                }
                            });


                        for (int position = 0; position < ImagePhotoData.size(); position++) {
                            Log.e("created date", "" + ImagePhotoData.get(position).getCreateddate());
                            Calendar calendar = Calendar.getInstance();

                            if (ImagePhotoData.get(position).getAddeddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                // Added dates are in seconds, so they are multiplied by 1000.
                                calendar.setTimeInMillis(Long.parseLong(ImagePhotoData.get(position).getAddeddate()) * 1000);
                            }

                            int mYear = calendar.get(Calendar.YEAR);
                            int mMonth = calendar.get(Calendar.MONTH) + 1;
                            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                            int mhours = calendar.get(Calendar.HOUR_OF_DAY);
                            int mMinute = calendar.get(Calendar.MINUTE);
                            int mSecond = calendar.get(Calendar.SECOND);
                            String time = mDay + " " + month[mMonth - 1] + " " + mYear + " " + mhours + " :" + mMinute + " :" + mSecond;
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(ImagePhotoData.get(position).getImagepath());
                            photosData.setImageName(ImagePhotoData.get(position).getImageName());
                            // Here the created date goes through getAddedDateSort, which reads
                            // milliseconds.
                            photosData.setCreateddate(getAddedDateSort(ImagePhotoData.get(position).getCreateddate()));
                            photosData.setAddeddate(time);
                            photosData.setAlbumname(ImagePhotoData.get(position).getAlbumname());
                            photosData.setAlbumid(ImagePhotoData.get(position).getAlbumid());
                            photosData.setAlbumtype(ImagePhotoData.get(position).getAlbumtype());
                            photosData.setResolution(ImagePhotoData.get(position).getResolution());
                            photosData.setRotate(ImagePhotoData.get(position).getRotate());
                            photosData.setViewType(TYPE_ITEM);
                            imagesPaths.add(photosData);


                        }

                    }
                }


            } else {
                if (PrefUtils.getImageList(getActivity()).equals("")) {
                    ArrayList<PhotosData> ImagePhotoData = new ArrayList<>();
                } else {
                    ArrayList<PhotosData> ImagePhotoData = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
                    if (ImagePhotoData.size() > 0) {
                        // Code 4 leaves the saved order untouched; any other code in this branch
                        // sorts by created date text.
                        if (Utils.getSorrtFromUserDefaults(getActivity(), "param_valid_sort") != 4)
                            Collections.sort(ImagePhotoData, new Comparator<PhotosData>() {
                                public int compare(PhotosData o1, PhotosData o2) {
                                    return o1.getCreateddate().compareTo(o2.getCreateddate());
                                }
                            });
                        for (int position = 0; position < ImagePhotoData.size(); position++) {

                            Calendar calendar = Calendar.getInstance();

                            if (ImagePhotoData.get(position).getCreateddate().equals("")) {
                                calendar.setTimeInMillis(System.currentTimeMillis());
                            } else {
                                calendar.setTimeInMillis(Long.parseLong(ImagePhotoData.get(position).getCreateddate()));
                            }

                            int mYear = calendar.get(Calendar.YEAR);
                            int mMonth = calendar.get(Calendar.MONTH) + 1;
                            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                            int mhours = calendar.get(Calendar.HOUR_OF_DAY);
                            int mMinute = calendar.get(Calendar.MINUTE);
                            int mSecond = calendar.get(Calendar.SECOND);
                            String time = mDay + " " + month[mMonth - 1] + " " + mYear + " " + mhours + " :" + mMinute + " :" + mSecond;
                            PhotosData photosData = new PhotosData();
                            photosData.setImagepath(ImagePhotoData.get(position).getImagepath());
                            photosData.setImageName(ImagePhotoData.get(position).getImageName());
                            photosData.setCreateddate(time);
                            photosData.setAddeddate(getAddedDate(ImagePhotoData.get(position).getAddeddate()));
                            photosData.setAlbumname(ImagePhotoData.get(position).getAlbumname());
                            photosData.setAlbumid(ImagePhotoData.get(position).getAlbumid());
                            photosData.setAlbumtype(ImagePhotoData.get(position).getAlbumtype());
                            photosData.setResolution(ImagePhotoData.get(position).getResolution());
                            photosData.setRotate(ImagePhotoData.get(position).getRotate());
                            photosData.setViewType(TYPE_ITEM);
                            imagesPaths.add(photosData);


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

        /**
         * Runs on the main thread. A new empty selection and a new adapter replace the old ones,
         * so any earlier checks are gone.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isLoading)
                animation_view.setVisibility(View.GONE);

            booleanArray1 = new SparseBooleanArray();
            // The adapter receives the same array object as booleanArray1, so taps in the grid are
            // seen by selectAll and refreshAdapter.
            imageAdapter = new ImageAdapter(getActivity(), imagesPaths, booleanArray1);
            grid.setAdapter(imageAdapter);
        }

    }

    /**
     * Grid adapter over the display list. Selection is kept per position in booleanArray, which
     * the fragment reads through getCheckedItems.
     */
    public class ImageAdapter extends RecyclerView.Adapter {

        ArrayList<PhotosData> mList;

        final int InterClick=1;

        SparseBooleanArray booleanArray;
        /**
         * Counts taps across every cell of this adapter; every third one shows an interstitial. It
         * starts again at 0 with each new adapter.
         */
        int touch = 0;
        String TAG="PhotosFragment";
        Context mContext;

        /**
         * Keeps references to the list and the array passed in, so changes made to either show on
         * the next redraw.
         */
        public ImageAdapter(Activity context, ArrayList<PhotosData> dataList,
                            SparseBooleanArray booleanArray) {
            this.mList = dataList;
            this.booleanArray = booleanArray;
            this.mContext = context;
        }

        /**
         * Swaps in another selection array and redraws every cell.
         */
        public void setSparseArray(SparseBooleanArray booleanArray) {
            this.booleanArray = booleanArray;
            notifyDataSetChanged();
        }

        /**
         * Returns a new array with every position from 0 to size - 1 set, so 3 photos give keys 0,
         * 1 and 2. The current selection is not changed.
         */
        public SparseBooleanArray getSparseAraay() {

            SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
            for (int j = 0; j < mList.size(); j++) {
                sparseBooleanArray.put(j, true);
            }
            return sparseBooleanArray;
        }

        /**
         * Marks every position in the current array and returns all paths in list order.
         */
        public ArrayList<String> getCheckedAllItems() {
            ArrayList<String> checkedList = new ArrayList<String>();
            for (int k = 0; k < mList.size(); k++) {
                booleanArray.put(k, true);
                checkedList.add(mList.get(k).getImagepath());
            }
            return checkedList;

        }

        /**
         * Paths of the checked positions in list order. The list is empty when nothing is checked,
         * and the menu actions answer that with a toast.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> checkedList = new ArrayList<String>();
            for (int k = 0; k < mList.size(); k++) {
                if (booleanArray.get(k)) {
                    checkedList.add(mList.get(k).getImagepath());
                }
            }
            return checkedList;

        }

        public Integer getCheckedcounts() {
            Integer count = 1;
            for (int m = 0; m < mList.size(); m++) {
                if (booleanArray.get(m)) {
                    count += 1;
                }
            }
            return count;
        }

        /**
         * Number of checked positions, which MainActivity shows as the selected count.
         */
        public Integer getCheckedCountForTextView() {
            Integer count = 0;
            for (int m = 0; m < mList.size(); m++) {
                if (booleanArray.get(m)) {
                    count += 1;
                }
            }
            return count;
        }

        /**
         * Lists built by GetImagesAdded give TYPE_ITEM for every position.
         */
        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getViewType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.e(TAG, "onCreateViewHolder: "+i );

            // One layout serves every view type.
            View photoLayoutView = View.inflate(viewGroup.getContext(), R.layout.list_item_photo, null);
            return new ViewHolder(photoLayoutView);
        }

        /**
         * Draws the check state, loads the picture through Glide and sets the tap and long press
         * handlers for position i. Errors while binding are printed, and the cell keeps whatever
         * was set before the error.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

            Log.e("position", "->" + getItemViewType(i));

                final ViewHolder artViewHolder = (ViewHolder) viewHolder;

                try {

                    // A checked cell gets the check mark and a translucent black layer over the
                    // picture. Unchecked cells clear both, since a recycled view may still show
                    // them.
                    if (booleanArray.get(i)) {
                        artViewHolder.mCheckBox.setBackgroundResource(R.drawable.iv_photo_checked);
                        artViewHolder.picture.setBackgroundColor(Color.parseColor("#55000000"));
                    } else {
                        artViewHolder.mCheckBox.setBackgroundResource(0);
                        artViewHolder.picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }


                    String imagePath = mList.get(i).getImagepath();

                    if (imagePath != null && !imagePath.equals("")) {
                        // Four load paths by rotation and the brightness setting. Unrotated with
                        // setting 0 loads plainly, and unrotated with setting 1 applies a
                        // brightness filter of 0.1. Every other case goes through rotateImage.
                        if (mList.get(i).getRotate() == 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 0) {
                            Glide.with(mContext)
                                    .load("file://" + imagePath)
                                    .into(artViewHolder.ivPhoto);


                        } else if (mList.get(i).getRotate() != 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 0) {

                            Glide.with(mContext).load("file://" + imagePath).asBitmap()

                                    .into(new BitmapImageViewTarget(artViewHolder.ivPhoto) {
                                        @Override
                                        protected void setResource(Bitmap bitmap) {
                                            // The bitmap from Glide is replaced by the result of
                                            // rotateImage, which decodes the file again and turns
                                            // it by the saved rotation.
                                            bitmap = rotateImage(mList.get(i).getImagepath(), mList.get(i).getRotate(), artViewHolder.ivPhoto);
                                            super.setResource(bitmap);
                                        }
                                    });

                        } else if (mList.get(i).getRotate() == 0 && Utils.getBrightness(getActivity(), "param_valid_brightness") == 1) {
                            Glide.with(mContext).load("file://" + imagePath).bitmapTransform(new BrightnessFilterTransformation(mContext, 0.1f)).into(artViewHolder.ivPhoto);
                        } else {
                            // Also reached with rotation 0 when the brightness setting is neither
                            // 0 nor 1; rotateImage then turns by 0 degrees.
                            Glide.with(mContext).load("file://" + imagePath).asBitmap()
                                    .into(new BitmapImageViewTarget(artViewHolder.ivPhoto) {
                                        @Override
                                        protected void setResource(Bitmap bitmap) {
                                            bitmap = rotateImage(mList.get(i).getImagepath(), mList.get(i).getRotate(), artViewHolder.ivPhoto);
                                            super.setResource(bitmap);
                                        }
                                    });
                        }

                    }
                    artViewHolder.lay_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            touch++;

                            // Shows an ad on taps 3, 6, 9 and so on, whether the tap checks a cell
                            // or opens the viewer.
                            if (touch % 3 == 0) {
                                revenueAd.showInterstitial(InterClick,false);
                            }
                            // In selection mode a tap toggles the cell. Unchecking the last
                            // checked cell ends selection mode and redraws the menu.
                            if (enableSelectionMode) {
                                boolean selected = booleanArray.get(i);
                                ImageButton checkmark = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                                ImageView picture = (ImageView) v.findViewById(R.id.picture);
                                if (selected) {
                                    checkmark.setBackgroundResource(0);
                                    picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                                }
                                if (!selected) {
                                    checkmark.setBackgroundResource(R.drawable.iv_photo_checked);
                                    picture.setBackgroundColor(Color.parseColor("#55000000"));
                                }
                                booleanArray.put(i, !selected);

                                Integer checkedCount = getCheckedCountForTextView();

                                ((MainActivity) getActivity()).setSelectedPhoto(checkedCount + "");
                                if (checkedCount == 0) {
                                    enableSelectionMode = false;
                                    getActivity().invalidateOptionsMenu();
                                    ((MainActivity) getActivity()).refreshAfterDelete();
                                }
                            } else {
                                Intent i_imgslider = new Intent(getActivity(), ImageSlidingActivity.class);
                                Log.e("position", "" + i);
                                i_imgslider.putExtra("position", i);
                                // The viewer gets the list through a static setter and the
                                // position through the intent; the activity starts it with request
                                // code 49.
                                ImageSlidingActivity.setArray(imagesPaths);
                                getActivity().startActivityForResult(i_imgslider, 49);
                            }

                        }
                    });
                    // A long press always turns selection mode on and toggles the cell, so a long
                    // press on a checked photo unchecks it. Returning true keeps the tap handler
                    // from also running.
                    artViewHolder.lay_rel.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            enableSelectionMode = true;
                            if (enableSelectionMode) {
                                ((MainActivity) getActivity()).changeActionbar();
                                boolean selected = booleanArray.get(i);
                                ImageButton checkmark = (ImageButton) v.findViewById(R.id.rememberMeCheckBox);
                                ImageView picture = (ImageView) v.findViewById(R.id.picture);
                                if (selected) {
                                    checkmark.setBackgroundResource(0);
                                    picture.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                                }
                                if (!selected) {
                                    checkmark.setBackgroundResource(R.drawable.iv_photo_checked);
                                    picture.setBackgroundColor(Color.parseColor("#55000000"));
                                }
                                booleanArray.put(i, !selected);

                                Integer checkedCount = getCheckedCountForTextView();

                                Log.e("----checked", "" + checkedCount);
                                ((MainActivity) getActivity()).setSelectedPhoto(checkedCount + "");
                                if (checkedCount == 0) {
                                    enableSelectionMode = false;
                                    getActivity().invalidateOptionsMenu();
                                    ((MainActivity) getActivity()).refreshAfterDelete();
                                }
                                return true;
                            } else {

                                return true;
                            }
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


        /**
         * Holds the picture, the overlay image, the check mark button and the clickable root of
         * one cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPhoto, picture;
            ImageButton mCheckBox;
            RelativeLayout lay_rel;
            public ViewHolder(View view) {
                super(view);
                ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
                ivPhoto.setVisibility(View.VISIBLE);
                mCheckBox = (ImageButton) view.findViewById(R.id.rememberMeCheckBox);
                picture = (ImageView) view.findViewById(R.id.picture);
                lay_rel = (RelativeLayout) view.findViewById(R.id.lay_rel);
            }


        }
    }
    /**
     * Deletes each given file and its media store row and removes its saved entry. It then writes
     * the saved list, rescans storage and reloads the grid.
     */
    public class DeleteAsync extends AsyncTask<Void, String, Void> {

        ArrayList<String> mTempArry;
        ArrayList<PhotosData> photosDatas;

        public DeleteAsync(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                loading = new ProgressDialog(getActivity());
                loading.setMessage("Delete photos... ");
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            int totallength = mTempArry.size();
            // The saved list is loaded once before the loop and written once after it.
            if (!PrefUtils.getImageList(getActivity()).equals("")) {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }
            for (int i = 0; i < mTempArry.size(); i++) {
                try {
                    fileinDirectory = new File(mTempArry.get(i));
                    if (fileinDirectory != null) {
                        getActivity().getContentResolver()
                                .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{fileinDirectory.getPath()});

                        // The media store row goes before the file; whether the file delete worked
                        // is not checked.
                        fileinDirectory.delete();


                        PhotosData photosData = new PhotosData();

                        photosData.setImagepath(mTempArry.get(i));

                        // Matched by path through PhotosData equality; a path absent from the
                        // saved list changes nothing there.
                        if (photosDatas.contains(photosData)) {

                            int index = photosDatas.indexOf(photosData);

                            if (index != -1) {
                                photosDatas.remove(index);


                            }
                        }

                    } else {
                        Toast.makeText(getContext(), "is null", Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                publishProgress(0 + "/" + totallength);
            }

            PrefUtils.setImageList(getActivity(), gson.toJson(photosDatas));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                intent.setData(contentUri);
                getActivity().sendBroadcast(intent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }

        /**
         * Runs on the main thread with the text from publishProgress and puts it in front of the
         * dialog message.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            loading.setMessage(values[0] + "  Delete Photos... ");
        }

        /**
         * Reloads with init1, which also ends selection mode.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing())
                    loading.dismiss();
            } catch (Exception e) {

            }
            getActivity().invalidateOptionsMenu();

            ((MainActivity) getActivity()).refreshAfterDelete();
            init1();
            Toast.makeText(getActivity(), "Photos deleted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves each given photo into the hidden folder. It takes the photo's entry out of the saved
     * image list and adds a HidePhoto record to the hidden list with the original path, the new
     * file name and the stored fields.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {

        ArrayList<String> mTempArry;


        public HidePhotoTask(ArrayList<String> mTempArry) {
            this.mTempArry = mTempArry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                loading = new ProgressDialog(getActivity());
                loading.setMessage("Hide photos... ");
                loading.show();
            } catch (Exception e) {

            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            int totallength = mTempArry.size();
            ArrayList<PhotosData> tableList;
            if (PrefUtils.getImageList(getActivity()).equals("")) {
                tableList = new ArrayList<>();
            } else {
                tableList = gson.fromJson(PrefUtils.getImageList(getActivity()), type);
            }
            // The hidden list is a separate JSON string in PrefUtils, with its own element type.
            ArrayList<HidePhoto> hidePhotos;
            Type type2 = new TypeToken<List<HidePhoto>>() {
            }.getType();
            if (PrefUtils.getHiddenPhoto(getActivity()).equals("")) {
                hidePhotos = new ArrayList<>();
            } else {
                hidePhotos = gson.fromJson(PrefUtils.getHiddenPhoto(getActivity()), type2);
            }

            // Counts only the photos hidden by renaming
            int hiddenCount = 0;
            for (int i = 0; i < mTempArry.size(); i++) {

                Log.e("old path", "" + mTempArry.get(i));
                File file_from = new File(mTempArry.get(i));
                // Hidden photos go into Utills.SDCARD_PATH under their own file name, or numbered
                // when a hidden photo already has that name.
                File file_to = Utills.hiddenFile(file_from.getName());
                Log.e("new path", "" + file_to.getPath());
                // A rename is tried first. On failure the bytes are copied and the original is
                // deleted after the lists are updated.
                if (file_from.renameTo(file_to)) {
                    try {
                        getActivity().getContentResolver()
                                .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file_from.getPath()});

                        PhotosData photosData = new PhotosData();
                        photosData.setImagepath(mTempArry.get(i));
                        if (tableList.contains(photosData)) {
                            int index = tableList.indexOf(photosData);
                            if (index != -1) {


                                HidePhoto hidePhoto = new HidePhoto();
                                // Keeps the original path together with the file name used in the
                                // hidden folder.
                                hidePhoto.setImagepath(file_from.getPath());
                                hidePhoto.setImagenamae(file_to.getName());
                                hidePhoto.setDuration(tableList.get(index).getDuration());
                                hidePhoto.setType(tableList.get(index).getAlbumtype());
                                hidePhoto.setRotate(tableList.get(index).getRotate());
                                hidePhoto.setAddeddate(tableList.get(index).getAddeddate());
                                hidePhoto.setCreateddate(tableList.get(index).getCreateddate());
                                hidePhoto.setDurationmilisecond(String.valueOf(tableList.get(index).getDurationmilisecond()));
                                hidePhoto.setAlbumid(tableList.get(index).getAlbumid());
                                hidePhoto.setAlbumname(tableList.get(index).getAlbumname());
                                hidePhoto.setResolution(tableList.get(index).getResolution());
                                hidePhotos.add(hidePhoto);
                                // Both lists are written after each photo, so photos already
                                // handled stay recorded if a later one fails.
                                PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));

                                tableList.remove(index);
                            }
                            PrefUtils.setImageList(getActivity(), gson.toJson(tableList));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hiddenCount++;
                    publishProgress(hiddenCount + "/" + totallength);
                } else {
                    // A failed copy leaves the photo, its media store row and its entry as they
                    // are.
                    try {
                        copyFile(file_from, file_to);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }

                    getActivity().getContentResolver()
                            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file_from.getPath()});

                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(mTempArry.get(i));
                    if (tableList.contains(photosData)) {
                        int index = tableList.indexOf(photosData);
                        if (index != -1) {


                            HidePhoto hidePhoto = new HidePhoto();
                            hidePhoto.setImagepath(file_from.getPath());
                            hidePhoto.setImagenamae(file_to.getName());
                            hidePhoto.setDuration(tableList.get(index).getDuration());
                            hidePhoto.setType(tableList.get(index).getAlbumtype());
                            hidePhoto.setRotate(tableList.get(index).getRotate());
                            hidePhoto.setAddeddate(tableList.get(index).getAddeddate());
                            hidePhoto.setCreateddate(tableList.get(index).getCreateddate());
                            hidePhoto.setDurationmilisecond(String.valueOf(tableList.get(index).getDurationmilisecond()));
                            hidePhoto.setAlbumid(tableList.get(index).getAlbumid());
                            hidePhoto.setAlbumname(tableList.get(index).getAlbumname());
                            hidePhoto.setResolution(tableList.get(index).getResolution());
                            hidePhotos.add(hidePhoto);
                            PrefUtils.HidePhoto(getActivity(), gson.toJson(hidePhotos));

                            tableList.remove(index);
                        }
                        PrefUtils.setImageList(getActivity(), gson.toJson(tableList));
                    }

                    // The source is deleted after its copy is made and its entry has moved to the
                    // hidden list.
                    file_from.delete();


                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                intent.setData(contentUri);
                getActivity().sendBroadcast(intent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            return null;
        }

        /**
         * Puts the hidden count in front of the message, so the second of five photos shows 2/5.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            loading.setMessage(values[0] + "  Hide Photos... ");
        }

        /**
         * Same refresh as DeleteAsync, without a closing toast.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (loading.isShowing())
                    loading.dismiss();
            } catch (Exception e) {

            }
            getActivity().invalidateOptionsMenu();

            ((MainActivity) getActivity()).refreshAfterDelete();
            init1();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the latest load if it has not finished, so its onPostExecute does not run
        // against a destroyed view.
        if (getImagesAdded != null && getImagesAdded.getStatus() != AsyncTask.Status.FINISHED)
            getImagesAdded.cancel(true);
        super.onDestroy();
    }

    /**
     * Reloads when the page becomes visible while resumed and Utills.isRefreshPhots is set. The
     * flag is cleared first, so each set causes one reload; init rebuilds the grid with the
     * loading animation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("TAG", "setUserVisibleHint:>>>Photofragment "+isVisibleToUser+" >>> "+isResumed()+" >>> "+Utills.isRefreshPhots );
        if (isVisibleToUser && isResumed()) {
            if (Utills.isRefreshPhots) {
                Utills.isRefreshPhots=false;
                init();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the listener for fragment changes.
     */
    public void SaveInterfaceObject(FragmentChangeInterface fragmentChangeInterface) {
        this.fragmentChangeInterface = fragmentChangeInterface;
    }

    /**
     * Nothing is done when the interstitial closes.
     */
    @Override
    public void onClose(int rNum) {

    }
}
