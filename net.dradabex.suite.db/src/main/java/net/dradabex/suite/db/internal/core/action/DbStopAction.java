/*
 * Binds the stop command's preference key to AbstractDbAction.
 */
package net.dradabex.suite.db.internal.core.action;

import net.dradabex.suite.db.internal.core.preference.IDBpreference;

/**
 * DBサーバの停止コマンドを実行するアクションです。
 * 
 */
public class DbStopAction extends AbstractDbAction {

	/**
	 * コンストラクタです。
	 * 
	 */
	public DbStopAction() {
		// Passes the key whose stored command this action runs.
		super(IDBpreference.PREF_DB_COMMAND_STOP);
	}
}
