/*
 * Holds the app's custom permission names as string constants in the nested permission class, so
 * code can refer to them by name; five share the com.dd121.parking.permission prefix and the last
 * one does not.
 */
package com.dd121.parking;

@SuppressWarnings("unused")
public final class Manifest
{

  /**
   * 应用自定义权限
   */
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "com.dd121.parking.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dd121.parking.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.dd121.parking.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.dd121.parking.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.dd121.parking.permission.PUSH_WRITE_PROVIDER";
    public static final String parking = "getui.permission.GetuiService.com.dd121.parking";

  }
}
