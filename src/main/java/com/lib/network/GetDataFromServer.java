/*
 * Runs one HTTP request off the main thread and passes the response string to a listener, tagged
 * with the number given at construction. getJsonFromServer stores the URL, form pairs, context and
 * dialog flag in this object's fields and then starts the inner task. The task reads those same
 * fields when it runs, so a second call before it starts changes what it sends. A non-null pair
 * list selects a form POST and a null one a GET, and failures reach the listener as "-1".
 */
package com.lib.network;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.lib.las.AppConstant;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetDataFromServer {

	private Context context;
	private ArrayList<NameValuePair> nameValuePairs = null;
	private String webUrl = null;

	private boolean isLoadingNeeded;

	/**
	 * Passed back unchanged with each result so that one listener can tell its requests apart.
	 */
	private int WebServiceNumber = 1;

	private AsyncTaskCompleteListener<String> callback;

	public GetDataFromServer(AsyncTaskCompleteListener<String> callback,
			int WebServiceNumber) {
		this.callback = callback;
		this.WebServiceNumber = WebServiceNumber;
	}

	@SuppressLint("NewApi")
	public void getJsonFromServer(Context context, String webUrl,
								  ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded) {
		this.context = context;
		this.nameValuePairs = nameValuePairs;
		this.webUrl = webUrl;
		this.isLoadingNeeded = isLoadingNeeded;
		// From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool lets
		// several requests proceed in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new GetDataInAsyncTaskClass().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		else
			new GetDataInAsyncTaskClass().execute(new String[] {});
	}

	/**
	 * The supplied task must be created from this instance, because as an inner class it reads the
	 * fields of the object that created it; an AsyncTask can only be executed once.
	 */
	@SuppressLint("NewApi")
	public void getJsonFromServer(Context context, String webUrl,
			ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded,
			GetDataInAsyncTaskClass asycnTask) {
		this.context = context;
		this.nameValuePairs = nameValuePairs;
		this.webUrl = webUrl;
		this.isLoadingNeeded = isLoadingNeeded;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asycnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] {});
		else
			asycnTask.execute(new String[] {});
	}

	public class GetDataInAsyncTaskClass extends AsyncTask<String, Void, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			if (isLoadingNeeded) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(AppConstant.MSG_WAIT);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... uri) {
			if (isCancelled()) {
				return null;
			}
			String jsonResult = null;

			try {
				if (nameValuePairs != null) {
					jsonResult = HttpProcess.postDataOnServerPOST(webUrl,
							nameValuePairs);
				} else {
					try {
						jsonResult = HttpProcess.getData(webUrl);
					} catch (Exception e) {
						// getData already turns I/O errors into "-1", so this second attempt runs
						// only on other exceptions, such as a malformed URL.
						jsonResult = HttpProcess.getData(webUrl);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				jsonResult = "-1";
			}

			return jsonResult;
		}

		@Override
		protected void onPostExecute(String jsonString) {

			try {
				if (isLoadingNeeded)
					progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// When the task is cancelled, AsyncTask calls onCancelled instead of this method, so
			// the listener is never told.
			callback.onTaskComplete(jsonString, WebServiceNumber);

		}
	}

}
