/*
 * Wraps the ad-library server API. Each call method checks network availability, builds a GET URL
 * from AppConstant, and hands it to GetDataFromServer tagged with a request code; when offline it
 * reports failure to the listener right away instead. Replies come back through onTaskComplete,
 * which switches on the request code, parses the JSON with JsonParser and calls the matching
 * OnLASCommanClassListener method. Every request shares the context and listener given to the
 * constructor, and the first-open helpers require that context to be an Activity.
 */
package com.lib.las;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.network.AsyncTaskCompleteListener;
import com.lib.network.GetDataFromServer;
import com.lib.util.LASCommanMethod;
import com.lib.util.Logger;

import java.util.ArrayList;

public class LASCommanClass implements AsyncTaskCompleteListener<String> {

	/**
	 * Receives every result, both from onTaskComplete and directly from the call methods when the
	 * network is down, so it must be set before any call.
	 */
	public OnLASCommanClassListener listener;
	Context mContext;
	
	/**
	 * Request codes tag each GetDataFromServer request so onTaskComplete can route its reply; they
	 * must stay distinct, since a duplicate would send two kinds of reply into one case.
	 */
	public final static int REQUEST_DOWNLAOD_CODE = 65;
	public final static int REQUEST_EXIT_APP_CODE = 42;
	public final static int REQUEST_SPECIAL_APP_CODE = 43;
	public final static int REQUEST_GROUP_APP_CODE = 46;
	public final static int REQUEST_APP_DETAIL_CODE = 45;
	public final static int REQUEST_HIT_ADS_CODE = 44;
	public final static int REQUEST_FAVOURITE_CODE = 47;
	public final static int REQUEST_JSONMASTER_CODE = 49;
	public final static int REQUEST_JSONDETAIL_CODE = 50;
	public final static int REQUEST_FEEDBACK_CODE = 48;
	
	/**
	 * Preference key for the first-open flag; a missing key reads as true, so a fresh install
	 * counts as a first open.
	 */
	public final static String IS_FIRST_TIME = "is_first_time";
	
	public LASCommanClass(Context context, OnLASCommanClassListener onLASCommanClassListener) {
		this.listener = onLASCommanClassListener;
		this.mContext = context;
	}
	
