/*
 * Holds the server endpoint URLs, all built from one base URL, plus image type codes and a wait
 * message. Each API constant ends in "?" so callers can append query parameters directly.
 */
package com.lib.las;

public class AppConstant {

	public static final String WEB_MAIN_URL = "http://adlib.example/";
	public static final String MAIN_URL = WEB_MAIN_URL + "APICall/";
	public static final String API_DOWNLOAD_UPDATE = MAIN_URL + "OpenAppCall.aspx?";
	public static final String API_EXIT_APPS = MAIN_URL + "GetExitAdDetail.aspx?";
	public static final String API_SPECIAL_APPS = MAIN_URL + "GetSpecialAdDetail.aspx?";
	public static final String API_GROUP_APPS = MAIN_URL + "GetGroupAdsDetail.aspx?";
	public static final String API_APP_DETAIL = MAIN_URL + "AppDetail.aspx?";
	public static final String API_HIT_URL = MAIN_URL + "HitAdsReport.aspx?";
	public static final String API_FAVOURITE_UPDATE = MAIN_URL + "GroupDetailFavouriteUpdate.aspx?";
	public static final String API_JSOM_MASTER = MAIN_URL + "JsonMaster.aspx?";
	public static final String API_JSOM_DETAIL = MAIN_URL + "JsonDetail.aspx?";
	public static final String API_SEND_FEEDBACK= MAIN_URL + "SendFeedback.aspx?";
	public static final String API_GET_JSOM_DATA = MAIN_URL + "GetJsonData.aspx?";
	/**
	 * The image endpoint shares the APICall path and the trailing "?" with the API constants
	 * above.
	 */
	public static final String IMG_URL = MAIN_URL + "GetImageData.aspx?";
	
	
	public static final String IMG_BANNER_CODE = "Exit";
	public static final String IMG_GROUP_CODE = "Group";
	public static final String IMG_SPECIAL_CODE = "Special";
	
	/**
	 * Typed as CharSequence rather than String, so it can be passed wherever Android text APIs
	 * take a CharSequence.
	 */
	public static final CharSequence MSG_WAIT = "Please Wait...";
}
