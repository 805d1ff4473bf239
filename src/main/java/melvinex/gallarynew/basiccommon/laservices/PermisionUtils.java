/*
 * Holds the storage permission set and its request code for a runtime permission request, and
 * checks the granted results.
 */
package melvinex.gallarynew.basiccommon.laservices;

import android.Manifest;
import android.content.pm.PackageManager;

public class PermisionUtils {
    public static final int REQUEST_STORAGE_PERMISSION = 34;

    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * False for an empty results array, which an interrupted request can produce, and true only
     * when every entry is PERMISSION_GRANTED; for example, {GRANTED, DENIED} gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        } else {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
