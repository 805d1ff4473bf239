package utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

public class Utills {

    public static final String ISSECURITYQUESTTIONSET = "is_security_question_set";

    /**
     * The vault folder that hidden files are moved into.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/.PhotoApp/.Photos/";

    /**
     * The file in SDCARD_PATH that a file of this name is hidden as: the same name, or, when a
     * hidden file already has it, the name with a number before its extension.
     */
    public static File hiddenFile(String name) {
        File file = new File(SDCARD_PATH + name);
        int dot = name.lastIndexOf('.');
        // If "a.jpg" is taken, this tries "a_1.jpg", then "a_2.jpg"; a name with no dot becomes
        // "a_1". Only existing files are checked, so two calls made before either file exists
        // return the same name.
        for (int n = 1; file.exists(); n++) {
            file = new File(SDCARD_PATH + (dot < 0 ? name + "_" + n : name.substring(0, dot) + "_" + n + name.substring(dot)));
        }
        return file;
    }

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
        // Gives 0 until getScreenResolution has run. The multiplication comes first, so 1080 at 33
        // % is 356.
        return screenWidth * percent / 100;
    }

    public static int getHeight(int percent) {
        return screenHeight * percent / 100;
    }
}
