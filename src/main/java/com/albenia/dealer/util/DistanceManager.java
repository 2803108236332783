/*
 * Caches distances per dealer id in one shared instance and keeps the last location given through
 * the setters. A dealer with no stored distance gives -1. hasLocationChanged only compares against
 * the stored location and never updates it, so callers store new coordinates themselves and call
 * reset to drop stale distances.
 */
package com.albenia.dealer.util;

import java.util.HashMap;
import java.util.Map;

public class DistanceManager {
	
	static DistanceManager distanceManager = null;
	
	Map<Integer, Float> distanceMap = new HashMap<Integer, Float>();
	
	double latitude;
	double longitude;
	
	public static DistanceManager getInstance() {
		if (distanceManager == null) {
			
			distanceManager = new DistanceManager();
		}
		
		return distanceManager;
	}
	
	public float  getDistance(Integer dealerId) {
		
		if (distanceMap.containsKey(dealerId)) {
			
			return distanceMap.get(dealerId);
		}
		
		return -1;
	}
	
	public boolean  hasLocationChanged(double newLat, double newLong) {
		
		// Compares whole degrees only, truncated toward zero: 12.97 and 12.10 both give 12 and
		// count as unchanged, while 12.97 to 13.01 counts as a change.
		if (((int)newLat == (int)latitude && (int) newLong == (int)longitude )) {
			return false;
		}
		Util.printLog("PG", "DISTANCE ISSUE LOCATION CHANGE true newLat: "+newLat +" newLong: "+newLong + " latitude: "+latitude+" longitude: "+longitude);
		
		return true;
	}
	
	public void  putInDistanceMap(Integer dealerId, float distance) {
		
		distanceMap.put(dealerId, distance);
	}

	public void  reset() {
		Util.printLog("PG", "DISTANCE ISSUE RESETTING");
		distanceMap.clear();
	}
	
	public void setLatitude(double lat) {
		latitude = lat;
	}
	
	public void setLongitude(double lng) {
		longitude = lng;
	}
	
}
