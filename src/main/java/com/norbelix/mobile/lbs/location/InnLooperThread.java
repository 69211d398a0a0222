/*
 * Loads a native library once, when the class is initialised, and offers one conversion that
 * rewrites a QHLocation's coordinates in place through a native call.
 */
package com.norbelix.mobile.lbs.location;

import java.lang.reflect.Method;

import unnamed.Logger4;

public class InnLooperThread {

	private static boolean loaded = false;
	private static String libraryName = "qhapplocation";

	static {
		// Any reflection failure leaves libPath null and falls back to System.loadLibrary; a path
		// such as /data/x becomes /data/x/libqhapplocation.so. Load errors are logged and never
		// rethrown.
		String libPath = null;
		try {
			Class<?> clazz = Class.forName("com.norbelix.mobile.lbs.appfactory.QHStorageUtil");
			Method m = clazz.getDeclaredMethod("getLibPath");
			if(m != null)
				libPath = (String) m.invoke(null);
		} catch (Throwable e) {
		}
		try {
			if(libPath != null && libPath.length() > 0){
				System.load(libPath + "/lib" + libraryName + ".so");
			}else{
				System.loadLibrary(libraryName);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger4.log("LoadLibraryError:" + e.getMessage());
		}
		loaded = true;
	}

	public static boolean convertWgs84ToGcj02(QHLocation loc) {
		try {
			// Both pairs start as longitude then latitude. After a true return, indices 2 and 3
			// are read back as the new longitude and latitude. On a false return or any throwable,
			// false is returned and the coordinates are left as they were.
			double[] points = { loc.getLongitude(), loc.getLatitude(), loc.getLongitude(),  loc.getLatitude()};
			if (InnLooperThread.nativeProjectWgs84ToGcj02(points)) {
				double lng = points[2];
				loc.setLatitude(points[3]);
				loc.setLongitude(lng);
				loc.setSource("GCJ02");
				return true;
			}
		} catch (Throwable th) {
			Logger4.log(th.getMessage());
		}
		return false;
	}

	private static native boolean nativeProjectWgs84ToGcj02(double[] p) ;
}
