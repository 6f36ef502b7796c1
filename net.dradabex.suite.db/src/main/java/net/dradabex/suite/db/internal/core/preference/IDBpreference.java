/*
 * Names the preference keys shared by the initializer, the preference page and the actions.
 * Changing a key string leaves values already saved under the old key unread.
 */
package net.dradabex.suite.db.internal.core.preference;

/**
 * DBコントロールのプリファレンス保存先を定義するクラスです。
 *
 */
public interface IDBpreference {
	public static final String PREF_DB_DBNAME = "_db_dbname";
	public static final String PREF_DB_COMMAND_START = "_db_comman_start";
	public static final String PREF_DB_COMMAND_PAUSE = "_db_command_pause";
	public static final String PREF_DB_COMMAND_STOP = "_db_command_stop";
	public static final String PREF_DB_COMMAND_CONTINUE = "_db_command_continue";
	public static final String PREF_DB_CONSOLE_DISPLAY = "_db_console_display";
}
