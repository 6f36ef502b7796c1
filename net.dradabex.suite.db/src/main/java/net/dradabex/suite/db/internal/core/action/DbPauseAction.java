/*
 * Binds the pause command's preference key to AbstractDbAction.
 */
package net.dradabex.suite.db.internal.core.action;

import net.dradabex.suite.db.internal.core.preference.IDBpreference;

/**
 * DBサーバの中断コマンドを実行するアクションです。
 * 
 */
public class DbPauseAction extends AbstractDbAction {

	/**
	 * コンストラクタです。
	 * 
	 */
	public DbPauseAction() {
		// Passes the key whose stored command this action runs.
		super(IDBpreference.PREF_DB_COMMAND_PAUSE);
	}
}
