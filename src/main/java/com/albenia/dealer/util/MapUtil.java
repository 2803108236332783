/*
 * Holds location-update thresholds, map service addresses and message texts, and getHTTPData
 * fetches the body of a URL as one string.
 */
package com.albenia.dealer.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MapUtil {

	public static final int MIN_TIME_BW_UPDATES = 5000;
	public static final int MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000;// 1KM
	/**
	 * The Directions service; the system property dealer.distance_url points it elsewhere.
	 */
	public static final String DISTANCE_URL = System.getProperty("dealer.distance_url",
			"http://maps.googleapis.com/maps/api/directions/json?");
	public static final String NAVIGATION_URL = "http://maps.google.com/maps?";
	public static final String NO_NETWORK = "Network not available";
	public static final String NO_NUMBER_AVAILABLE = "Phone number not provided";

	/**
	 * Reads the whole body with the platform default charset and joins lines with no separator,
	 * because readLine drops line ends. Any failure is printed and returns "" rather than
	 * throwing, and the finally block disconnects on every path.
	 */
	public String getHTTPData(String url) {
		String data = "";
		HttpURLConnection connection = null;
		try {
			URL requestUrl = new URL(url);
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null)
				sb.append(line);
			data = sb.toString();
			reader.close();
			inputStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return data;
	}

}
