/*
 * Converts a coordinate from the BD-09 system to GCJ-02 by shifting it, moving to polar form with
 * small sine and cosine corrections, and converting back.
 */
package com.norralio.util;

/**
 * 坐标转换：百度 BD-09 转火星 GCJ-02（高德、腾讯地图用）。
 */
public class GPSUtil {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	//返回 {纬度, 经度}
	public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		// The sine part is the latitude, so the array is ordered latitude first.
		return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
	}
}
