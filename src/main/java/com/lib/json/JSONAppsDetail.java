/*
 * Wraps one parsed JSON object describing an app and exposes each of its fields through a string
 * getter. The constructor parses the text once through JSONObject, so malformed input fails there
 * with JSONException. After that, each getter reads one fixed key with getString and never throws.
 * When the key is absent or its value can't be read as a string, the getter passes the exception
 * to Logger.printStackTrace and returns an empty string. Callers therefore can't tell a missing
 * field from one whose value is an empty string.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONAppsDetail extends JSONObject
{
	/**
	 * Throws JSONException when the text is not a JSON object; JsonParser.getAppDetail builds
	 * instances from each array element's toString output.
	 */
	public JSONAppsDetail(String jsonobject) throws JSONException
	{
		super(jsonobject);
	}

	public String getId()
	{
		try
		{
			// Key names are case-sensitive, so a response using "id" instead of "Id" gets the
			// empty-string fallback.
			return getString("Id");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getAppId()
	{
		try
		{
			return getString("AppId");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getName()
	{
		try
		{
			return getString("Name");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getPackage()
	{
		try
		{
			return getString("Package");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getShortDescription()
	{
		try
		{
			return getString("ShortDescription");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDescription()
	{
		try
		{
			return getString("Description");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getIcon()
	{
		try
		{
			return getString("Icon");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getBanner()
	{
		try
		{
			return getString("Banner");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getVideoId()
	{
		try
		{
			return getString("VideoId");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getVersionCode()
	{
		try
		{
			return getString("VersionCode");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getVersionName()
	{
		try
		{
			return getString("VersionName");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getCategory()
	{
		try
		{
			return getString("Category");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getRegDate()
	{
		try
		{
			return getString("RegDate");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getEditDate()
	{
		try
		{
			return getString("EditDate");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDownload()
	{
		try
		{
			return getString("Download");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getAccountId()
	{
		try
		{
			return getString("AccountId");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Flag-like fields such as this come back as raw strings, not booleans, so callers must
	 * compare the text themselves; an absent key gives an empty string, not false.
	 */
	public String getIsRandomAd()
	{
		try
		{
			return getString("IsRandomAd");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * The key is spelled IsRevenewAd and must stay spelled that way to match the incoming JSON.
	 */
	public String getIsRevenewAd()
	{
		try
		{
			return getString("IsRevenewAd");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Reads IsOneSignal, a key that JSONExitApps and JSONGroupAppsDetail have no getter for.
	 */
	public String getIsOneSignal()
	{
		try
		{
			return getString("IsOneSignal");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getStopAdCamp()
	{
		try
		{
			return getString("StopAdCamp");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getStopAdShow()
	{
		try
		{
			return getString("StopAdShow");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getStatus()
	{
		try
		{
			return getString("Status");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}
}
