/*
 * Keeps a latitude and a longitude in static fields, so any code can read the stored values
 * without holding the Application instance. Both start as null and stay null until their setter is
 * called, so readers must handle null.
 */
package com.braterio.shebao.function.guide.model;

import android.app.Application;

public class MyLocation extends Application {
	private static Double myLatitude = null;
	private static Double myLongitude = null;
    /** 
     * 纬度 
     */  
    public static Double getMyLatitude() {  
        return myLatitude;  
    }  
      
    /** 
     * 纬度 
     */  
    public static void setMyLatitude(Double myLatitude) {  
        MyLocation.myLatitude = myLatitude;  
    }  
  
    /** 
     * 经度 
     */  
    public static Double getMyLongitude() {  
        return myLongitude;  
    }  
      
    /** 
     * 经度 
     */  
    public static void setMyLongitude(Double myLongitude) {  
        MyLocation.myLongitude = myLongitude;  
    }  
}
