/*
 * Integer codes compared with the rstCode field of server replies; MainActivity treats 1000 as
 * success and 1015 as an empty result.
 */
package com.dd121.parking.api;

public class ResultCode {
	public static final int REQUEST_SUCCESS = 1000;
	public static final int ACCOUNT_OR_PASSWORD_ERROR = 1001;
	public static final int PARAMS_ERROR = 1005;
	public static final int NOT_PERMISSION_CODE = 1014;
	public static final int EMPTY_DATA = 1015;
	public static final int DEVICE_IS_EXIST = 1021;
	public static final int UNREGISTER_USER = 1025;

}
