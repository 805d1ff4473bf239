/*
 * Static helpers that take a raw JSON response string and parse it into a JSONObject. Each then
 * pulls out either one top-level value or the array under the "Key" key, turned into typed wrapper
 * objects. Every call parses the string again, so no state is shared between calls and they can be
 * made in any order. None of them throws. Scalar readers catch JSONException and return a default
 * (false, 0 or an empty string). List readers catch any exception, log it through
 * Logger.printStackTrace and return whatever list they had built.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
	public static boolean isSuccessed(String jsonStr)
	{
		// Starts false, so an unparseable response, one with none of the three keys, or a
		// non-boolean value all count as failure.
		boolean result = false;
		try
		{
			JSONObject jsonobject = new JSONObject(jsonStr);
			// Keys are tried in the order success, response, result, and only the first present
			// one is read; for {"response":true,"success":false} the result is false.
			if (jsonobject.has("success"))
			{
				result = jsonobject.getBoolean("success");
			}
			else if (jsonobject.has("response"))
			{
				result = jsonobject.getBoolean("response");
			}
			else if (jsonobject.has("result"))
			{
				result = jsonobject.getBoolean("result");
			}
		}
		catch (JSONException e)
		{
		}
		return result;
	}

	public static String getMessage(String jsonStr)
	{
		String message = "";
		try
		{
			JSONObject jsonobject = new JSONObject(jsonStr);
			if (jsonobject.has("Msg"))
			{
				message = jsonobject.getString("Msg");
			}
		}
		catch (JSONException ex)
		{
		}
		return message;
	}

	public static int isSuccessFlag(String jsonStr)
	{
		// Defaults to 0 when the key is absent or the value can't be read as an int, so callers
		// can't tell a missing flag from a flag of 0.
		int flag = 0;
		try
		{
			JSONObject jsonobject = new JSONObject(jsonStr);
			if (jsonobject.has("flag"))
			{
				flag = jsonobject.getInt("flag");
			}
		}
		catch (JSONException ex)
		{
		}
		return flag;
	}

	/*CampId*/
	public static String getGCampId(String jsonStr)
	{
		String result = "";
		try
		{
			JSONObject responseObject = new JSONObject(jsonStr);
			if (responseObject.has("GCampId"))
			{
				result = responseObject.getString("GCampId");
			}
		}
		catch (JSONException t)
		{
		}
		return result;
	}

	public static String getGFavourite(String jsonStr)
	{
		String result = "";
		try
		{
			JSONObject responseObject = new JSONObject(jsonStr);
			if (responseObject.has("Favourite"))
			{
				result = responseObject.getString("Favourite");
			}
		}
		catch (JSONException t)
		{

		}
		return result;
	}

	public static String getGName(String jsonStr)
	{
		String result = "";
		try
		{
			// The key read here is GroupName, not GName.
			JSONObject responseObject = new JSONObject(jsonStr);
			if (responseObject.has("GroupName"))
			{
				result = responseObject.getString("GroupName");
			}
		}
		catch (JSONException t)
		{
		}
		return result;
	}

	public static ArrayList<JSONGroupAppsDetail> getGroupAppDetail(String response)
	{
		ArrayList<JSONGroupAppsDetail> listGroup = new ArrayList<JSONGroupAppsDetail>();

		try
		{
			JSONObject responseObject = new JSONObject(response);
			// getJSONArray throws when "Key" is absent or not an array, which the catch below
			// turns into an empty list.
			JSONArray jsonArray = responseObject.getJSONArray("Key");
			if (jsonArray == null || jsonArray.length() <= 0)
			{
				listGroup = new ArrayList<JSONGroupAppsDetail>();
			}
			else
			{
				listGroup = new ArrayList<JSONGroupAppsDetail>();
				// If element ii is not an object, getJSONObject throws mid-loop; entries added
				// before it stay in the returned list, so a partial list is possible.
				for (int ii = 0; ii < jsonArray.length(); ii++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(ii);
					// The wrapper classes take only JSON text, so each element is serialized and
					// parsed again into a JSONGroupAppsDetail.
					listGroup.add(new JSONGroupAppsDetail(jsonObject.toString()));
				}
			}
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
		return listGroup;
	}

	public static ArrayList<JSONAppsDetail> getAppDetail(String response)
	{
		ArrayList<JSONAppsDetail> listApps = new ArrayList<JSONAppsDetail>();
		try
		{
			JSONObject responseObject = new JSONObject(response);
			JSONArray jsonArray = responseObject.getJSONArray("Key");
			if (jsonArray == null || jsonArray.length() <= 0)
			{
				listApps = new ArrayList<JSONAppsDetail>();
			}
			else
			{
				listApps = new ArrayList<JSONAppsDetail>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Same round trip as in getGroupAppDetail: serialize the element, then parse
					// it again as a JSONAppsDetail.
					listApps.add(new JSONAppsDetail(jsonObject.toString()));
				}
			}
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
		return listApps;
	}

	public static ArrayList<JSONExitApps> getExitAppDetail(String response)
	{
		ArrayList<JSONExitApps> listApps = new ArrayList<JSONExitApps>();
		try
		{
			JSONObject responseObject = new JSONObject(response);
			JSONArray jsonArray = responseObject.getJSONArray("Key");
			if (jsonArray == null || jsonArray.length() <= 0)
			{
				listApps = new ArrayList<JSONExitApps>();
			}
			else
			{
				listApps = new ArrayList<JSONExitApps>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					listApps.add(new JSONExitApps(jsonObject.toString()));
				}
			}
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
		return listApps;
	}

	public static ArrayList<JSONSpecialApps> getSpecialAppDetail(String response)
	{
		ArrayList<JSONSpecialApps> listSpecialApps = new ArrayList<JSONSpecialApps>();
		try
		{
			JSONObject responseObject = new JSONObject(response);
			JSONArray jsonArray = responseObject.getJSONArray("Key");
			if (jsonArray == null || jsonArray.length() <= 0)
			{
				listSpecialApps = new ArrayList<JSONSpecialApps>();
			}
			else
			{
				listSpecialApps = new ArrayList<JSONSpecialApps>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					listSpecialApps.add(new JSONSpecialApps(jsonObject.toString()));
				}
			}
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
		return listSpecialApps;
	}

	public static String getJsonName(String jsonStr)
	{
		String result = "";
		try
		{
			JSONObject responseObject = new JSONObject(jsonStr);
			// Both a missing JName and a failed getString leave the empty-string default.
			if (responseObject.has("JName"))
			{
				result = responseObject.getString("JName");
			}
		}
		catch (JSONException t)
		{
		}
		return result;
	}

	public static ArrayList<JSONCategoryDetail> getCategoryDetail(String response)
	{
		ArrayList<JSONCategoryDetail> listCat = new ArrayList<JSONCategoryDetail>();
		try
		{
			JSONObject responseObject = new JSONObject(response);
			JSONArray jsonArray = responseObject.getJSONArray("Key");
			if (jsonArray == null || jsonArray.length() <= 0)
			{
				listCat = new ArrayList<JSONCategoryDetail>();
			}
			else
			{
				listCat = new ArrayList<JSONCategoryDetail>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					listCat.add(new JSONCategoryDetail(jsonObject.toString()));
				}
			}
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
		}
		return listCat;
	}

	public static int getTotalRecords(String jsonStr)
	{
		int total = 0;
		try
		{
			// A response like {"total_records":25} gives 25; a missing key, malformed JSON or a
			// value getInt can't convert all give 0.
			JSONObject jsonobject = new JSONObject(jsonStr);
			if (jsonobject.has("total_records"))
			{
				total = jsonobject.getInt("total_records");
			}
		}
		catch (JSONException t)
		{
		}
		return total;
	}
}
