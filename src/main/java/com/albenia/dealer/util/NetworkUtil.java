/*
 * Sends HTTP requests to the server with Basic authentication built from the ApiConstants
 * credentials, and checks connectivity. GET requests carry their parameters in the query string
 * built by getPostDataString. POST requests send form-encoded pairs and share static state across
 * calls: the first JSESSIONID cookie a response sets is sent on every later POST, and each call's
 * URL becomes the Referrer of the next one. Both request methods catch their exceptions, so a
 * failure shows only as an empty or null result.
 */
package com.albenia.dealer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.albenia.dealer.ApiConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtil {

	private static String cookie = null;
	private static String userAgent = "(Android; Mobile) Chrome";

	/**
	 * The credentials are encoded once, when the class loads. URL_SAFE uses '-' and '_' in place
	 * of '+' and '/', and NO_WRAP keeps the header value on one line.
	 */
	private static String source = ApiConstants.username + ":" + ApiConstants.password;
	private static String authentication = "Basic "+ Base64.encodeToString(source.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
	private static String referer = null;

	/**
	 * The result starts with "?" so it can be appended to a bare URL: {a=1, b=x y} gives
	 * "?a=1&b=x+y". Pairs come in HashMap iteration order, not insertion order, and an empty map
	 * gives "".
	 */
	public static String getPostDataString(HashMap<String, String> params)
			throws UnsupportedEncodingException {

		StringBuilder result = new StringBuilder();

		boolean first = true;

		for (Map.Entry<String, String> entry : params.entrySet()) {

			if (first) {

				first = false;
				result.append("?");

			} else {

				result.append("&");
			}

			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}

		return result.toString();
	}
	public static String httpGETRequestToServer(String url,
			HashMap<String, String> postData) {
		String result = "";

		try {

			URL finalURL = new URL(url + getPostDataString(postData));

			String userAuth = "Basic "
					+ Base64.encodeToString(source.getBytes(),
							Base64.URL_SAFE | Base64.NO_WRAP);
			HttpURLConnection con = (HttpURLConnection) finalURL
					.openConnection();
			con.setRequestProperty("Authorization", userAuth);
			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.setDoOutput(false);
			con.setRequestProperty("User-Agent", userAgent);
			// Only a 200 response is read, and its lines are joined with no separator; any other
			// status or any exception leaves the result "".
			int resCode = con.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				String line = "";
				while ((line = reader.readLine()) != null) {
					result += line;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * postData must be a List of NameValuePair or null; any other type fails the cast, which is
	 * caught like any other exception and leaves the result null.
	 */
	public static String httpPostRequestToServer(String url, Object postData) {
		String result = null;
		HttpResponse response = null;
		InputStream inputStream = null;
		HttpEntity entity = null;
		final HttpParams httpParameters = new BasicHttpParams();

		// Allows thirty seconds to connect and thirty seconds of waiting between packets of data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Authorization", authentication);
		httpPost.setHeader("User-Agent", userAgent);

		Util.printLog("Dealer","Set-Cookie  Value : "+ (cookie != null ? "<set>" : null));
		if (cookie != null) {
			httpPost.setHeader("Cookie", cookie);
		}
		Util.printLog("Dealer","httpPostRequestToServer Referrer  Value : "+ referer);
		if (referer != null) {
			httpPost.setHeader("Referrer", referer);
		}
		try {

			if (postData != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(
						(List<NameValuePair>) postData));
			}

			response = httpClient.execute(httpPost);
			// must now check the status code on the response
			entity = response.getEntity();
			int statusCode = response.getStatusLine().getStatusCode();

			try {
				Header[] headers = response.getAllHeaders();
				String cookieString = "";
				// Keeps only the name=value part before the first ';' of each Set-Cookie header.
				// It is stored only if it starts with JSESSIONID and no cookie is held yet, so the
				// first session id stays for the life of the process.
				for (int i = 0, count = headers.length; i < count; i++) {
					if (headers[i].getName().equalsIgnoreCase("Set-Cookie")) {
						cookieString = (headers[i].getValue().split(";"))[0];

						if (cookieString != null && cookieString.length() > 0) {
							Util.printLog("Dealer","get-Cookie  Value : "+ (cookie != null ? "<set>" : null));
							if (cookieString.startsWith("JSESSIONID")
									&& cookie == null) {
								cookie = cookieString;
								Util.printLog("Dealer","cookie Value : "
										+ "<set>");
							}

						}

					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (statusCode == HttpURLConnection.HTTP_OK) {

				// Reads as ISO-8859-1 through an 8-character buffer, dropping empty lines and
				// ending each kept line with "\n", so lines "a", "", "b" give "a\nb\n". A non-200
				// status or no non-empty lines leaves the result null.
				inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "iso-8859-1"), 8);
				String line = null;
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0) {
						if (result != null) {
							result += line + "\n";
						} else {
							result = line + "\n";
						}
					}
				}
				inputStream.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is set even when the request failed, so the next POST sends this URL in its
		// Referrer header.
		referer = url;
		Util.printLog("Dealer"," End httpPostRequestToServer Referer  Value : "+ referer);
		return result;
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean isNetworkAvailable = false;
		try {

			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// True when Wi-Fi or mobile data is connected or still connecting; any exception
			// during the lookup gives false instead of propagating.
			if (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState() == NetworkInfo.State.CONNECTED
					|| connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
							.getState() == NetworkInfo.State.CONNECTING
					|| connManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTED
					|| connManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getState() == NetworkInfo.State.CONNECTING) {
				// We are connected to a network
				isNetworkAvailable = true;

			} else {
				// We are not connected to a network
				isNetworkAvailable = false;
			}

		} catch (Exception e) {
			isNetworkAvailable = false;
		}
		return isNetworkAvailable;
	}
}
