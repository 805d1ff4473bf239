/*
 * Shows a shared list of photos and videos full screen in a ViewPager and runs the per-page
 * actions: share, rotate, copy or move to another album, delete, rename, crop, edit, details,
 * set-as and a timed slideshow. The list arrives through the static setArray before the activity
 * starts, and delete and move remove entries from that same list. Each file action keeps three
 * stores in step: the file on disk, its MediaStore row, and the JSON image or video list kept
 * through PrefUtils. After a change the pager's adapter is bound again so the pages redraw. Button
 * taps alternate between running the action directly and showing an interstitial through
 * RevenueAd, whose onClose callback later runs the action named by its state code.
 */
package melvinex.gallarynew.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import utils.DataClass;
import utils.PrefUtils;
import utils.Utils;

import melvinex.gallarynew.R;
import melvinex.gallarynew.adapter.ImagePagerAapter;
import melvinex.gallarynew.adapter.MoveAlbumListAdapter;
import melvinex.gallarynew.basiccommon.adformat.LASInterstitialAdActivity;
import melvinex.gallarynew.basiccommon.adservices.RevenueAd;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;
import melvinex.gallarynew.object.AlbumData;
import melvinex.gallarynew.object.PhotosData;

/**
 * Implements RevenueAd.OnInterstitialCloseListener so the ad helper can hand back the state code
 * that was given to showInterstitial; onClose turns that code into the action the user tapped.
 */
public class ImageSlidingActivity extends AppCompatActivity implements RevenueAd.OnInterstitialCloseListener {

    private static final String TAG = "imgslidingact";
    /**
     * Static, so the views found by the latest init can be reached without an instance; the
     * details menu hides it together with loutBottom and onActivityResult shows both again.
     */
    public static LinearLayout lout_back;
    /**
     * Shared page list set by setArray before the activity starts; init indexes it at once, and
     * delete and move remove entries from this same object.
     */
    public static ArrayList<PhotosData> imagelist;
    public static LinearLayout loutBottom;
    LinearLayout lout_share, lout_rotate, lout_move, lout_delete, lout_setting;
    ViewPager pager;
    TextView tvPhotoName;
    /**
     * rotate holds the stored rotation of the page on screen, loaded by setTitle and advanced a
     * quarter turn by rotateImage; position is the start page from the launching intent.
     */
    int rotate, position;
    /**
     * Album name used in the copy and move toasts; replaced when an album is picked or created in
     * the picker.
     */
    String album_name;
    /**
     * Destination built by the picker's OK button: the target folder plus the file's own name.
     */
    String newpath;
    ListView listAlbum;
    /**
     * Target folder of the album picker; it starts as the current file's folder and changes only
     * through an album pick or a newly created album.
     */
    String imageMovePath;
    ArrayList<AlbumData> albumDatas;
    ImagePagerAapter imagePagerAapter;
    MoveAlbumListAdapter moveAlbumListAdapter;
    public View view;
    /**
     * Request code for the crop intent, matched again in onActivityResult.
     */
    final int PIC_CROP = 1;
    /**
     * gson and type are shared by deletePhoto, renameFile and the preference helpers to turn the
     * stored JSON text into a List of PhotosData and back.
     */
    Gson gson = new Gson();
    boolean ismove = false;
    boolean isslideshow = false;
    /**
     * Scratch list reused by deletePhoto and renameFile; each use reloads it from PrefUtils first,
     * so nothing carries over between calls.
     */
    ArrayList<PhotosData> photosDatas = null;
    Type type = new TypeToken<List<PhotosData>>() {
    }.getType();
    /**
     * Handler of the running slideshow, created by slideShow; the menu's stop item cancels
     * everything queued on it.
     */
    Handler handler;
    /**
     * Tap counter shared by the back button and every bottom button: odd counts run the action at
     * once, even counts show an interstitial first. Example: share (1) runs, rotate (2) shows an
     * ad, delete (3) runs.
     */
    int touch = 0;

