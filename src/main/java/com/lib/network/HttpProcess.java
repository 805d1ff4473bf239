/*
 * Static helpers that send an HTTP request and return the response body as one string.
 * HttpURLConnection carries the GET in doit and the raw-byte POST, and Apache HttpClient carries
 * the form POST and getData. Most paths report failure in the return value rather than by
 * throwing, but the marker differs: doit, getData and the second form POST give "-1", and the
 * raw-byte POST gives an empty string. The form POST falls back once to postDataOnServerPOST_2, an
 * identical attempt that ends in "-1".
 */
package com.lib.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpProcess {

	// Server Response in String

	public static String postDataOnServer(String strURL) throws IOException {

		// Despite the name this issues a GET; a budget of 2 allows up to three requests while the
		// body keeps coming back blank.
		return doit(strURL, 2);

	}

	/**
	 * retries is the number of retries left. A blank or whitespace-only body triggers another
	 * request with retries - 1.
	 */
	private static String doit(String strURL, int retries) throws IOException {

		String strResult = "";

		try {

			HttpURLConnection conn = null;

			try {

				URL url = new URL(strURL);

				conn = (HttpURLConnection) url.openConnection();

				conn.setRequestMethod("GET");

				conn.setDoInput(true);

				conn.setDoOutput(false);

				conn.connect();

			} catch (IOException e) {

				Log.e("IOException : ", e.toString());

				// A failed connect ends at once with no retry; only a blank body is retried.
				return "-1";

			}

			// getInputStream throws for error status codes such as 404, and the outer catch turns
			// that into "-1".
			BufferedReader bufferedReader = new BufferedReader(

			new InputStreamReader(conn.getInputStream()));

			StringBuffer stringBuffer = new StringBuffer();

			int buffsize = 1000;

			char[] characterBuffer = new char[buffsize];

			int counter = -1;

			// Unlike the readLine loops below, this keeps line breaks, since it copies raw
			// character blocks until read returns -1.
			while ((counter = bufferedReader.read(characterBuffer)) > 0)

			{

				stringBuffer.append(new String(characterBuffer, 0, counter));

			}

			bufferedReader.close();

			strResult = stringBuffer.toString();

			// retry while the response is empty
			if (retries > 0) {

				if (strResult == null || strResult.trim().equals("")) {

					// Trace: retries 2 and a blank body call doit with 1, then with 0; at 0 the
					// blank body is returned as it is.
					strResult = HttpProcess.doit(strURL, retries - 1);

				}

			}

			return strResult;

		} catch (Exception e)

		{

			e.printStackTrace();

			return "-1";

		}

	}

	public static String postDataOnServer(String strURL, byte[] urlParameters) {

		String strResult = "";

		URL url;

		HttpURLConnection connection;

		try {

			url = new URL(strURL);

			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("POST");

			connection.setDoOutput(true);

			connection.setDoInput(true);

			connection.connect();

		} catch (Exception e) {

			// A connection failure here returns an empty string, not the "-1" used elsewhere.
			return strResult;

		}

		try {

			OutputStream op = connection.getOutputStream();

			op.write(urlParameters, 0, urlParameters.length);

			op.flush();

			op.close();

			BufferedReader br = new BufferedReader(new InputStreamReader(

			connection.getInputStream()), 8000);

			String line = null;

			StringBuilder sb = new StringBuilder();

			while ((line = br.readLine()) != null)

			{

				// readLine drops line terminators, so lines "a" and "b" come back joined as "ab";
				// the other line-based readers behave the same way.
				sb.append(line);

			}

			br.close();

			strResult = strResult.concat(sb.toString());

			return strResult;

		} catch (Exception e) {

			strResult = "";

		}

		return strResult;

	}

	public static String postDataOnServerPOST(String URI,
			List<NameValuePair> nameValuePairs) {

		String strResult = "";

		try

		{

			HttpParams httpParameters = new BasicHttpParams();

			// Only the connect timeout is set, to 5000 ms; no read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

			HttpClient client = new DefaultHttpClient(httpParameters);

			HttpPost post = new HttpPost(URI);

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(post);

			BufferedReader bufferedReader = new BufferedReader(

			new InputStreamReader(response.getEntity().getContent()), 8000);

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null)

			{

				strResult = strResult.concat(bufferedStrChunk);

			}

			bufferedReader.close();

			return strResult;

		} catch (Exception e) {

			Log.e("hit second time", "yes");
			// Any failure, including a connect timeout, triggers exactly one more identical
			// attempt, and that attempt's failure yields "-1".
			strResult = HttpProcess.postDataOnServerPOST_2(URI, nameValuePairs);

		}

		return strResult;

	}

	public static String postDataOnServerPOST_2(String URI,

	List<NameValuePair> nameValuePairs) {

		String strResult = "";

		try

		{

			HttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

			HttpClient client = new DefaultHttpClient(httpParameters);

			HttpPost post = new HttpPost(URI);

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = client.execute(post);

			BufferedReader bufferedReader = new BufferedReader(

			new InputStreamReader(response.getEntity().getContent()), 8000);

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null)

			{

				strResult = strResult.concat(bufferedStrChunk);

			}

			bufferedReader.close();

			return strResult;

		} catch (Exception e)

		{

			strResult = "-1";

		}

		return strResult;

	}

	public static String getData(String uri) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;

		/* Get the URI */
		HttpGet httpGet = new HttpGet(URI.create(uri));
		// HttpGet and URI.create run before this try, so a malformed URL escapes as an unchecked
		// exception instead of "-1".
		try {

			/* Get the Response */
			response = httpclient.execute(httpGet);

			/* We read the response */
			InputStream inputStream;
			/* Get the Entity */
			HttpEntity responseEntity = response.getEntity();
			inputStream = responseEntity.getContent();
			/* Convert it to a readable string */

			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
			/* Convert it to a String */
			return stringBuilder.toString();
		} catch (ClientProtocolException e1) {
			/* Print exception to standard output */
			System.out.println("Exception generates caz of httpResponse :"
					+ e1);
			e1.printStackTrace();
		} catch (IOException e2) {
			System.out.println("Second exception generates caz of httpResponse :"
					+ e2);
			e2.printStackTrace();
		} finally {
			// Closes the connection and its stream, whether the read ended or failed.
			httpclient.getConnectionManager().shutdown();
		}
		// Reached only after a caught protocol or I/O error; other exceptions propagate after the
		// finally block runs.
		return "-1";
	}

}
