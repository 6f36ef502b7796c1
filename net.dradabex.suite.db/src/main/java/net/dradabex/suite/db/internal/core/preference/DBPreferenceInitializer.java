/*
 * Registers the values the preference store returns for DB-control keys that were never saved:
 * server index 5, empty start, pause, stop and continue commands, and console display on.
 */
package net.dradabex.suite.db.internal.core.preference;

import net.dradabex.suite.db.DbPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * DBコントロールのプリファレンスをデフォルトの初期値を設定するクラスです。
 */
public class DBPreferenceInitializer extends AbstractPreferenceInitializer {

	public DBPreferenceInitializer() {
	}

	public void initializeDefaultPreferences() {
		IPreferenceStore prefStore = DbPlugin.getDefault().getPreferenceStore();
		// Index 5 is the sixth combo item on the preference page and row 5 of
		// IDBServerName.nameList.
		prefStore.setDefault(IDBpreference.PREF_DB_DBNAME, 5);
		prefStore.setDefault(IDBpreference.PREF_DB_COMMAND_START, "");
		prefStore.setDefault(IDBpreference.PREF_DB_COMMAND_PAUSE, "");
		prefStore.setDefault(IDBpreference.PREF_DB_COMMAND_STOP, "");
		prefStore.setDefault(IDBpreference.PREF_DB_COMMAND_CONTINUE, "");
		prefStore.setDefault(IDBpreference.PREF_DB_CONSOLE_DISPLAY, true);

	}

}
