package utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

public class Utills {

    public static final String ISSECURITYQUESTTIONSET = "is_security_question_set";

    /**
     * The vault folder that hidden files are moved into.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/.PhotoApp/.Photos/";

    /**
     * Set after an unhide so the photos tab reloads when it is shown again.
     */
    public static boolean isRefreshPhots = false;

    /**
     * Set after the PIN is set up so the private tab chooses its child again when it is shown.
     */
    public static boolean isRefreshPrivate = false;

    private static int screenWidth;
    private static int screenHeight;

    public static void getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getWidth(int percent) {
        return screenWidth * percent / 100;
    }

    public static int getHeight(int percent) {
        return screenHeight * percent / 100;
    }
}
