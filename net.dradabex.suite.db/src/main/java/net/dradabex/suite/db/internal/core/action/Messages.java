/*
 * Looks up texts for the action package from a resource bundle that is loaded once, when the class
 * initializes.
 */
package net.dradabex.suite.db.internal.core.action;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * DBコントロール用メッセージクラスです。
 */
public class Messages {
	private static final String BUNDLE_NAME = "net.dradabex.suite.db.internal.core.action.messages"; //$NON-NLS-1$	
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages() {
	}

	/**
	 * 指定されたキーをもとに、メッセージを取得します。
	 * 詳細なエラー情報の場合は、messages.properties内の
	 * value値にて、改行を表す文字として「&&&&」を挿入しています
	 * 
	 * @param key
	 * @return メッセージ文字列
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key does not throw. For example, the key DbStartAction.9 comes back as
			// !DbStartAction.9!, so the gap shows in the dialog text.
			return '!' + key + '!';
		}
	}
}
