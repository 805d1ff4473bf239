/*
 * Wraps one element of a group app list built by JsonParser.getGroupAppDetail and exposes its
 * fields as strings. It carries the same app keys as JSONExitApps, plus four group-specific ones
 * read by the getG methods. Parsing happens once in the constructor, which throws JSONException on
 * malformed text. Every getter reads a single fixed key with getString. On any exception it logs
 * through Logger.printStackTrace and returns an empty string, so callers never see an exception
 * after construction.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONGroupAppsDetail extends JSONObject
{
	/**
	 * Accepts only JSON text, so callers holding a JSONObject must serialize it first, as
	 * getGroupAppDetail does with toString.
	 */
	public JSONGroupAppsDetail(String jsonobject) throws JSONException
	{
		super(jsonobject);
	}

	public String getId()
	{
		try
		{
			// A missing Id, like any other missing key, yields an empty string, so code that looks
			// up entries by id should treat an empty result as absent.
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
	 * IsRevenewAd is read with the payload's own spelling.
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

	/**
	 * Reads the Image key even though the method carries a G prefix; JSONSpecialApps.getImage
	 * reads the same key name.
	 */
	public String getGImage()
	{
		try
		{
			return getString("Image");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Method name and key differ: this reads AdDesc, not a key named GDesc or Description.
	 */
	public String getGDesc()
	{
		try
		{
			return getString("AdDesc");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * JsonParser.getGFavourite reads a top-level Favourite key from a whole response, while this
	 * reads the Favourite key of a single element.
	 */
	public String getGFavourite()
	{
		try
		{
			return getString("Favourite");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Priority is returned as text, so sorting by it needs the caller to parse it; an absent value
	 * gives an empty string, which Integer.parseInt rejects with NumberFormatException.
	 */
	public String getGPriority()
	{
		try
		{
			return getString("Priority");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}
}
