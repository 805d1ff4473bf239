/*
 * Wraps one element of the list JsonParser.getSpecialAppDetail builds. Its ten string getters
 * cover the entry id, campaign and app ids, an image, three description lines, and the app's name,
 * package and icon. Construction parses the text and throws JSONException on malformed input. Each
 * getter reads one fixed key and, on any exception, logs it through Logger.printStackTrace and
 * returns an empty string.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONSpecialApps extends JSONObject
{
	public JSONSpecialApps(String jsonobject) throws JSONException
	{
		super(jsonobject);
	}

	public String getId()
	{
		try
		{
			return getString("Id");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getCampId()
	{
		try
		{
			return getString("CampId");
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

	public String getImage()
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

	public String getDesc1()
	{
		try
		{
			// Desc1, Desc2 and Desc3 are separate keys; a missing one yields an empty string while
			// the others are still read normally.
			return getString("Desc1");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDesc2()
	{
		try
		{
			return getString("Desc2");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDesc3()
	{
		try
		{
			return getString("Desc3");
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
}
