/*
 * Thin wrapper over one SharedPreferences file: each list has its own key, the private get and set
 * do all the reads and writes, and the public methods just pick the key.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved media lists, each kept as one JSON string in the "PhotoPreferences" file. Every getter
 * returns "" when nothing is saved yet.
 */
public class PrefUtils {

    private static final String PREF_NAME = "PhotoPreferences";
    private static final String KEY_IMAGE_LIST = "image_list";
    private static final String KEY_VIDEO_LIST = "video_list";
    private static final String KEY_HIDDEN_LIST = "hidden_list";
    /**
     * getList and setList use this key; DataClass reads it as a JSON list of folder paths.
     */
    private static final String KEY_ALBUM_ROOTS = "album_roots";

    /**
     * "" is the default, so callers test for "" rather than null.
     */
    private static String get(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so a read made after the call sees the new value.
        editor.commit();
    }

    public static String getImageList(Context context) {
        return get(context, KEY_IMAGE_LIST);
    }

    public static void setImageList(Context context, String json) {
        set(context, KEY_IMAGE_LIST, json);
    }

    public static String getVideoList(Context context) {
        return get(context, KEY_VIDEO_LIST);
    }

    public static void setVideoList(Context context, String json) {
        set(context, KEY_VIDEO_LIST, json);
    }

    /**
     * Read by ScanFolderService, which parses it as a JSON list of HidePhoto.
     */
    public static String getHiddenPhoto(Context context) {
        return get(context, KEY_HIDDEN_LIST);
    }

    /**
     * Saves the hidden list that getHiddenPhoto reads.
     */
    public static void HidePhoto(Context context, String json) {
        set(context, KEY_HIDDEN_LIST, json);
    }

    /**
     * Returns the album-roots JSON, not a media list.
     */
    public static String getList(Context context) {
        return get(context, KEY_ALBUM_ROOTS);
    }

    public static void setList(Context context, String json) {
        set(context, KEY_ALBUM_ROOTS, json);
    }
}