	/**
	 * Reports the first open of this app to the server
	 * @param appId
	 */
	public void callDownloadUpdate(String appId) {
		Logger.logger("is_first: "+checkForFirstTime());
		// The request is sent only when online and the flag is still true; otherwise the listener
		// gets false at once, so after a successful report every later call reports false without
		// any request.
		if(LASCommanMethod.isNetworkAvailable(mContext) && checkForFirstTime()) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_DOWNLAOD_CODE);
			// Example: appId 12 in package com.example.app gives
			// OpenAppCall.aspx?AppId=12&Package=com.example.app.
			String url = AppConstant.API_DOWNLOAD_UPDATE + "AppId=" + appId + "&Package=" + mContext.getPackageName();
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			listener.onResultDownlaodUpdate(false);
		}
	}
	
	/**
	 * Check for first time event fire or not
	 * 
	 * @return
	 */
	private boolean checkForFirstTime() {
		// Reads Activity-scoped preferences, so the cast throws ClassCastException when the
		// context is not an Activity, and the flag is kept per Activity class.
		SharedPreferences prefs = ((Activity) mContext)
				.getPreferences(Context.MODE_PRIVATE);
		return prefs.getBoolean(IS_FIRST_TIME, true);
	}
	
	/**
	 * Update Prefeces when Event fire
	 * 
	 * @param isFirst
	 */
	private void updateIsFirstPref(boolean isFirst) {
		SharedPreferences prefs = ((Activity) mContext)
				.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(IS_FIRST_TIME, isFirst);
		// commit writes synchronously, so the flag is stored before onTaskComplete tells the
		// listener of success.
		editor.commit();
	}
	
	/**
	 * for get All Exit Apps List from server
	 */
	public void callExitApps(String appId) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_EXIT_APP_CODE);
			String url = AppConstant.API_EXIT_APPS + "AppId=" + appId ;
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			// Offline, the listener gets a message and a null list at once, and no request is
			// made.
			listener.onResultExitAdList("Network is not available.", null);
		}
	}
	
	public void callAppsDetail(String appId) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_APP_DETAIL_CODE);
			String url = AppConstant.API_APP_DETAIL + "AppId=" + appId;
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}
	}
	
	public void callGroupAppsLike (String campId, String appId, String isLike ) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_FAVOURITE_CODE);
			String url = AppConstant.API_FAVOURITE_UPDATE + "GCampId=" + campId + "&AppId=" + appId + "&IsLike=" + isLike;
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			// "-1" stands for an unknown favourite state, the same value onTaskComplete sends when
			// the server reports failure.
			listener.onResultFavouriteUpdate("Network is not available.", "-1");
		}
	}
	
	public void callFeedback(String appId, String emailId, String feedback){
		
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_FEEDBACK_CODE);
			// Each value is percent-encoded (UTF-8), so the user's text reaches the server as typed
			// and cannot split or add parameters.
			String url = AppConstant.API_SEND_FEEDBACK+"AppId="+Uri.encode(appId)
					+"&EmailId="+Uri.encode(emailId)+"&Feedback="+Uri.encode(feedback);
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			listener.onResultFeedback("Network is not available.");
		}
	}
	
	public void callGroupApps(String campId) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_GROUP_APP_CODE);
			String url = AppConstant.API_GROUP_APPS + "GCampId=" + campId;
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			// An empty campId signals that there is no group, matching the failure branch in
			// onTaskComplete.
			listener.onResultGroupAdList("Network is not available.", null, "");
		}
	}
	
	public void callSpecialApps(String campId) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_SPECIAL_APP_CODE);
			String url = AppConstant.API_SPECIAL_APPS + "CampId=" + campId;
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			listener.onResultSpecialAdList("Network is not available.", null, "");
		}
	}
	
	public void callHitAdsAPI(String currAppId, String adsAppId, String remark) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_HIT_ADS_CODE);
			String url = AppConstant.API_HIT_URL+"TAppId="+currAppId+"&HAppId="+adsAppId+"&Remark="+remark;
			// Only spaces are escaped; for example, the remark "exit click" is sent as
			// exit%20click.
			url = url.replaceAll(" ", "%20");
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}
	}
	
	public void callJsonMaster(String jsonId) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_JSONMASTER_CODE);
			String url = AppConstant.API_JSOM_MASTER + "JsonId=" + jsonId;
			
			// Escaping runs on the whole URL, but the base contains no spaces or ampersands, so
			// only characters from jsonId change; "a b&c" becomes a%20b%26c.
			url = url.replaceAll(" ", "%20");
			url = url.replaceAll("&", "%26");
			
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			listener.onResultJSONMaster("Network is not available.", null, "");
		}
	}
	
	public void callJsonDetail(String jsonId, String categoryId) {
		if(LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getData = new GetDataFromServer(this,	REQUEST_JSONDETAIL_CODE);
			String url = AppConstant.API_JSOM_DETAIL + "JsonId=" + jsonId + "&CategoryId=" + categoryId;
			url = url.replaceAll(" ", "%20");
			getData.getJsonFromServer(mContext, url, null, false);
		} else {
			// Offline, "-1" is sent in place of the raw JSON text that a reply would pass.
			listener.onResultJSONDetail("-1");
		}
	}
	
	public String getJsonUrl(String urlAPI) {
		// Only builds the URL: no request is sent, and urlAPI is appended as given.
		return AppConstant.API_GET_JSOM_DATA + "Posturl=" + urlAPI;
	}
	
	@Override
	public void onTaskComplete(String result, int code) {
		// Each case ignores an empty result without calling the listener. Any exception from
		// parsing, from the listener, or from a null result is printed and swallowed, so in those
		// cases the caller gets no callback.
		switch (code) {
			case REQUEST_DOWNLAOD_CODE :
				try {
					if (!result.equals("")) {
                        // The flag is cleared only on success, so a failed report is retried on
                        // the next callDownloadUpdate; the listener still hears the outcome either
                        // way.
                        if(JsonParser.isSuccessed(result)) {
                            updateIsFirstPref(false);
                        }
						listener.onResultDownlaodUpdate(JsonParser.isSuccessed(result));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_EXIT_APP_CODE :
				try {
					if (!result.equals("")) {
						
							if(JsonParser.isSuccessed(result)) {
								// "-" as the message marks success throughout this switch; on
								// failure the server's message is passed with null data.
								listener.onResultExitAdList("-", JsonParser.getExitAppDetail(result));
							} else {
								listener.onResultExitAdList(JsonParser.getMessage(result), null);
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_SPECIAL_APP_CODE :
				try {
					if (!result.equals("")) {
						
							ArrayList<JSONSpecialApps> list = null; 
							String campId = "";
							if(JsonParser.isSuccessed(result)) {
								list = JsonParser.getSpecialAppDetail(result);
								// The campaign id comes from the first app in the list; an empty
								// list leaves it as "".
								if(list.size() > 0) {
									campId = list.get(0).getCampId();
								}
								listener.onResultSpecialAdList("-", list, campId);
							} else {
								listener.onResultSpecialAdList(JsonParser.getMessage(result), null, "");
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_GROUP_APP_CODE :
				try {
					if (!result.equals("")) {
						
							JSONGroupApps groupApp = null;
							String gName = "";
							String gCampId = "";
							if(JsonParser.isSuccessed(result)) {
								// Group id, name and app list are parsed separately from the same
								// reply and combined into one JSONGroupApps, which is passed along
								// with the id.
								gCampId = JsonParser.getGCampId(result);
								gName = JsonParser.getGName(result);
								groupApp = new JSONGroupApps();
								groupApp.setGCampId(gCampId);
								groupApp.setGName(gName);
								groupApp.setListGroupApp(JsonParser.getGroupAppDetail(result));
									
								listener.onResultGroupAdList("-", groupApp, gCampId);
								
							} else {
								listener.onResultGroupAdList(JsonParser.getMessage(result), null, "");
							}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_APP_DETAIL_CODE :
				try {
					if (!result.equals("")) {
						
							if(JsonParser.isSuccessed(result)) {
								listener.onResultAppDetail("-", JsonParser.getAppDetail(result));
							} else {
								listener.onResultAppDetail(JsonParser.getMessage(result), null);
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_FAVOURITE_CODE :
				try {
					if (!result.equals("")) {
						
							if(JsonParser.isSuccessed(result)) {
								// On success, the reply's message and favourite value are passed;
								// on failure, the message is passed with "-1".
								listener.onResultFavouriteUpdate(JsonParser.getMessage(result), JsonParser.getGFavourite(result));
							} else {
								listener.onResultFavouriteUpdate(JsonParser.getMessage(result), "-1");
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_JSONMASTER_CODE :
				try {
					if (!result.equals("")) {
						
							if(JsonParser.isSuccessed(result)) {
								// The category list and the JSON name are both read from the same
								// reply.
								listener.onResultJSONMaster("-", JsonParser.getCategoryDetail(result), JsonParser.getJsonName(result));
							} else {
								listener.onResultJSONMaster(JsonParser.getMessage(result), null, "");
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_JSONDETAIL_CODE :
				try {
					if (!result.equals("")) {
							// The raw reply is passed through unparsed, whether it reports success
							// or not.
							listener.onResultJSONDetail(result);
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			
			case REQUEST_FEEDBACK_CODE :
				try {
					if (!result.equals("")) {
							// The server's message is passed whether or not the reply reports
							// success.
							listener.onResultFeedback(JsonParser.getMessage(result));
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		}
	}
	
	/**
	 * One callback per request kind; the error-message parameters hold "-" when the request
	 * succeeded.
	 */
	public interface OnLASCommanClassListener {
		
		public void onResultDownlaodUpdate(boolean isSuccess);
		public void onResultExitAdList (String errorMsg, ArrayList<JSONExitApps> listExitApps);
		public void onResultSpecialAdList (String errorMsg, ArrayList<JSONSpecialApps> listSpecialApps, String campId);
		public void onResultGroupAdList (String errorMsg, JSONGroupApps groupApps, String campId);
		public void onResultAppDetail(String errorMsg, ArrayList<JSONAppsDetail> appDetail);
		public void onResultFavouriteUpdate(String message, String isFavourite);
		public void onResultJSONMaster(String message, ArrayList<JSONCategoryDetail> categoryDetail, String jsonName);
		public void onResultJSONDetail(String jsonResult);
		public void onResultFeedback(String message);
	 }
}
