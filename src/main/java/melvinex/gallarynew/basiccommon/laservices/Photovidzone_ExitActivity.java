/*
 * Offers the choice to leave the app or go back to MainActivity, while showing promoted apps.
 * These appear in a grid of SplashActivity.list_asending_order_list and a strip of
 * SplashActivity.list_special_apps that scrolls itself every 3 seconds. onCreate points the shared
 * static Photovidzone_ExploreAppsAct.list_explore_spps at the grid list before FillAllApps builds
 * the adapter that reads it. When offline, both are skipped and the recommendation section is
 * hidden. The exit button finishes the activity, the other button opens MainActivity and then
 * finishes, and the back key does nothing.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnenia.customfont.CustomFontTextView;

import melvinex.gallarynew.R;
import melvinex.gallarynew.activity.MainActivity;

public class Photovidzone_ExitActivity extends Activity implements View.OnClickListener {
    Photovidzone_ExploreAppAdapter explore_adapter;
    LinearLayout ll_specialapp;
    NestedScrollView nex;
    RecyclerView recycler_exit_apps;
    TextView txt_exit;
    TextView txt_no;
    /**
     * widthScroll holds the strip's maximum scroll amount, read again on each tick. currentscroll
     * is the offset the auto-scroll has counted for itself; it is never read back from the view.
     */
    int widthScroll;
    int currentscroll = 0;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_act_exit);
        // Must run before FillAllApps, because the adapter reads this static list on every bind.
        // It also replaces any list a category screen set earlier.
        Photovidzone_ExploreAppsAct.list_explore_spps = SplashActivity.list_asending_order_list;
        this.recycler_exit_apps = (RecyclerView) findViewById(R.id.recycler_exit_apps);
        this.txt_exit = (TextView) findViewById(R.id.txt_exit);
        this.txt_no = (TextView) findViewById(R.id.txt_no);
        this.txt_no.setOnClickListener(this);
        this.txt_exit.setOnClickListener(this);
        this.ll_specialapp = (LinearLayout) findViewById(R.id.ll_specialapp);
        if (LASUtils.isNetworkAvailable(this)) {
            FillAllApps();
            FillSpecialApp();
        } else {
            findViewById(R.id.rl_dont_miss_app).setVisibility(View.GONE);
        }
        final HorizontalScrollView myScrollView = (HorizontalScrollView) findViewById(R.id.hsv_recomdads);
        this.widthScroll = myScrollView.getMaxScrollAmount();
        // Scrolls the recommended apps strip every 3 seconds, restarting once the end is reached
        myScrollView.postDelayed(new Runnable() {
            public void run() {
                Photovidzone_ExitActivity.this.widthScroll = myScrollView.getMaxScrollAmount();
                Log.e("widthScroll ", "" + Photovidzone_ExitActivity.this.widthScroll);
                // Once the running offset reaches the maximum, currentscroll resets to 0 and the
                // strip scrolls back to its start. Otherwise it advances 1080 px per tick. For
                // example, with a maximum of 2000 the offsets go 1080, 2160, then reset.
                if (Photovidzone_ExitActivity.this.widthScroll <= Photovidzone_ExitActivity.this.currentscroll) {
                    Photovidzone_ExitActivity.this.currentscroll = 0;
                    myScrollView.smoothScrollTo(0, 0);
                } else {
                    Photovidzone_ExitActivity.this.currentscroll = Photovidzone_ExitActivity.this.currentscroll + 1080;
                    myScrollView.smoothScrollBy(1080, 0);
                }
                myScrollView.postDelayed(this, 3000);
            }
        }, 3000);
    }

    /**
     * Removes the old views first, so a repeat call does not duplicate items. Each item shows a
     * placeholder icon from assets until the remote icon loads; that bitmap is then resized with
     * 720 as the size argument and swapped in.
     */
    private void FillSpecialApp() {
        this.ll_specialapp.removeAllViews();
        int colorcheck = 0;
        for (int i = 0; i < SplashActivity.list_special_apps.size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.ad_item_main_screen_app, null);
            final ImageView img_explore_app_icon = (ImageView) v.findViewById(R.id.img_explore_app_icon);
            CustomFontTextView txt_explore_app_name = (CustomFontTextView) v.findViewById(R.id.txt_explore_app_name);
            RelativeLayout rl_explore_app_single_main = (RelativeLayout) v.findViewById(R.id.rl_explore_app_single_main);
            LinearLayout ll_bg = (LinearLayout) v.findViewById(R.id.ll_bg);
            String title = SplashActivity.list_special_apps.get(i).getName();
            // Names longer than 16 characters are cut: a 20-character name shows its first 16
            // characters plus "...".
            if (title.length() > 16) {
                txt_explore_app_name.setText(title.substring(0, 16) + "...");
            } else {
                txt_explore_app_name.setText(title);
            }
            txt_explore_app_name.setSelected(true);
            img_explore_app_icon.setImageBitmap(Photovidzone_BitmapUtils.getResizeApp(Photovidzone_BitmapUtils.getBitmapFromAsset(this, Photovidzone_Utils.folder_app_ad + Photovidzone_Utils.path_top_app_icon), this, 1080));
            String iconUrl = "http://images.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.list_special_apps.get(i).getIcon() + "&Type=Exit";
            ImageLoader.getInstance().loadImage(iconUrl, ((MyApp) getApplication()).optionsUIL, new SimpleImageLoadingListener() {
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        loadedImage = Photovidzone_BitmapUtils.getResizeApp(loadedImage, Photovidzone_ExitActivity.this, 720);
                        img_explore_app_icon.setImageBitmap(loadedImage);
                    }
                }
            });
            rl_explore_app_single_main.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The index comes from the tag set below and is looked up in list_special_apps
                    // at click time, so it matches the item only while that list keeps its order.
                    int k = Integer.parseInt(v.getTag().toString());
                    String package_name = SplashActivity.list_special_apps.get(k).getPackage();
                    try {
                        // Tries the store app through the market scheme first. If no activity
                        // handles that, ActivityNotFoundException leads to the same package opened
                        // as a play.google.com web URL.
                        Photovidzone_ExitActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                    } catch (ActivityNotFoundException e) {
                        Photovidzone_ExitActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
                    }
                }
            });
            rl_explore_app_single_main.setTag(Integer.valueOf(i));
            // Backgrounds are set only on Jelly Bean and later. colorcheck wraps to 0 at the end
            // of listGradient, so with three gradients the items use 0, 1, 2, 0, 1 and so on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (colorcheck >= Photovidzone_Utils.listGradient.length) {
                    colorcheck = 0;
                }
                ll_bg.setBackground(getResources().getDrawable(Photovidzone_Utils.listGradient[colorcheck]));
            }
            this.ll_specialapp.addView(v);
            colorcheck++;
        }
    }

    private void FillAllApps() {
        // Three columns. The adapter takes its rows from the static list assigned in onCreate.
        this.recycler_exit_apps.setLayoutManager(new GridLayoutManager(this, 3));
        this.explore_adapter = new Photovidzone_ExploreAppAdapter(this);
        this.recycler_exit_apps.setAdapter(this.explore_adapter);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_exit:
                finish();
                return;
            case R.id.txt_no:
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * The empty body keeps the back key from finishing or navigating, so the screen is left only
     * through txt_exit or txt_no.
     */
    public void onBackPressed() {
    }
}
