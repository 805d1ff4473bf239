/*
 * Stand-in for the ScreenShotable interface of Yalantis's side-menu library (not served). The
 * animated side menu itself is not rebuilt; only this interface, which the fragments implement.
 */
package yalantis.com.sidemenu.interfaces;

import android.graphics.Bitmap;

public interface ScreenShotable {
    void takeScreenShot();

    Bitmap getBitmap();
}
