/*
 * Plain mutable holder for a group's campaign id, name and JSONGroupAppsDetail list; the list
 * reference is stored and returned as given, and each field is null until its setter runs.
 */
package com.lib.json;

import java.util.ArrayList;

public class JSONGroupApps
{
	private String GCampId;
	private String GName;

	private ArrayList<JSONGroupAppsDetail> listGroupApp;

	public String getGCampId()
	{
		return GCampId;
	}

	public void setGCampId(String gCampId)
	{
		GCampId = gCampId;
	}

	public String getGName()
	{
		return GName;
	}

	public void setGName(String gName)
	{
		GName = gName;
	}

	public ArrayList<JSONGroupAppsDetail> getListGroupApp()
	{
		return listGroupApp;
	}

	public void setListGroupApp(ArrayList<JSONGroupAppsDetail> listGroupApp)
	{
		this.listGroupApp = listGroupApp;
	}
}
