/*
 * Shared constants for the promotion screens: the names of cached image files under folder_app_ad,
 * a policy address, and two sets of three drawables.
 */
package melvinex.gallarynew.basiccommon.laservices;

import melvinex.gallarynew.R;

public class Photovidzone_Utils {

    /**
     * The name ends in a slash, so the file names below can be appended to it directly.
     */
    public static String folder_app_ad = "app_ad/";
    public static String path_main_app_icon = "main_app_icon.png";
    public static String path_main_app_banner = "main_app_banner.png";
    public static String path_top_app_icon = "top_app_icon.png";
    public static String path_hot_app_banner = "hot_app_banner.png";
    public static String path_cat_tools = "cat_tools.png";
    public static String path_cat_photo = "cat_photo.png";
    public static String path_cat_gaming = "cat_gaming.png";
    public static String path_cat_audio_video = "cat_audio_video.png";

    public static String url_privacy_policy = "http://adlib.example/PrivacyPolicy.html";

    /**
     * Three star drawables, indexed 0 to 2.
     */
    public static int[] rate_stars = {R.drawable.rate_star_3, R.drawable.rate_star_4, R.drawable.rate_star_5};

    /**
     * Three gradient backgrounds, indexed 0 to 2.
     */
    public static int[] listGradient = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
}
