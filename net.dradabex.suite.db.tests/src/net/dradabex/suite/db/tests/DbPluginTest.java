/*
 * Checks from inside the running platform that the bundle is active, that DbPlugin.getDefault
 * returns that bundle's activator, and that the store defaults are server index 5, empty commands
 * for all four actions, and console display on.
 */
package net.dradabex.suite.db.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dradabex.suite.db.DbPlugin;
import net.dradabex.suite.db.internal.core.preference.IDBpreference;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/**
 * The activator runs inside the workbench and the initializer sets the defaults.
 */
public class DbPluginTest {

	/**
	 * The running bundle's activator is DbPlugin.getDefault(), and its store holds the defaults.
	 */
	@Test
	public void pluginIsActiveWithDefaults() {
		DbPlugin plugin = DbPlugin.getDefault();
		Bundle bundle = Platform.getBundle("net.dradabex.suite.db");
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertSame(bundle, plugin.getBundle());
		IPreferenceStore store = plugin.getPreferenceStore();
		// getDefault* reads only defaults, so values other tests stored do not affect these
		// checks.
		assertEquals(5, store.getDefaultInt(IDBpreference.PREF_DB_DBNAME));
		assertEquals("", store.getDefaultString(IDBpreference.PREF_DB_COMMAND_START));
		assertEquals("", store.getDefaultString(IDBpreference.PREF_DB_COMMAND_PAUSE));
		assertEquals("", store.getDefaultString(IDBpreference.PREF_DB_COMMAND_STOP));
		assertEquals("", store.getDefaultString(IDBpreference.PREF_DB_COMMAND_CONTINUE));
		assertTrue(store.getDefaultBoolean(IDBpreference.PREF_DB_CONSOLE_DISPLAY));
	}
}
