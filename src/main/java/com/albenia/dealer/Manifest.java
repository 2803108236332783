package com.albenia.dealer;

public final class Manifest {
  /**
   * C2D_MESSAGE contains the demo application id, while MAPS_RECEIVE does not.
   */
  public static final class permission {
    /**
     * Permission required to receive push messages
     */
    public static final String C2D_MESSAGE = "com.albenia.dealer.demo.permission.C2D_MESSAGE";
    /**
     * Allows an application to receive data from Google Maps
     */
    public static final String MAPS_RECEIVE = "com.albenia.dealer.permission.MAPS_RECEIVE";
  }
}
