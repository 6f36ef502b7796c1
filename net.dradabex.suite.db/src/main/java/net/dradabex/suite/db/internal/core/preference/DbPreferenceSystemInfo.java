/*
 * Classifies the running OS from the osgi.os system property into one of three int codes, which
 * callers compare with OS_WIN32.
 */
package net.dradabex.suite.db.internal.core.preference;

import java.util.Properties;

public class DbPreferenceSystemInfo {
	public static final int OS_WIN32 = 0;
	public static final int OS_LINUX = 1;
	public static final int OS_OTHER = 2;
	
	public DbPreferenceSystemInfo() {
	}
	
	/**
	 * 動作OSを判定します。
	 * win32 の場合「OS_WIN32」
	 * linux の場合「OS_LINUX」
	 * その他の場合「OS_OTHER」
	 * @return int
	 */
	public int getRunOs () {
		Properties properties = System.getProperties();
		// The property is read on every call. An absent value, or any name other than win32 or
		// linux, gives OS_OTHER; for example, macosx gives 2.
		String value = properties.getProperty("osgi.os");

		if (value == null) {
			return OS_OTHER;
		} else if (value.equals("win32")) {
			return OS_WIN32;
		} else if (value.equals("linux")){
			return OS_LINUX;
		} else {
			return OS_OTHER;
		}
	}
}
