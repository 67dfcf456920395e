/*
 * STAND-IN: not TI's code. The Java side of TI's native activation library,
 * which is not to be had here. It stands for the licence service and always
 * refuses: no serial number has a version type.
 */
package com.ti.eps.activation.jni;

public class Activation {

	/** The id of the application being activated. */
	public static String APP_ID = "SDA";

	public static String getAppId() {
		return APP_ID;
	}//getAppId

	/**
	 * @return 0, no version type, for every serial number (the service refuses)
	 */
	public static int getVersionType(String serialNumber) {
		return 0;
	}//getVersionType
}//Activation
