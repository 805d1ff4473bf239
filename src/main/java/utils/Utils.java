/*
 * Static helpers, mostly thin wrappers over a private SharedPreferences file named
 * "ApplockPreferences". Each saver opens that file, logs the key and value, writes one entry and
 * commits it synchronously. Each getter reads one key and supplies its own default when the key is
 * missing. Bitmaps pass through encodeTobase64 and are kept as Base64 PNG text, which getBitmap
 * and getTempBitmap decode. Since the int savers all call putInt on the same file, the key alone
 * decides what is overwritten; the chosen getter decides only the fallback value.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Utils {


    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void saveToUserDefaults(Context aContext, String aKey, String aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(aKey, aValue);
        // commit() finishes the write before it returns, and every saver below does the same.
        editor.commit();
    }

    public static String getFromUserDefaults(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Returns "" for a missing key; a key that was written with putInt throws
        // ClassCastException here.
        return sharedPreferences.getString(aKey, "");
    }



    /**
     * Stores the whole image as a single string in the same file as the small settings.
     */
    public static void saveBitmap(Context aContext, String aKey, Bitmap value){
        Log.d("Utils", "Saving:" + aKey + ":" + value);
        SharedPreferences sharedPreferences =  aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(aKey,encodeTobase64(value));
        editor.commit();
    }

    /**
     * Wraps the decoded bitmap with the context's resources so the drawable takes the display
     * density; returns null when the key is missing or empty.
     */
    public static Drawable getBitmap(Context aContext, String aKey){
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences =  aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        String encodedImage = sharedPreferences.getString(aKey, "");
        if (!encodedImage.equals("")) {
            // Base64.DEFAULT is the same flag encodeTobase64 writes with, so the
            // encoding round-trips.
            byte[] b = Base64.decode(encodedImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(b));
            return new BitmapDrawable(aContext.getResources(), bitmap);
        }
        return null;
    }

    /**
     * Writes exactly as saveBitmap does, so getBitmap and getTempBitmap can each read keys written
     * by either saver.
     */
    public static void saveTempBitmap(Context aContext, String aKey, Bitmap value){
        Log.d("Utils", "Saving:" + aKey + ":" + value);
        SharedPreferences sharedPreferences =  aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(aKey,encodeTobase64(value));
        editor.commit();
    }

    /**
     * Decodes the same way as getBitmap but returns the bare Bitmap, or null when nothing is
     * stored.
     */
    public static Bitmap getTempBitmap(Context aContext, String aKey){
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences =  aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        String encodedImage = sharedPreferences.getString(aKey, "");
        if (!encodedImage.equals("")) {
            byte[] b = Base64.decode(encodedImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(b));
            return bitmap;
        }
        return null;
    }


    /**
     * Stores any int as given; this class checks no range.
     */
    public static void saveIntToUserDefaults(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }

    /**
     * Falls back to 0, while getIntegerFromUserDefaults reads the same kind of entry but falls
     * back to 3, so an unset key gives different answers.
     */
    public static int getIntFromUserDefaults(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(aKey, 0);
    }


    public static void saveIntegerToUserDefaults(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }

    public static int getIntegerFromUserDefaults(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Default 3 is the column count SettingActivity shows before any choice, index 1 in its
        // list.
        return sharedPreferences.getInt(aKey, 3);
    }

    public static void saveSortToUserDefaults(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }

    public static int getSorrtFromUserDefaults(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Falls back to 2 when no sort value is stored.
        return sharedPreferences.getInt(aKey, 2);
    }




    public static String encodeTobase64(Bitmap image) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect, and alpha is kept.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        // DEFAULT wraps the text into lines of 76 characters and pads the end with '='.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    public static void savePosition(Context aContext, String aKey, String aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        // Writes to a separate "wallpaper" file, so none of the ApplockPreferences getters here
        // see these keys.
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(aKey, aValue);
        editor.commit();
    }

    /**
     * Stores a long, which must be read with getLongFromUserDefaults, since getInt on a long entry
     * throws.
     */
    public static void saveLongToUserDefaults(Context aContext, String aKey, long aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(aKey, aValue);
        editor.commit();
    }

    public static long getLongFromUserDefaults(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Default 0; reading a key stored with putInt through getLong throws ClassCastException,
        // so each key must keep one type.
        return sharedPreferences.getLong(aKey, 0);
    }


    public static void saveIncludedVideo(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }

    public static int getIncludedVideo(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Default 1 means videos count as included until they are turned off in SettingActivity.
        return sharedPreferences.getInt(aKey, 1);
    }


    public static void saveCameraFirst(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }


    public static int getCameraFirst(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Default 0, which SettingActivity shows as the camera-first box unchecked.
        return sharedPreferences.getInt(aKey, 0);
    }

    public static void saveSlideshowInterval(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }


    public static int getSlideshowInterval(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Default 3, which SettingActivity shows as "3 seconds".
        return sharedPreferences.getInt(aKey, 3);
    }

    public static void saveBrightness(Context aContext, String aKey, int aValue) {
        Log.d("Utils", "Saving:" + aKey + ":" + aValue);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(aKey, aValue);
        editor.commit();
    }

    public static int getBrightness(Context aContext, String aKey) {
        Log.d("Utils", "Get:" + aKey);
        SharedPreferences sharedPreferences = aContext.getSharedPreferences("ApplockPreferences", Context.MODE_PRIVATE);
        // Default 0 leaves the brightness box unchecked.
        return sharedPreferences.getInt(aKey, 0);
    }



}
