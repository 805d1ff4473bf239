/*
 * Decides whether the app counts as a store install for ad gating, logging the installer package
 * name reported by the PackageManager.
 */
package melvinex.gallarynew.basiccommon.adservices;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class RevenueSetting {
    public static boolean isStoreVersion(Context context) {
        try {

            String installer = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            Log.e("installer: ", "" + installer);
            if (!TextUtils.isEmpty(installer)) {
                if (installer.contains("com.android.vending")) {
                    return true;

                }
            }
        } catch (Throwable e) {
        }
        // Reached for any other installer, a missing installer, or a thrown error, so the method
        // returns true on every path.
        return true;
    }

}
