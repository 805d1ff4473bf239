package melvinex.gallarynew.basiccommon.laservices;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;

public class MyApp extends Application {

    /**
     * The options every promoted-app image is loaded with.
     */
    public DisplayImageOptions optionsUIL;

    @Override
    public void onCreate() {
        super.onCreate();
        optionsUIL = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(optionsUIL)
                .build());
    }

    public void initOneSignal() {
        OneSignal.startInit(this).init();
    }
}
