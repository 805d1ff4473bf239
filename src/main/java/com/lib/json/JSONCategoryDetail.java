/*
 * Wraps one category JSON object and reads its Id and CategoryName keys, returning an empty string
 * and logging the exception when a key is missing or unreadable.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONCategoryDetail extends JSONObject
{
	public JSONCategoryDetail(String jsonobject) throws JSONException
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

	public String getCategoryName()
	{
		try
		{
			return getString("CategoryName");
		}
		catch (Exception e)
		{
			Logger.printStackTrace(e);
			return "";
		}
	}
}
