package melvinex.gallarynew.basiccommon.adformat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.json.JSONGroupAppsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Random;

import melvinex.gallarynew.R;
import melvinex.gallarynew.basiccommon.laservices.MyApp;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;

/**
 * Full-screen house ad for one promoted app picked at random from the splash screen's list.
 */
public class LASInterstitialAdActivity extends Activity {
    ImageView img_las_banner, img_las_icon;
    TextView txt_las_name, txt_las_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_act_las_interstitial);
        // The list is static and empty again after the process restarts: nothing to show then.
        if (!SplashActivity.isLADAdListFill()) {
            finish();
            return;
        }
        final JSONGroupAppsDetail app = SplashActivity.list_all_ads.get(new Random().nextInt(SplashActivity.list_all_ads.size()));
        img_las_banner = (ImageView) findViewById(R.id.img_las_banner);
        img_las_icon = (ImageView) findViewById(R.id.img_las_icon);
        txt_las_name = (TextView) findViewById(R.id.txt_las_name);
        txt_las_desc = (TextView) findViewById(R.id.txt_las_desc);
        txt_las_name.setText(app.getName());
        txt_las_desc.setText(app.getShortDescription());
        String banner_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + app.getBanner() + "&Type=Exit";
        ImageLoader.getInstance().loadImage(banner_url, ((MyApp) getApplication()).optionsUIL, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    img_las_banner.setImageBitmap(loadedImage);
                }
            }
        });
        String icon_url = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + app.getIcon() + "&Type=Exit";
        ImageLoader.getInstance().loadImage(icon_url, ((MyApp) getApplication()).optionsUIL, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    img_las_icon.setImageBitmap(loadedImage);
                }
            }
        });
        findViewById(R.id.txt_las_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txt_las_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToAPP(app.getPackage());
            }
        });
    }

    private void GoToAPP(String app_package) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package)));
        }
    }
}
