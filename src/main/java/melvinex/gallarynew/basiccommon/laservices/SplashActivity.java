/*
 * Runs the start screen: it scans the device's images and videos into two JSON lists kept in
 * preferences, then opens MainActivity, and meanwhile fetches a promoted-app list to fill a grid
 * and one featured app card. onCreate binds the views and calls init for the permission check and
 * media scan. Two seconds later it starts the reveal animation and the ad service calls. The
 * service replies arrive as a chain: app detail stores ad flags and asks for the group list, whose
 * reply fills static lists shared with the explore screen and then draws the grid and the featured
 * card. A start button and a timer posted after the scan each open MainActivity, and isFinishing
 * keeps it from opening twice.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONGroupAppsDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.las.LASCommanClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import reveal.RevealLayout;

import utils.PrefUtils;
import utils.Utills;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.MainActivity;
import melvinex.gallarynew.basiccommon.adformat.LASBannerAdView;
import melvinex.gallarynew.basiccommon.adservices.LASPrefbs;
import melvinex.gallarynew.object.PhotosData;

/**
 * The activity is its own click listener so that onClick can send the featured app card to that
 * app's store page.
 */
public class SplashActivity extends Activity implements OnClickListener{

    private boolean mIsAnimationSlowDown = false;
    private boolean mIsBaseOnTouchLocation = false;
    /**
     * Bound in onCreate and shown only from the delayed runnable, so it must be bound before that
     * runnable fires.
     */
    private RevealLayout mRevealLayout;

    /**
     * One Gson instance serves both the image list and the video list, for reading and writing.
     */
    Gson gson=new Gson();
    /**
     * Supplies the random picks in FillSpecialApp, both for seeding the special list and for
     * choosing which special app to show.
     */
    Random r=new Random();
    /**
     * Held in a field because onResultAppDetail calls it again to request the group list, after
     * the object has been assigned here.
     */
    public LASCommanClass objLASCall;
    RecyclerView recycler_all_apps;
    Photovidzone_ExploreAppAdapter explore_adapter;
    ImageView img_main_app_banner,img_main_app_icon;
    RelativeLayout rl_main_special_app;