    private InterstitialAd interstitialAd;
    RevenueAd revenueAd;
    /**
     * State codes passed to showInterstitial and handed back through onClose; Interpager has no
     * case there, so closing an ad shown during a swipe runs no action.
     */
    final int Interlout_back = 1, Interlout_share = 2, Interlout_rotate = 3, Interlout_move = 4, Interlout_delete = 5, Interlout_setting = 6, Interpager = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the title and
        // full-screen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imagesliding);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // init wires listeners that call revenueAd, which loadAds creates right after; those
        // listeners act on user input after onCreate returns.
        init();
        loadAds();
    }

    /**
     * Creates the ad helper, with this activity as both context and the listener that receives
     * onClose, and asks it to load an interstitial.
     */
    private void loadAds() {

        revenueAd = new RevenueAd(ImageSlidingActivity.this, ImageSlidingActivity.this);
        revenueAd.loadInterstitial(false);
    }

    @Override
    public void onClose(int state) {
        switch (state) {
            case Interlout_back:
                // Back returns RESULT_OK with no data, unlike an emptied list, which also sends
                // the list back.
                setResult(RESULT_OK);
                finish();
                break;

            case Interlout_share:
                // Path and album type come from the same page index, so shareImage picks the MIME
                // type of the file it sends.
                shareImage(imagelist.get(pager.getCurrentItem()).getImagepath(), pager.getCurrentItem());
                break;

            case Interlout_rotate:
                rotateImage(rotate, pager.getCurrentItem());
                break;

            case Interlout_move:
                // ismove true makes the picker's OK button move the file; the copy menu sets it
                // false.
                ismove = true;
                getAlbumList(imagelist.get(pager.getCurrentItem()).getAlbumname(), imagelist.get(pager.getCurrentItem()).getImagepath(), ismove, pager.getCurrentItem());
                break;

            case Interlout_delete:
                deletePhotoFromMenu();
                break;

            case Interlout_setting:
                // PopupMenu exists from API 11 (HONEYCOMB); older devices get only a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // view is the settings button saved by its click listener, so the popup
                    // anchors there even when it opens after an ad.
                    showFilterPopup(view, pager.getCurrentItem());
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Your Device have not supported",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Keeps the caller's list object itself, so removals made here are seen by whoever holds the
     * same list. It must run before the activity starts, since init indexes the list at once.
     */
    public static void setArray(ArrayList<PhotosData> item) {
        imagelist = item;
    }

    /**
     * Reads the start page, finds the views, binds the adapter to imagelist and shows the start
     * page's name and rotation before any swipe; the rotate button is offered only for album type
     * "0".
     */
    public void init() {
        // Start page from the intent extra "position", 0 when absent; it must be a valid index
        // into imagelist or the get calls below throw.
        position = getIntent().getIntExtra("position", 0);
        lout_back = (LinearLayout) findViewById(R.id.lout_back);
        loutBottom = (LinearLayout) findViewById(R.id.loutBottom);
        lout_share = (LinearLayout) findViewById(R.id.lout_share);
        lout_rotate = (LinearLayout) findViewById(R.id.lout_rotate);
        lout_move = (LinearLayout) findViewById(R.id.lout_move);
        lout_delete = (LinearLayout) findViewById(R.id.lout_delete);
        lout_setting = (LinearLayout) findViewById(R.id.lout_setting);
        tvPhotoName = (TextView) findViewById(R.id.tvPhotoName);
        pager = (ViewPager) findViewById(R.id.pager);

        imagePagerAapter = new ImagePagerAapter(ImageSlidingActivity.this, imagelist);
        pager.setAdapter(imagePagerAapter);
        pager.setCurrentItem(position);
        // Goes to the overridden setTitle, which also loads rotate for the start page.
        setTitle(position);
        if (imagelist.get(position).getAlbumtype().equals("0")) {
            lout_rotate.setVisibility(View.VISIBLE);
        } else {
            lout_rotate.setVisibility(View.GONE);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs on every scroll callback, not once per page, while the index of the first
                // visible page is a multiple of 5 (0, 5, 10 and so on); the Interpager code has no
                // action in onClose.
                if (position % 5 == 0) {
                    revenueAd.showInterstitial(Interpager, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the name, stored rotation and rotate button in step with the page that has
                // settled.
                setTitle(position);
                if (imagelist.get(position).getAlbumtype().equals("0")) {
                    lout_rotate.setVisibility(View.VISIBLE);
                } else {
                    lout_rotate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        buttonClick();
    }

    /**
     * Every button follows one pattern: bump touch, then either show the interstitial tagged with
     * its code and leave the action to onClose, or call onClose directly.
     */
    public void buttonClick() {
        lout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touch++;
                if (touch % 2 == 0) {
                    revenueAd.showInterstitial(Interlout_back, false);
                } else onClose(Interlout_back);
            }
        });
        lout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touch++;
                if (touch % 2 == 0) {
                    revenueAd.showInterstitial(Interlout_share, false);
                } else onClose(Interlout_share);
            }
        });

        lout_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("imageslidingact", "onClick: lout_rotate " + pager.getCurrentItem() + " " + rotate);
                touch++;
                if (touch % 2 == 0) {
                    revenueAd.showInterstitial(Interlout_rotate, false);
                } else onClose(Interlout_rotate);

            }
        });

        lout_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touch++;
                if (touch % 2 == 0) {
                    revenueAd.showInterstitial(Interlout_move, false);
                } else onClose(Interlout_move);
            }
        });

        lout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touch++;
                if (touch % 2 == 0) {
                    revenueAd.showInterstitial(Interlout_delete, false);
                } else onClose(Interlout_delete);
            }
        });

        lout_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the ad branch so that onClose has an anchor for the popup even when
                // it runs after the ad.
                ImageSlidingActivity.this.view = view;
                touch++;
                if (touch % 2 == 0) {
                    revenueAd.showInterstitial(Interlout_setting, false);
                } else onClose(Interlout_setting);
            }
        });


    }

    @Override
    public void setTitle(final int position) {
        rotate = imagelist.get(position).getRotate();
        Log.e(TAG, "setTitle: " + new File(imagelist.get(position).getImagepath()).getName());
        tvPhotoName.setText(new File(imagelist.get(position).getImagepath()).getName());
    }

    private void shareImage(String path, int currentitem) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        if (imagelist.get(currentitem).getAlbumtype().equals("0")) {
            sharingIntent.setType("image/*");
        } else {
            sharingIntent.setType("video/*");
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(sharingIntent, "Share Image!"));
    }

    /**
     * Advances the rotation a quarter turn, stores it in the JSON image list and in the page's
     * entry, then binds the adapter again so the page redraws. The rotate parameter only selects
     * the next step; the field receives the result.
     */
    public void rotateImage(int rotate, int position) {

        // Cycle 0, 90, 180, 270, back to 0; e.g. 270 gives 0. Any other value falls to default and
        // leaves the field as it was, so that value is saved again.
        switch (rotate) {
            case 0:
                this.rotate = 90;
                break;
            case 90:
                this.rotate = 180;
                break;
            case 180:
                this.rotate = 270;
                break;
            case 270:
                this.rotate = 0;
                break;
            default:
                break;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<PhotosData>>() {
        }.getType();
        ArrayList<PhotosData> photosDatas = null;
        // An empty stored string means no list yet, and gson is not asked to parse it.
        if (PrefUtils.getImageList(getApplicationContext()).equals("")) {
            photosDatas = new ArrayList<>();
        } else {
            photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
        }
        // A probe holding only the path looks up the stored entry through PhotosData equality; a
        // file with no entry gets a new one that carries just its path and rotation.
        PhotosData data = new PhotosData();
        data.setImagepath(imagelist.get(position).getImagepath());
        if (!photosDatas.contains(data)) {
            data.setRotate(this.rotate);
            photosDatas.add(data);
        } else {
            if (photosDatas.indexOf(data) != -1) {
                photosDatas.get(photosDatas.indexOf(data)).setRotate(this.rotate);
            }
        }
        // The whole list is written back as one JSON string.
        PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
        Log.e("rotation", this.rotate + "");
        imagelist.get(pager.getCurrentItem()).setRotate(this.rotate);
        // Setting the same adapter again makes the pager rebuild its pages so the new rotation
        // shows; setCurrentItem then returns to the same page.
        pager.setAdapter(imagePagerAapter);
        pager.setCurrentItem(position);
    }

    /**
     * Deletes a photo or video from disk, from MediaStore, from the matching stored list and from
     * the pager. Album type "0" is an image and anything else is a video. The MediaStore delete
     * passes the path as a selection argument, so any path matches its row.
     */
    public void deletePhoto(String path, int position) {
        File f = new File(path);
        if (imagelist.get(position).getAlbumtype().equals("0")) {
            //delete photos from preferences & gallery
            if (PrefUtils.getImageList(getApplicationContext()).equals("")) {
                photosDatas = new ArrayList<>();
            } else {
                photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
            }
            // The row is removed by matching DATA against the path before the file itself is
            // deleted further down.
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{f.getPath()});

            PhotosData data = new PhotosData();
            data.setImagepath(path);
            // Writes back only when the path was stored; an unlisted path leaves the stored list
            // as it was.
            if (photosDatas.contains(data)) {
                if (photosDatas.indexOf(data) != -1) {
                    photosDatas.remove(photosDatas.indexOf(data));
                }
                PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
            }
        } else {
            //delete video from preferences & gallery
            if (PrefUtils.getVideoList(getApplicationContext()).equals("")) {
                photosDatas = new ArrayList<>();
            } else {
                photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
            }

            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{f.getPath()});
            PhotosData data = new PhotosData();
            data.setImagepath(path);
            if (photosDatas.contains(data)) {
                if (photosDatas.indexOf(data) != -1) {
                    photosDatas.remove(photosDatas.indexOf(data));
                }
                PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
            }
        }
        // The file goes last, after MediaStore and the stored list; the boolean from delete is not
        // read, so the steps after it run either way.
        f.delete();
        refreshGallery();

        // Same index fix-up as movefile. Example: 3 items, deleting index 2 leaves size 2, so the
        // pager shows index 1.
        imagelist.remove(position);
        if (imagelist.size() > 0 && position == imagelist.size()) {
            pager.setAdapter(imagePagerAapter);
            pager.setCurrentItem(position - 1);
            setTitle(position - 1);
        } else if (imagelist.size() > 0 && position != imagelist.size()) {
            pager.setAdapter(imagePagerAapter);
            pager.setCurrentItem(position);
            setTitle(position);
        } else {
            // With the last item gone, the now-empty list goes back as extra "data" and the
            // activity closes, since no page is left to show.
            imagePagerAapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("data", imagelist);
            setResult(RESULT_OK, intent);
            finish();
        }
        Toast.makeText(getApplicationContext(), "photo/video deleted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the media scanner to look at the root of external storage rather than one file; KITKAT
     * and later send ACTION_MEDIA_SCANNER_SCAN_FILE, older releases a MEDIA_MOUNTED broadcast.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Runs the slideshow from the given page, moving forward one page per interval (configured in
     * seconds, hence the ×1000). After reaching the last page it clears the handler's callbacks
     * and queues itself no more.
     */
    public void slideShow(final int count) {
        // A new Handler on each start; the menu's stop cancels the callbacks of whichever handler
        // this field holds.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            int item_count = count;

            @Override
            public void run() {
                // Each run selects item_count before incrementing it, so when started from the
                // current page the first tick selects that page again. Example: from page 2 of 5
                // with an interval value of 3, pages 2, 3 and 4 are selected at 3, 6 and 9
                // seconds, and the show ends on 4.
                pager.setCurrentItem(item_count);
                // Reaching the last index ends the show; isslideshow goes false so the menu offers
                // start again.
                if (item_count == imagelist.size() - 1) {
                    isslideshow = false;
                    handler.removeCallbacksAndMessages(null);
                } else {
                    item_count++;
                    // The interval is fetched again for every step rather than once at start.
                    handler.postDelayed(this, (Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval") * 1000));
                }
            }
        }, Utils.getSlideshowInterval(getApplicationContext(), "param_valid_slideshow_interval") * 1000);
    }

    /**
     * Builds the overflow popup anchored at v. The slideshow title follows isslideshow and the
     * hidden items depend on the page at open time, while each handler reads
     * pager.getCurrentItem() when tapped.
     */
    private void showFilterPopup(View v, final int currentItem) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getApplicationContext(), R.style.YourActionBarWidget), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        if (isslideshow) {
            popup.getMenu().findItem(R.id.menu_startslideshow).setTitle("Stop slideshow");
        } else {
            popup.getMenu().findItem(R.id.menu_startslideshow).setTitle("Start slideshow");
        }

        // The current page decides whether image-only items are hidden.
        if (imagelist.get(currentItem).getAlbumtype().equals("1")) {
            popup.getMenu().findItem(R.id.menu_edit).setVisible(false);
            popup.getMenu().findItem(R.id.menu_crop).setVisible(false);
            popup.getMenu().findItem(R.id.menu_setwallpaper).setVisible(false);
            popup.getMenu().findItem(R.id.menu_startslideshow).setVisible(false);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.menu_crop:
                        performCrop(Uri.parse("file://" + imagelist.get(pager.getCurrentItem()).getImagepath()));
                        return true;

                    case R.id.menu_edit:
                        editPhoto(imagelist.get(pager.getCurrentItem()).getImagepath());
                        return true;

                    case R.id.menu_delete:
                        deletePhotoFromMenu();
                        return true;

                    case R.id.menu_copy:
                        // ismove false makes the picker's OK button copy instead of move.
                        ismove = false;
                        getAlbumList(imagelist.get(pager.getCurrentItem()).getAlbumname(), imagelist.get(pager.getCurrentItem()).getImagepath(), ismove, pager.getCurrentItem());
                        return true;

                    case R.id.menu_rename:
                        File file = new File(imagelist.get(pager.getCurrentItem()).getImagepath());
                        // Passes folder, full name and the text after the last dot; e.g.
                        // /sdcard/Pics/a.b.jpg gives /sdcard/Pics, a.b.jpg and jpg. With no dot,
                        // lastIndexOf is -1 and substring(0) takes the whole path as the
                        // extension.
                        renameFile(file.getParent(), file.getName(), imagelist.get(pager.getCurrentItem()).getImagepath().substring(imagelist.get(pager.getCurrentItem()).getImagepath().lastIndexOf(".") + 1), pager.getCurrentItem());
                        return true;

                    case R.id.menu_details:
                        // The bars stay hidden until onActivityResult sees request 11 with
                        // RESULT_OK.
                        lout_back.setVisibility(View.GONE);
                        loutBottom.setVisibility(View.GONE);
                        Intent intent = new Intent(ImageSlidingActivity.this, ImageDetailActivity.class);
                        intent.putExtra("imagepath", "" + imagelist.get(pager.getCurrentItem()).getImagepath());
                        intent.putExtra("rotate", rotate);
                        intent.putExtra("createdate", imagelist.get(pager.getCurrentItem()).getCreateddate());
                        intent.putExtra("addeddate", imagelist.get(pager.getCurrentItem()).getAddeddate());
                        intent.putExtra("albumtype", "" + imagelist.get(pager.getCurrentItem()).getAlbumtype());
                        intent.putExtra("resolution", "" + imagelist.get(pager.getCurrentItem()).getResolution());
                        startActivityForResult(intent, 11);
                        return true;

                    case R.id.menu_setwallpaper:
                        setPhotoWallpapaerContact(imagelist.get(pager.getCurrentItem()).getImagepath());
                        return true;

                    case R.id.menu_startslideshow:
                        // Toggle: stop cancels everything queued on handler, start runs the
                        // slideshow from the page now shown; isslideshow is true only after
                        // slideShow has created handler.
                        if (isslideshow) {
                            item.setTitle("Start slideshow");
                            isslideshow = false;
                            handler.removeCallbacksAndMessages(null);
                        } else {
                            item.setTitle("Stop slideshow");
                            isslideshow = true;
                            slideShow(pager.getCurrentItem());
                        }
                        return true;

                    case R.id.menu_setting:
                        // Request code 50 has no branch in onActivityResult.
                        startActivityForResult(new Intent(ImageSlidingActivity.this, SettingActivity.class), 50);
                        return true;

                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Requests a crop through the implicit action string; onActivityResult under PIC_CROP accepts
     * either a bitmap in the extras under "data" or a result URI. When no activity handles the
     * action, startActivityForResult throws ActivityNotFoundException and only a toast is shown.
     */
    private void performCrop(Uri picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 0);
            cropIntent.putExtra("aspectY", 0);
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 150);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, PIC_CROP);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Opens a chooser for ACTION_EDIT on the file with read permission granted; request 500
     * returns to onActivityResult, which switches the page to a PNG copy or to the file the editor
     * returned.
     */
    public void editPhoto(String path) {
        Uri selectedImage = Uri.fromFile(new File(path));
        Intent editintent = new Intent(Intent.ACTION_EDIT);
        editintent.setDataAndType(selectedImage, "image/*");
        editintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(editintent, null), 500);
    }

    /**
     * Renames the current file, keeping its extension. The in-memory path is changed only once
     * renameTo has worked; a name that another file already has is refused, so that file is kept.
     */
    public void renameFile(final String parentPath, final String filename, final String extension, final int position) {
        Log.e("parent path", parentPath + "");
        Log.e("filename", filename + "");
        Log.e("extension", extension + "");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_lout_rename, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        TextView tvCancel, tvSave;
        final EditText etPhotoName;

        tvSave = dialogView.findViewById(R.id.tvSave);
        tvCancel = dialogView.findViewById(R.id.tvCancel);
        etPhotoName = dialogView.findViewById(R.id.etPhotoName);

        // Prefills the name without its extension only when a dot appears after the first
        // character; e.g. photo.jpg gives photo, while .nomedia leaves the field empty.
        if (filename.indexOf(".") > 0) {
            etPhotoName.setText(filename.substring(0, filename.lastIndexOf(".")));
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both paths are rebuilt from the parent and a name joined with "/", not taken
                // from the list entry.
                File oldFile = new File(parentPath + "/" + filename);
                // The extension is attached again as given, so typing trip for a.jpg gives
                // trip.jpg, and an empty field gives .jpg.
                File newFile = new File(parentPath + "/" + etPhotoName.getText() + "." + extension);
                if ((newFile.equals(oldFile) || !newFile.exists()) && oldFile.renameTo(newFile)) {
                    imagelist.get(position).setImagepath(newFile.getPath());
                    if (imagelist.get(position).getAlbumtype().equals("0")) {
                        //images updated
                        if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
                            photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
                        } else {
                            photosDatas = new ArrayList<>();
                        }
                        //delete oldfile to gallery
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{oldFile.getPath()});
                        //add newfile to gallery
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, newFile.getPath());
                        // DATE_TAKEN gets the renamed file's last-modified time in milliseconds.
                        values.put(MediaStore.Images.Media.DATE_TAKEN, newFile.lastModified());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        getContentResolver().notifyChange(Uri.parse("file://" + newFile.getPath()), null);

                        //edit shared pref
                        PhotosData data = new PhotosData();
                        data.setImagepath(oldFile.getPath());
                        // Only an entry already stored under the old path is repointed, and its
                        // rotation stays with it.
                        if (photosDatas.contains(data)) {
                            if (photosDatas.indexOf(data) != -1) {
                                photosDatas.get(photosDatas.indexOf(data)).setImagepath(newFile.getPath());
                            }
                            PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
                        }
                    } else {
                        //videos updated
                        if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
                            photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
                        } else {
                            photosDatas = new ArrayList<>();
                        }
                        //delete oldfile to gallery
                        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{oldFile.getPath()});
                        //add newfile to gallery
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, newFile.getPath());
                        values.put(MediaStore.Video.Media.DATE_TAKEN, newFile.lastModified());
                        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        getContentResolver().notifyChange(Uri.parse("file://" + newFile.getPath()), null);

                        //edit shared pref
                        PhotosData data = new PhotosData();
                        data.setImagepath(oldFile.getPath());
                        if (photosDatas.contains(data)) {
                            if (photosDatas.indexOf(data) != -1) {
                                photosDatas.get(photosDatas.indexOf(data)).setImagepath(newFile.getPath());
                            }
                            PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
                        }
                    }
                    // The name is set directly rather than through setTitle, so rotate is not
                    // reloaded.
                    tvPhotoName.setText(newFile.getName());
                    // Binding the adapter again redraws the page from the new path.
                    pager.setAdapter(imagePagerAapter);
                    pager.setCurrentItem(position);
                    refreshGallery();
                    Toast.makeText(getApplicationContext(), "File suceesfully renamed", Toast.LENGTH_SHORT).show();

                    alertDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "Failed to rename file", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                }

            }
        });
        alertDialog.show();
    }

    /**
     * Offers the file through ACTION_ATTACH_DATA in a "Set As" chooser, typed image/jpg whatever
     * the file's format; request 200 has no branch in onActivityResult.
     */
    public void setPhotoWallpapaerContact(String path) {
        Uri selectedImage = Uri.fromFile(new File(path));
        Intent contactintent = new Intent(Intent.ACTION_ATTACH_DATA);
        contactintent.setDataAndType(selectedImage, "image/jpg");
        contactintent.putExtra("mimeType", "image/jpg");
        startActivityForResult(Intent.createChooser(contactintent, "Set As"), 200);
    }

    /**
     * Confirms before deleting; the Yes handler reads the current page when tapped, so the page
     * shown at that moment is the one deleted.
     */
    public void deletePhotoFromMenu() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Do you want to Delete it?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deletePhoto(imagelist.get(pager.getCurrentItem()).getImagepath(), pager.getCurrentItem());
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel closes the dialog like dismiss and also fires a cancel listener,
                        // of which none is set here.
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                lout_back.setVisibility(View.VISIBLE);
                loutBottom.setVisibility(View.VISIBLE);
            }

            if (requestCode == PIC_CROP && data != null) {
                // With no URI in the result, the bitmap is taken from the extras under "data" and
                // saved beside the current page's file with status 0, so the list and pager stay
                // on the original file.
                if (data.getData() == null) {
                    Bundle extras = data.getExtras();
                    Log.e("intent data", extras + "");
                    Bitmap thePic = extras.getParcelable("data");
                    File file = new File(imagelist.get(pager.getCurrentItem()).getImagepath());
                    savebitmap(file.getParent(), file.getName() + "/" + System.currentTimeMillis(), thePic, 0);
                } else {
                    // With a URI, the result is resolved to a path, decoded and saved with status
                    // 1, which points the current page at the new PNG.
                    File file = new File(getRealPathFromURI(data.getData()));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Log.e("imagefile", file.getPath() + "");
                    savebitmap(file.getParent(), file.getName() + "/" + System.currentTimeMillis(), BitmapFactory.decodeFile(file.getPath(), options), 1);
                }
            }
            if (requestCode == 500 && data != null) {
                Log.e("uri", data.getData() + "");

                File file = new File(getRealPathFromURI(data.getData()));
                // If the editor returned the same file, a PNG copy is saved beside it and the page
                // switches to that copy; otherwise the returned file is added to the stored image
                // list and the page now shows it.
                if (file.getPath().equals(imagelist.get(pager.getCurrentItem()).getImagepath())) {
                    savebitmap(file.getParent(), file.getName() + "/" + System.currentTimeMillis(), BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options()), 1);
                } else {
                    editFilePreference(file.getPath());
                    int position = pager.getCurrentItem();
                    imagelist.get(pager.getCurrentItem()).setImagepath(file.getPath());
                    pager.setAdapter(imagePagerAapter);
                    pager.setCurrentItem(position);
                }
            }
        }
    }

    /**
     * Writes theBitmap as a new PNG in foldername, registers it in MediaStore and in the stored
     * image list, and with status 1 points the current page at it; any other status leaves the
     * page on its old file.
     */
    private void savebitmap(String foldername, String filename, Bitmap theBitmap, int status) {
        String name = null;
        // name is the text before the last dot; e.g. IMG_1.jpg/123 gives IMG_1. When the only dot
        // is first or there is none, name stays null and the file is named null_<millis>.png.
        if (filename.indexOf(".") > 0) {
            name = filename.substring(0, filename.lastIndexOf("."));
        }
        File folder = new File(foldername);
        // mkdirs also creates any absent parent folders; its result is not read.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The callers' "/<millis>" goes with the extension above; the copy is saved beside the
        // original as <name>_<millis>.png.
        File savedFile = new File(folder, name + "_" + System.currentTimeMillis() +('.' + "png"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file can't be opened, nothing is written or registered and the page is
            // unchanged.
            return;
        }
        // For PNG the quality argument of compress is ignored, as PNG is lossless.
        theBitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, savedFile.getPath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, savedFile.lastModified());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()), null);
        refreshGallery();
        // Adds an entry with rotation 0 for the new file, but only when the stored list is not
        // empty.
        editFilePreference(savedFile.getPath());
        if (status == 1) {
            int position = pager.getCurrentItem();
            imagelist.get(pager.getCurrentItem()).setImagepath(savedFile.getPath());
            pager.setAdapter(imagePagerAapter);
            pager.setCurrentItem(position);
            setTitle(position);
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Shows the album picker for copy (move false) or move (move true). imageMovePath starts as
     * the item's own folder, so confirming without picking another album makes copy report
     * "already exists" and makes move do nothing; so does an album that already has a file of the
     * same name, which is kept.
     */
    public void getAlbumList(String albumname, final String imagepath, final boolean move, final int position) {
        // album_name starts as the item's own album, so the toast names it when nothing else is
        // picked.
        album_name = albumname;
        albumDatas = new ArrayList<>();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.lout_photomove_dialogue, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();


        TextView tvAddAlbum, tvCancel, tvOkay;
        tvAddAlbum = (TextView) dialogView.findViewById(R.id.tvAddAlbum);
        tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        tvOkay = (TextView) dialogView.findViewById(R.id.tvOkay);
        listAlbum = (ListView) dialogView.findViewById(R.id.listAlbum);

        moveAlbumListAdapter = new MoveAlbumListAdapter(this);
        listAlbum.setAdapter(moveAlbumListAdapter);
        imageMovePath = new File(imagepath).getParent().toString();

        // Albums are loaded once here; creating an album through tvAddAlbum reloads them.
        albumDatas = new DataClass().getAlbumFirstView(getApplicationContext());

        // The adapter receives the albums together with the target folder each time the target
        // changes.
        moveAlbumListAdapter.addAll(albumDatas, imageMovePath);

        listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row sets the name for the toast and possibly the target: a path that is not a
                // directory gives its parent folder, an empty directory gives itself, and a
                // directory that holds files keeps the previous target.
                album_name = albumDatas.get(position).getAlbumname();
                File f = new File(albumDatas.get(position).getAlbumpath());
                if (!f.isDirectory()) {
                    imageMovePath = f.getParent().toString();
                } else {
                    if (f.listFiles().length == 0) {
                        imageMovePath = f.getPath().toString();
                    }
                }
                moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
            }
        });

        tvAddAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAlbimDialogue();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCopied = false;
                File copyImage = new File(imagepath);
                // Example: target /sdcard/Pics/Trip and file /sdcard/DCIM/a.jpg give
                // /sdcard/Pics/Trip/a.jpg.
                newpath = imageMovePath.toString() + "/" + copyImage.getName();
                File copiedImage = new File(newpath);
                if (!move) {
                    //copy file
                    try {
                        // Copy runs only when nothing is at the destination, and copyFile also
                        // returns false for identical paths. An IOException leaves isCopied false,
                        // which shows the "already exists" toast.
                        isCopied = !copiedImage.exists() && copyFile(copyImage, copiedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (isCopied) {
                        //edit  shared pref
                        if (imagelist.get(position).getAlbumtype().equals("0")) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, copiedImage.getPath());
                            values.put(MediaStore.Images.Media.DATE_TAKEN, copiedImage.lastModified());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            getContentResolver().notifyChange(Uri.parse("file://" + copiedImage.getPath()), null);
                            // The stored list receives the copy only if the original path is
                            // already listed.
                            copyFilePreference(copiedImage.getPath(), copyImage.getPath());
                        } else {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Video.Media.DATA, copiedImage.getPath());
                            values.put(MediaStore.Video.Media.DATE_TAKEN, copiedImage.lastModified());
                            // Video rows also get the duration taken from the list entry.
                            values.put(MediaStore.Video.Media.DURATION, imagelist.get(position).getDurationmilisecond());
                            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            getContentResolver().notifyChange(Uri.parse("file://" + copiedImage.getPath()), null);
                            copyVideoPreference(copiedImage.getPath(), copyImage.getPath());
                        }
                        refreshGallery();
                        Toast.makeText(getApplicationContext(), "Photo/Video copied to " + album_name, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Photo/Video already exists to " + album_name, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //move file to the destination path
                    if (!imagepath.equals(newpath) && !copiedImage.exists()) {

                        if (imagelist.get(position).getAlbumtype().equals("0")) {
                            movefile(copyImage, copiedImage, album_name, position);
                        } else {
                            moveVideo(copyImage, copiedImage, album_name, position);
                        }
                    }
                }
                // The picker closes after either branch, whatever the outcome.
                alertDialog.cancel();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The size is applied after show(); e.g. a 1080 x 1920 screen gives a 864 x 1344 pixel
        // dialog.
        alertDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.80), (int) (metrics.heightPixels * 0.70));  //Controlling width and height.
    }

    /**
     * Adds a stored video-list entry for a copied video, built from its MediaStore row with
     * rotation 0 and the row's resolution and duration. Nothing is added unless the stored list is
     * non-empty and already holds the original path.
     */
    public void copyVideoPreference(String copiedPath, String imagepath) {

        ArrayList<PhotosData> photosDatas = null;
        // The query selects rows whose DATA equals the copied path.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION}, MediaStore.Video.Media.DATA + "=?", new String[]{copiedPath}, null);
        if (cursor != null) {

            int picturebucket = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int pictureid = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int picturetitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int pictureresolution = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            for (int imagecount = 0; imagecount < cursor.getCount(); imagecount++) {
                cursor.moveToPosition(imagecount);

                String created = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String imageTitle = cursor.getString(picturetitle);
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {

                    PhotosData data = new PhotosData();
                    data.setImagepath(imagePath);
                    data.setImageName(imageTitle);
                    data.setCreateddate(created);
                    data.setAddeddate(dateModified);
                    data.setAlbumname(cursor.getString(picturebucket));
                    data.setAlbumid(cursor.getString(pictureid));
                    data.setAlbumtype("1");
                    data.setRotate(0);
                    data.setResolution((cursor.getString(pictureresolution)));
                    data.setDurationmilisecond(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                    // Each row reloads the stored list, so with several rows only the list built
                    // for the last loaded one is written.
                    if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
                        PhotosData original = new PhotosData();
                        original.setImagepath(imagepath);
                        if (photosDatas.contains(original)) {
                            if (photosDatas.indexOf(original) != -1) {
                                photosDatas.add(data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // photosDatas stays null when the stored list was empty or no row matched, and then
            // nothing is written.
            if (photosDatas != null) {
                PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
            }
        }

    }

    /**
     * Adds a stored image-list entry for a freshly copied file, built from its MediaStore row and
     * inheriting the rotation of the original. An entry is added only when the original path is
     * already in the stored list; an empty stored list, or no row for the copy, leaves it as it is.
     */
    public void copyFilePreference(String copiedPath, String imagepath) {
        //edit shared pref
        ArrayList<PhotosData> photosDatas = null;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION}, MediaStore.Images.Media.DATA + "=?", new String[]{copiedPath}, null);
        if (cursor != null) {
            int picturebucket = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int pictureid = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int picturetitle = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            for (int imagecount = 0; imagecount < cursor.getCount(); imagecount++) {
                cursor.moveToPosition(imagecount);

                String created = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String imageTitle = cursor.getString(picturetitle);
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {

                    PhotosData data = new PhotosData();
                    data.setImagepath(imagePath);
                    data.setImageName(imageTitle);
                    data.setCreateddate(created);
                    data.setAddeddate(dateModified);
                    data.setAlbumname(cursor.getString(picturebucket));
                    data.setAlbumid(cursor.getString(pictureid));
                    data.setAlbumtype("0");
                    // Image entries carry an empty resolution.
                    data.setResolution("");
                    if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
                        PhotosData original = new PhotosData();
                        original.setImagepath(imagepath);
                        // original carries only the source path, so the match depends on PhotosData
                        // equality using the image path.
                        if (photosDatas.contains(original)) {
                            if (photosDatas.indexOf(original) != -1) {
                                data.setRotate((photosDatas.get(photosDatas.indexOf(original))).getRotate());
                                photosDatas.add(data);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Written once after the loop whenever the stored list was loaded, even if nothing was
            // added.
            if (photosDatas != null) {
                PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
            }
            cursor.close();
        }

    }

    /**
     * Adds a stored image-list entry for a new or edited file at editpath, built from its
     * MediaStore row with rotation 0. Nothing is added when the stored list is empty, already
     * holds an equal entry, or no row has this path.
     */
    public void editFilePreference(String editpath) {
        //Edit shared pref
        ArrayList<PhotosData> photosDatas = null;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION}, MediaStore.Images.Media.DATA + "=?", new String[]{editpath}, null);
        if (cursor != null) {
            int picturebucket = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int pictureid = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int picturetitle = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            for (int imagecount = 0; imagecount < cursor.getCount(); imagecount++) {
                cursor.moveToPosition(imagecount);

                String created = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String imageTitle = cursor.getString(picturetitle);
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {

                    PhotosData data = new PhotosData();
                    data.setImagepath(imagePath);
                    data.setImageName(imageTitle);
                    // Absent dates are filled with the current time in milliseconds as text, so
                    // the entry always has both dates.
                    if (created == null) {
                        data.setCreateddate(String.valueOf(System.currentTimeMillis()));
                    } else {
                        data.setCreateddate(created);
                    }
                    if (dateModified == null) {
                        data.setAddeddate(String.valueOf(System.currentTimeMillis()));
                    } else {
                        data.setAddeddate(dateModified);
                    }
                    data.setAlbumname(cursor.getString(picturebucket));
                    data.setAlbumid(cursor.getString(pictureid));
                    data.setAlbumtype("0");
                    data.setResolution("");
                    data.setRotate(0);
                    if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
                        // Writes inside the loop, once for each new entry.
                        if (!photosDatas.contains(data)) {
                            photosDatas.add(data);
                            PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
    }

    /**
     * Rewrites the stored image-list entry for a moved file in place: the entry found by the old
     * path is replaced at the same index with one rebuilt from the MediaStore row of the new path.
     * The rotation saved for the old path is carried over. An empty stored list, or no row for the
     * new path, leaves the stored list as it is.
     */
    public void updateMoveFilePreference(String copiedPath, String imagepath) {
        //edit shared pref
        ArrayList<PhotosData> photosDatas = null;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION}, MediaStore.Images.Media.DATA + "=?", new String[]{copiedPath}, null);
        if (cursor != null) {
            int picturebucket = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int pictureid = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int picturetitle = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);

            for (int imagecount = 0; imagecount < cursor.getCount(); imagecount++) {
                cursor.moveToPosition(imagecount);

                String created = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String imageTitle = cursor.getString(picturetitle);
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                try {

                    PhotosData data = new PhotosData();
                    data.setImagepath(imagePath);
                    data.setImageName(imageTitle);
                    data.setCreateddate(created);
                    data.setAddeddate(dateModified);
                    data.setAlbumname(cursor.getString(picturebucket));
                    data.setAlbumid(cursor.getString(pictureid));
                    data.setAlbumtype("0");
                    data.setResolution("");
                    if (!PrefUtils.getImageList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getImageList(getApplicationContext()), type);
                        PhotosData original = new PhotosData();
                        original.setImagepath(imagepath);
                        // Lookup relies on PhotosData equality matching on the image path alone,
                        // since original has only its path set.
                        if (photosDatas.contains(original)) {
                            if (photosDatas.indexOf(original) != -1) {
                                // Example: old path at index 3 of 10; the entry at 3 is removed
                                // and the rebuilt one inserted at 3, so order and size stay the
                                // same.
                                int position = photosDatas.indexOf(original);
                                data.setRotate((photosDatas.get(position)).getRotate());
                                photosDatas.remove(position);
                                photosDatas.add(position, data);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (photosDatas != null) {
                PrefUtils.setImageList(getApplicationContext(), gson.toJson(photosDatas));
            }
            cursor.close();
        }
    }

    /**
     * Moves an image into another album. A direct rename is tried first; when it fails (for
     * example across storage volumes) the file is copied and the source deleted, and when the copy
     * fails too the image stays where it is and nothing else changes. In both branches
     * the MediaStore row for the old path is deleted and a new row for the destination is
     * inserted, so the gallery shows the file only at its new location.
     */
    public void movefile(File source, File destination, String album_name, int position) {
        boolean isFileRenamed;
        // A destination equal to the source does nothing at all, not even a toast.
        if (!source.equals(destination)) {
            isFileRenamed = source.renameTo(destination);
            if (isFileRenamed == true) {
                //gallery delete update
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{source.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, destination.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, destination.lastModified());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getContentResolver().notifyChange(Uri.parse("file://" + destination.getPath()), null);
            } else {
                try {
                    // The copy's boolean result is not read; only an IOException stops the move,
                    // before anything else changes.
                    copyFile(source, destination);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                //gallery delete update
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{source.getPath()});
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, destination.getPath());
                values.put(MediaStore.Images.Media.DATE_TAKEN, destination.lastModified());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getContentResolver().notifyChange(Uri.parse("file://" + destination.getPath()), null);
                // The source is deleted only after the copy and the MediaStore swap.
                source.delete();
            }
            refreshGallery();
            // Has to run after the insert above, since it looks up the new path in MediaStore to
            // rebuild the entry.
            updateMoveFilePreference(destination.getPath(), source.getPath());
            // Removing the entry shifts every later page down by one.
            imagelist.remove(position);
            // Example: with 5 items, removing index 4 leaves size 4, and the pager steps back to
            // index 3 so it does not point past the end.
            if (imagelist.size() > 0 && position == imagelist.size()) {
                pager.setAdapter(imagePagerAapter);
                pager.setCurrentItem(position - 1);
                setTitle(position - 1);
            } else if (imagelist.size() > 0 && position != imagelist.size()) {
                pager.setAdapter(imagePagerAapter);
                pager.setCurrentItem(position);
                setTitle(position);
            } else {
                imagePagerAapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("data", imagelist);
                setResult(RESULT_OK, intent);
                finish();
            }
            Toast.makeText(getApplicationContext(), "Photo/Video moved to " + album_name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves a video the way movefile moves an image: rename, or copy and then delete the source,
     * with its MediaStore video row swapped for one at the new path. It does not compare source
     * and destination itself; the picker skips a move onto the same path.
     */
    public void moveVideo(File video, File videoNew, String album_name, int position) {

        boolean isFileRenamed = video.renameTo(videoNew);
        if (isFileRenamed == true) {
            //delete video to gallery
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()});
            //add newvideo to gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, videoNew.getPath());
            values.put(MediaStore.Video.Media.DATE_TAKEN, videoNew.lastModified());
            // The duration comes from the entry at position, so it has to be read before
            // imagelist.remove below.
            values.put(MediaStore.Video.Media.DURATION, imagelist.get(position).getDurationmilisecond());
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            getContentResolver().notifyChange(Uri.parse("file://" + videoNew.getPath()), null);
        } else {
            try {
                copyFile(video, videoNew);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            //gallery delete update
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()});
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, videoNew.getPath());
            values.put(MediaStore.Video.Media.DATE_TAKEN, videoNew.lastModified());
            values.put(MediaStore.Video.Media.DURATION, imagelist.get(position).getDurationmilisecond());
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            getContentResolver().notifyChange(Uri.parse("file://" + videoNew.getPath()), null);
            video.delete();
        }
        refreshGallery();
        // Rewrites the stored entry at its own index from the new row; the rebuilt entry has
        // rotation 0.
        updateMoveVideoPreference(videoNew.getPath(), video.getPath());
        // Example: 2 items, moving index 0 leaves size 1; 0 differs from 1, so the pager stays at
        // index 0, which now holds the former index 1.
        imagelist.remove(position);
        if (imagelist.size() > 0 && position == imagelist.size()) {
            pager.setAdapter(imagePagerAapter);
            pager.setCurrentItem(position - 1);
            setTitle(position - 1);
        } else if (imagelist.size() > 0 && position != imagelist.size()) {
            pager.setAdapter(imagePagerAapter);
            pager.setCurrentItem(position);
            setTitle(position);
        } else {
            imagePagerAapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("data", imagelist);
            setResult(RESULT_OK, intent);
            finish();
        }
        Toast.makeText(getApplicationContext(), "Photo/Video moved to " + album_name, Toast.LENGTH_SHORT).show();

    }

    /**
     * Replaces the stored video-list entry found by the old path, at the same index, with one
     * rebuilt from the new path's MediaStore row, carrying rotation 0 and the row's resolution and
     * duration. An empty stored list or no row for the new path changes nothing.
     */
    public void updateMoveVideoPreference(String copiedPath, String imagepath) {
        //edit shared pref
        ArrayList<PhotosData> photosDatas = null;
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION}, MediaStore.Video.Media.DATA + "=?", new String[]{copiedPath}, null);
        if (cursor != null) {

            int picturebucket = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int pictureid = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int picturetitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int pictureresolution = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);

            for (int imagecount = 0; imagecount < cursor.getCount(); imagecount++) {
                cursor.moveToPosition(imagecount);

                String created = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String imageTitle = cursor.getString(picturetitle);
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try {

                    PhotosData data = new PhotosData();
                    data.setImagepath(imagePath);
                    data.setImageName(imageTitle);
                    data.setCreateddate(created);
                    data.setAddeddate(dateModified);
                    data.setAlbumname(cursor.getString(picturebucket));
                    data.setAlbumid(cursor.getString(pictureid));
                    data.setAlbumtype("1");
                    data.setRotate(0);
                    data.setResolution((cursor.getString(pictureresolution)));
                    data.setDurationmilisecond(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));

                    if (!PrefUtils.getVideoList(getApplicationContext()).equals("")) {
                        photosDatas = gson.fromJson(PrefUtils.getVideoList(getApplicationContext()), type);
                        PhotosData original = new PhotosData();
                        original.setImagepath(imagepath);
                        if (photosDatas.contains(original)) {
                            if (photosDatas.indexOf(original) != -1) {
                                int position = photosDatas.indexOf(original);
                                photosDatas.remove(position);
                                photosDatas.add(position, data);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (photosDatas != null) {
                PrefUtils.setVideoList(getApplicationContext(), gson.toJson(photosDatas));
            }
            cursor.close();
        }
    }

    /**
     * Copies the bytes in 1024-byte chunks and returns true once both streams are closed.
     * Identical absolute paths return false before anything is opened, because opening a
     * FileOutputStream on the source would truncate it before it is read.
     */
    private boolean copyFile(File copyImage, File copiedImage) throws IOException {

        if (copyImage.getAbsolutePath().toString().equals(copiedImage.getAbsolutePath().toString())) {
            return false;
        } else {
            InputStream inStream = new FileInputStream(copyImage);
            // An existing file at the destination is truncated and overwritten.
            OutputStream outStream = new FileOutputStream(copiedImage);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
            inStream.close();
            outStream.close();
            return true;
        }
    }

    /**
     * Shows a dialog that creates an album folder under a chosen storage root and makes it the
     * picker's target; building the dialog also rewrites the PrefUtils list of
     * PhotoGallery/Pictures roots.
     */
    public void addAlbimDialogue() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.lout_add_album, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        final EditText etAlbumName;
        final Spinner spinner;
        TextView tvCancel, tvSave;

        etAlbumName = (EditText) dialogView.findViewById(R.id.etAlbumName);
        tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        tvSave = (TextView) dialogView.findViewById(R.id.tvSave);
        spinner = (Spinner) dialogView.findViewById(R.id.storage);

        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> path = null;
        List<String> sdcardStorage = null;
        // path starts empty in either case, so the JSON written below holds only the roots built
        // here.
        if (PrefUtils.getList(this).equals("")) {
            path = new ArrayList<>();
        } else {
            path = new ArrayList<>();
        }
        sdcardStorage = new ArrayList<>();
        // Spinner entry 0 is internal storage; the save handler relies on that index.
        sdcardStorage.add("Internal Storage");
        // The first root depends on the release: LOLLIPOP and later use the external storage
        // directory; older releases use it for tablets (R.bool.isTab) or when no medium is
        // mounted, and otherwise the EMULATED_STORAGE_TARGET environment variable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            path.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
        } else {
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (getResources().getBoolean(R.bool.isTab)) {
                path.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            } else if (isSDPresent) {
                path.add(System.getenv("EMULATED_STORAGE_TARGET") + "/PhotoGallery/Pictures");
            } else {
                path.add(Environment.getExternalStorageDirectory().getPath() + "/PhotoGallery/Pictures");
            }
        }
        DataClass dataClass = new DataClass();
        List<String> sdcardPaths = dataClass.getExternalMounts();

        for (String s : sdcardPaths) {
            Log.e("sdcard path", "" + s);
            // Each mount adds its last path segment as a spinner label and
            // /storage/<segment>/PhotoGallery/Pictures as a root; e.g. /mnt/media_rw/sdcard1 gives
            // the label sdcard1.
            sdcardStorage.add(s.substring(s.lastIndexOf('/') + 1));
            path.add("/storage/" + s.substring(s.lastIndexOf('/') + 1) + "/PhotoGallery/Pictures");
        }
        // Written as one JSON array of strings in spinner order: internal storage first, then each
        // mount.
        PrefUtils.setList(getApplicationContext(), gson.toJson(path));
        // Application of the Array to the Spinner

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sdcardStorage);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down vieww
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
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
                String storagePath = "";
                // An empty name only closes the dialog.
                if (etAlbumName.getText().length() > 0) {
                    // Index 0 is internal storage; any other index maps back to /storage/<label>,
                    // e.g. /storage/sdcard1.
                    if (spinner.getSelectedItemPosition() == 0) {
                        storagePath = Environment.getExternalStorageDirectory().getPath();
                    } else {
                        storagePath = "/storage/" + spinner.getSelectedItem().toString();
                    }

                    createdir(storagePath, etAlbumName.getText().toString());
                    // If the folder was not created, the target becomes its parent, the
                    // PhotoGallery/Pictures folder; an empty folder becomes the target itself; one
                    // that already holds files leaves the target unchanged.
                    File file = new File(storagePath + "/PhotoGallery/Pictures/" + etAlbumName.getText().toString());
                    if (!file.isDirectory()) {
                        imageMovePath = file.getParent().toString();
                    } else {
                        if (file.listFiles().length == 0) {
                            imageMovePath = file.getPath().toString();
                        }
                    }
                    album_name = etAlbumName.getText().toString();
                    DataClass dc = new DataClass();
                    // Reloading the albums and passing them to the picker's adapter updates the
                    // album list shown in the picker behind this dialog.
                    albumDatas = dc.getAlbumFirstView(getApplicationContext());
                    moveAlbumListAdapter.addAll(albumDatas, imageMovePath);
                }
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

    }

    /**
     * Creates rootpath/PhotoGallery/Pictures/name with any absent parent folders; the outcome is
     * only printed, and the caller checks the folder itself.
     */
    public void createdir(String rootpath, String name) {

       String directoryName = rootpath+"/PhotoGallery/Pictures/"+ name;

        File directory = new File(directoryName);

        // Also tries mkdirs when a plain file sits at that path, in which case mkdirs returns
        // false.
        if (!directory.exists() || !directory.isDirectory()) {
            try {
                boolean result = directory.mkdirs();
                if (result) {
                    System.out.println("Album created");
                } else {
                    System.out.println("Album is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        setResult(RESULT_OK);
        if (SplashActivity.isLADAdListFill()) {
            Intent intent = new Intent(this, LASInterstitialAdActivity.class);
            startActivity(intent);
        }

        finish();
    }
}
