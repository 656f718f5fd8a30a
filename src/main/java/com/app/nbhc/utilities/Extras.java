/*
 * Constant key string for an OTP value passed as an extra.
 */
package com.app.nbhc.utilities;

public class Extras {
	public static final String EXTRA_OTP = "OTP";

} // class Extras