    TextView txt_main_app_title,txt_main_app_desc;
    /**
     * Compared in onActivityResult: a result with this request code and RESULT_OK finishes the
     * screen.
     */
    public static int EXIT_CODE=33;
    NestedScrollView scroll_app_ad;
    /**
     * Stays null until the first group reply arrives; isLADAdListFill treats null and empty alike.
     * Being static, it is shared with other classes and outlives this activity instance.
     */
    public static ArrayList<JSONGroupAppsDetail> list_all_ads;
    public static ArrayList<JSONGroupAppsDetail> list_hot_apps = new ArrayList<>();
    /**
     * When empty, FillSpecialApp seeds it with one random entry from list_all_ads; being static,
     * that entry stays for later instances of this screen.
     */
    public static ArrayList<JSONGroupAppsDetail> list_special_apps = new ArrayList<>();
    public static ArrayList<JSONGroupAppsDetail> list_recomm_apps = new ArrayList<>();
    public static ArrayList<JSONGroupAppsDetail> list_top_apps = new ArrayList<>();
    /**
     * Rebuilt on each group reply as top, then hot, then recommended entries, and passed by
     * reference to the explore screen, so both screens share one list object.
     */
    public static ArrayList<JSONGroupAppsDetail> list_asending_order_list = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_act_splash);
        mRevealLayout = (RevealLayout) findViewById(R.id.reveal_layout);
        // A VM policy built with no detect calls has no checks enabled, and it replaces whatever
        // VM policy was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Utills.getScreenResolution(getApplicationContext());
        // init runs before the views are bound; this is safe because the scan touches no views and
        // only posts a delayed launch.
        init();
        recycler_all_apps=(RecyclerView)findViewById(R.id.recycler_all_apps);
        txt_main_app_title=(TextView)findViewById(R.id.txt_main_app_title);
        txt_main_app_desc=(TextView)findViewById(R.id.txt_main_app_desc);
        img_main_app_banner=(ImageView) findViewById(R.id.img_main_app_banner);
        img_main_app_icon=(ImageView) findViewById(R.id.img_main_app_icon);
        rl_main_special_app=(RelativeLayout) findViewById(R.id.rl_main_special_app);
        scroll_app_ad=(NestedScrollView)findViewById(R.id.scroll_app_ad);
        // Resets the ad scroll area to its top-left corner.
        scroll_app_ad.smoothScrollTo(0, 0);
        // Calling finish here makes isFinishing true, which the timer posted by getImageData
        // checks before it launches MainActivity again.
        findViewById(R.id.ll_start).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent=new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.txt_privacy_policy).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                showPrivacyPolicy(SplashActivity.this);
            }
        });
        // Online, the main app icon and banner are first filled from bundled assets, each resized
        // with 1080, until FillSpecialApp swaps in downloaded images. Offline, the suggested
        // section, grid and special card are hidden; FillAllApps and FillSpecialApp make the grid
        // and card visible again if ads still arrive.
        if(LASUtils.isNetworkAvailable(SplashActivity.this)){
            Bitmap main_app_icon=Photovidzone_BitmapUtils.getBitmapFromAsset(SplashActivity.this,Photovidzone_Utils.folder_app_ad+Photovidzone_Utils.path_main_app_icon);
            main_app_icon=Photovidzone_BitmapUtils.getResizeApp(main_app_icon,SplashActivity.this,1080);
            img_main_app_icon.setImageBitmap(main_app_icon);
            Bitmap main_app_banner=Photovidzone_BitmapUtils.getBitmapFromAsset(SplashActivity.this,Photovidzone_Utils.folder_app_ad+Photovidzone_Utils.path_main_app_banner);
            main_app_banner=Photovidzone_BitmapUtils.getResizeApp(main_app_banner,SplashActivity.this,1080);
            img_main_app_banner.setImageBitmap(main_app_banner);
        }else{
            findViewById(R.id.rl_suggested_app).setVisibility(View.GONE);
            recycler_all_apps.setVisibility(View.GONE);
            rl_main_special_app.setVisibility(View.GONE);
        }
        // The Handler is created on the main thread, so the runnable runs there 2000 ms later. The
        // ad service calls start here whether or not a network was found.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                mRevealLayout.show(539, 959, 2000);
                lasServices();
            }
        }, 2000);
    }

    public void init(){
        // When the permission is missing, the scan waits for onRequestPermissionsResult; the
        // request made inside isStoragePermissionGranted uses request code 1.
        if(isStoragePermissionGranted()){
            getImageData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission that is
        // requested. A denial leaves the scan unrun, so the auto-launch timer is never posted and
        // only the start button leaves this screen.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if(requestCode == 1){
                getImageData();
            }
        }
    }

    /**
     * For both images and videos, the saved JSON list is loaded, new MediaStore rows are merged
     * into it, and the result is written back. That way earlier entries persist between launches.
     */
    public void getImageData(){
        ArrayList<PhotosData> imageArraylist;
        Type listType = new TypeToken<List<PhotosData>>(){
        }.getType();
        // An empty stored string starts a fresh list; otherwise Gson parses the saved JSON into
        // PhotosData objects.
        if(PrefUtils.getImageList(SplashActivity.this).equals("")){
            imageArraylist = new ArrayList<PhotosData>();
        }else{
            imageArraylist = gson.fromJson(PrefUtils.getImageList(SplashActivity.this), listType);
        }
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.ORIENTATION};
        // Rows come newest first by DATE_TAKEN, so new items are appended in that order after any
        // saved ones.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if(cursor != null){
            // Column indexes are looked up once before the loop; getColumnIndex returns -1 for a
            // column that the cursor lacks.
            int Album_Name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int album_id = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int image_name = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
            int orientation = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            String timeImageAdded;
            String timeImageModified;
            // Each row is visited by position from 0 to getCount minus 1; an empty cursor skips
            // the loop and still saves the list.
            for(int i = 0; i < cursor.getCount(); i++){
                cursor.moveToPosition(i);
                timeImageAdded = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                timeImageModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String imageName = cursor.getString(image_name);
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // A failure while building one row is printed and skipped, so the remaining rows
                // are still read.
                try{
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(path);
                    photosData.setImageName(imageName);
                    // A missing date falls back to the current time in milliseconds as a string,
                    // so each entry has a created and an added date.
                    if(timeImageAdded == null){
                        photosData.setCreateddate(String.valueOf(System.currentTimeMillis()));
                    }else{
                        photosData.setCreateddate(timeImageAdded);
                    }
                    if(timeImageModified == null){
                        photosData.setAddeddate(String.valueOf(System.currentTimeMillis()));
                    }else{
                        photosData.setAddeddate(timeImageModified);
                    }
                    photosData.setAlbumname(cursor.getString(Album_Name));
                    photosData.setAlbumid(cursor.getString(album_id));
                    // The album type marks images as "0" and videos as "1".
                    photosData.setAlbumtype("0");
                    photosData.setResolution("");
                    photosData.setRotate(0);
                    // The duplicate check relies on PhotosData's equals, so a row matching a saved
                    // entry is not added twice.
                    if(!imageArraylist.contains(photosData)){
                        imageArraylist.add(photosData);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // The list is saved before the cursor is closed, but only when the query returned a
            // cursor; a null cursor leaves the stored list unchanged.
            PrefUtils.setImageList(getApplicationContext(), gson.toJson(imageArraylist));
            cursor.close();
        }
        ArrayList<PhotosData> videoArraylist;
        Type videoListType = new TypeToken<List<PhotosData>>(){
        }.getType();
        // Same merge as for images, kept under a separate preference key and marked with album
        // type "1".
        if(PrefUtils.getVideoList(SplashActivity.this).equals("")){
            videoArraylist = new ArrayList<PhotosData>();
        }else{
            videoArraylist = gson.fromJson(PrefUtils.getVideoList(SplashActivity.this), videoListType);
        }
        String[] videoProjection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};
        Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        if(videoCursor != null){
            int Album_Name = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int album_id = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int image_name = videoCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int resol = videoCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
            int duration = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            String timeVideoAdded;
            String timeVideoModified;
            for(int i = 0; i < videoCursor.getCount(); i++){
                videoCursor.moveToPosition(i);
                timeVideoAdded = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                timeVideoModified = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                String imageName = videoCursor.getString(image_name);
                String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                try{
                    PhotosData photosData = new PhotosData();
                    photosData.setImagepath(path);
                    photosData.setImageName(imageName);
                    if(timeVideoAdded == null){
                        photosData.setCreateddate(String.valueOf(System.currentTimeMillis()));
                    }else{
                        photosData.setCreateddate(timeVideoAdded);
                    }
                    if(timeVideoModified == null){
                        photosData.setAddeddate(String.valueOf(System.currentTimeMillis()));
                    }else{
                        photosData.setAddeddate(timeVideoModified);
                    }
                    photosData.setAlbumname(videoCursor.getString(Album_Name));
                    photosData.setAlbumid(videoCursor.getString(album_id));
                    photosData.setAlbumtype("1");
                    // Unlike images, video entries carry the resolution string from MediaStore and
                    // the duration in milliseconds.
                    photosData.setResolution(videoCursor.getString(resol));
                    // For example, 3725000 ms is 3725 seconds: 1 hour, 2 minutes and 5 seconds.
                    long durationInMillis = videoCursor.getLong(duration);
                    int mSecond = (int) (durationInMillis / 1000) % 60;
                    long min = (durationInMillis / (1000 * 60)) % 60;
                    long hours = (durationInMillis / (1000 * 60 * 60)) % 24;
                    photosData.setDurationmilisecond(durationInMillis);
                    photosData.setRotate(0);
                    if(!videoArraylist.contains(photosData)){
                        videoArraylist.add(photosData);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            PrefUtils.setVideoList(getApplicationContext(), gson.toJson(videoArraylist));
            videoCursor.close();
        }
        // Once both lists are saved, MainActivity opens after 2000 ms, unless the start button
        // has opened it already.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                if(!isFinishing()){
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                    finish();
                }
            }
        }, 2000);
    }

    public boolean isStoragePermissionGranted(){
        // From API 23 (M) on, storage access is a runtime permission; below that it is granted at
        // install time, so true is returned at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                Log.v("sdcard", "Permission is granted");
                return true;
            }else{
                Log.v("sdcard", "Permission is revoked");
                // Returning false here means the scan waits for the asynchronous answer in
                // onRequestPermissionsResult, which checks for request code 1.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }else{
            Log.v("sdcard", "Permission is granted");
            return true;
        }
    }

    public void showPrivacyPolicy(Context ctx){
        // Opens the privacy policy address held in Photovidzone_Utils with whatever app handles
        // ACTION_VIEW.
        Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(Photovidzone_Utils.url_privacy_policy));
        ctx.startActivity(browserIntent);
    }

    private void FillAllApps(){
        // Sets up a three-column grid; the adapter is built with only the activity, so its data
        // comes from elsewhere, not from a list passed here.
        recycler_all_apps.setLayoutManager(new GridLayoutManager(this,3));
        explore_adapter=new Photovidzone_ExploreAppAdapter(this);
        recycler_all_apps.setAdapter(explore_adapter);
        recycler_all_apps.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when list_all_ads exists and has at least one entry.
     */
    public static boolean isLADAdListFill(){
        if(list_all_ads!=null){
            if(list_all_ads.size()>0){
                return true;
            }
        }
        return false;
    }
    private void FillSpecialApp(){
        LASBannerAdView adView=(LASBannerAdView) findViewById(R.id.lasbanner);
        // Shows the special-type banner ad with the value 30000 as passed, and makes it visible
        // together with the special card.
        adView.showLASBannerAds(LASUtils.LAS_AD_SPECIAL,30000);
        adView.setVisibility(View.VISIBLE);
        rl_main_special_app.setVisibility(View.VISIBLE);
        if(list_special_apps.size()==0){
            int index=r.nextInt(list_all_ads.size());
            list_special_apps.add(list_all_ads.get(index));
        }
        // One index is drawn and reused for the tag, banner, icon, title and description, so all
        // of them show the same app. With three entries, nextInt(3) gives 0, 1 or 2.
        final int random_index=r.nextInt(list_special_apps.size());
        String image_url= "http://ads.example/APICall/GetImageData.aspx?ImageName="+ list_special_apps.get(random_index).getBanner()+"&Type=Exit";
        // The tag holds the package name, and onClick reads it back to open that app's store page.
        rl_main_special_app.setTag(list_special_apps.get(random_index).getPackage());
        rl_main_special_app.setOnClickListener(this);
        // Images load asynchronously, so the title and description set at the end of this method
        // appear before the pictures do.
        ImageLoader.getInstance().loadImage(image_url, ((MyApp)getApplication()). optionsUIL, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
                if(loadedImage!=null){
                    int size=720;
                    // The loaded bitmap is copied into a mutable ARGB_8888 bitmap, which is then
                    // resized to 720 and given rounded corners of radius 7 before display.
                    Bitmap app_banner=loadedImage.copy(Bitmap.Config.ARGB_8888,true);
                    app_banner= Photovidzone_BitmapUtils.getResizeApp(app_banner,SplashActivity.this,size);
                    int radius=7;
                    app_banner=Photovidzone_BitmapUtils.getRoundedCornerBitmap(SplashActivity.this,app_banner,radius,app_banner.getWidth(),app_banner.getHeight(),true,true,false,false);
                    img_main_app_banner.setImageBitmap(app_banner);
                }
            }
        });
        String icon_url= "http://ads.example/APICall/GetImageData.aspx?ImageName="+ list_special_apps.get(random_index).getIcon()+"&Type=Exit";
        ImageLoader.getInstance().loadImage(icon_url, ((MyApp)getApplication()). optionsUIL, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
                if(loadedImage!=null){
                    int size=720;
                    // The icon goes through the same copy and resize, is then cut to a circle and
                    // given a black border of width 3.
                    Bitmap icon=loadedImage.copy(Bitmap.Config.ARGB_8888,true);
                    icon= Photovidzone_BitmapUtils.getResizeApp(icon,SplashActivity.this,size);
                    icon=Photovidzone_BitmapUtils.getCircularBitmap(icon);
                    icon=Photovidzone_BitmapUtils.addBorderToCircularBitmap(icon,3,Color.BLACK);
                    img_main_app_icon.setImageBitmap(icon);
                }
            }
        });
        txt_main_app_desc.setText(list_special_apps.get(random_index).getShortDescription());
        txt_main_app_title.setText(list_special_apps.get(random_index).getName());
    }
    private void lasServices(){
        // The callbacks form a chain: the app-detail reply triggers the group request, and the
        // group reply fills the lists. The remaining overrides are empty, so those replies are
        // ignored here.
        objLASCall=new LASCommanClass(SplashActivity.this,new LASCommanClass.OnLASCommanClassListener(){
            @Override
            public void onResultAppDetail(String errorMsg,ArrayList<JSONAppsDetail> arrayListAppDetails){
                LASPrefbs prefs_obj=LASPrefbs.getInstance(SplashActivity.this);
                // Only the first detail entry is read. A revenue flag of "0" stores false and any
                // other value stores true. A stop flag of "0" enables local ads and any other
                // value disables them.
                JSONAppsDetail appDetail=arrayListAppDetails.get(0);
                if(appDetail.getIsRevenewAd().equals("0")){
                    prefs_obj.setIsRevenewAd(false);
                }else{
                    prefs_obj.setIsRevenewAd(true);
                }
                if(appDetail.getStopAdShow().equals("0")){
                    prefs_obj.setIsLocalAdShow(true);
                }else{
                    prefs_obj.setIsLocalAdShow(false);
                }
                MyApp app_obj=(MyApp)getApplication();
                app_obj.initOneSignal();
                // The group request is issued only from here, so it depends on a successful
                // app-detail reply and runs after the local-ad flag has been stored.
                objLASCall.callGroupApps(getResources().getString(R.string.las_all_app_id));
            }
            @Override
            public void onResultSpecialAdList(String errorMsg,ArrayList<JSONSpecialApps> arrayListSpecaialAd,String campId){
            }
            @Override
            public void onResultJSONMaster(String message,ArrayList<JSONCategoryDetail> arrayListMaster,String jsonName){
            }
            @Override
            public void onResultJSONDetail(String jsonResult){
            }
            @Override
            public void onResultDownlaodUpdate(boolean isSuccess){
            }
            @Override
            public void onResultFeedback(String message){
            }
            @Override
            public void onResultFavouriteUpdate(String message,String isFavourite){
            }
            @Override
            public void onResultGroupAdList(String errorMsg,JSONGroupApps groupAd,String campId){
                // Reads the flag stored in onResultAppDetail; with local ads off or no group data,
                // the lists and views are left as they were.
                if(groupAd!=null&&LASPrefbs.getInstance(SplashActivity.this).getIsLocalAdShow()){
                    if(list_all_ads!=null){
                        list_all_ads.clear();
                    }
                    // The combined list is cleared here rather than inside the size check, so an
                    // empty reply also leaves it empty.
                    list_asending_order_list.clear();
                    // The group list is passed through chkForCurrentApp before use; the result
                    // replaces the earlier reference to list_all_ads.
                    list_all_ads=LASUtils.chkForCurrentApp(SplashActivity.this,groupAd.getListGroupApp());
                    // FillSpecialApp draws a random index over list_all_ads, which throws on an
                    // empty list, so both fill calls sit behind this size check, made after this
                    // app's own entry is left out.
                    if(list_all_ads!=null&&list_all_ads.size()>0){
                        long seed=System.nanoTime();
                        // Each reply gets a fresh shuffle seeded from nanoTime, so the order
                        // changes between runs. FillAllList runs before the three category lists
                        // are read.
                        Collections.shuffle(list_all_ads,new Random(seed));
                        LASUtils.FillAllList();
                        list_asending_order_list.addAll(list_top_apps);
                        list_asending_order_list.addAll(list_hot_apps);
                        list_asending_order_list.addAll(list_recomm_apps);
                        Photovidzone_ExploreAppsAct.list_explore_spps=list_asending_order_list;
                        FillAllApps();
                        FillSpecialApp();
                    }
                }
            }
            @Override
            public void onResultExitAdList(String errorMsg,ArrayList<JSONExitApps> arrayListExitAd){
            }
        });
        // Both requests are sent one after the other; only the app-detail reply continues the
        // chain.
        objLASCall.callDownloadUpdate(getResources().getString(R.string.las_app_id));
        objLASCall.callAppsDetail(getResources().getString(R.string.las_app_id));
    }


    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Any other request code, or a result other than RESULT_OK, leaves the screen open.
        if(requestCode==EXIT_CODE&&resultCode==RESULT_OK){
            finish();
        }
    }

    @Override
    public void onClick(View v){
        if(v.getId()==R.id.rl_main_special_app){
            // The tag was set in FillSpecialApp to the chosen app's package name.
            String app_package=v.getTag().toString();
            GoToAPP(app_package);
        }
    }

    private void GoToAPP(String app_package){

        try{
            // A market link is tried first. If no app can handle it, ActivityNotFoundException
            // triggers a fallback to the store's web page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+app_package)));
        }catch(ActivityNotFoundException anfe){
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+app_package)));
        }
    }
}
