/*
 * Resolves preference-page and server-table texts from this package's bundle, which is loaded
 * once. A missing key returns the key between exclamation marks instead of throwing, so a missing
 * IDBServerName entry shows up as that marked key.
 */
package net.dradabex.suite.db.internal.core.preference;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * DBコントロールプリファレンス用メッセージクラスです。
 *
 */
public class Messages {

	private static final String BUNDLE_NAME = "net.dradabex.suite.db.internal.core.preference.messages"; //$NON-NLS-1$
	
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages() {
	}

	/**
	 * 指定されたキーをもとに、メッセージを取得します。
	 * 
	 * @param key
	 * @return メッセージ文字列
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
