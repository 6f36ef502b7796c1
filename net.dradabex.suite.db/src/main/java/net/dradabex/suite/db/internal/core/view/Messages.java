/*
 * Looks up display texts by key from a resource bundle loaded once at class initialization.
 */
package net.dradabex.suite.db.internal.core.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "net.dradabex.suite.db.internal.core.view.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, e.g. "X" becomes "!X!",
			// instead of an exception.
			return '!' + key + '!';
		}
	}
}
