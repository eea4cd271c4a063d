/*
 * Holds one shared integer request code as a public constant.
 */
package com.common.utils;

public class RequestCodes {
	public final static int REQUEST_CODE=79;
	
}
