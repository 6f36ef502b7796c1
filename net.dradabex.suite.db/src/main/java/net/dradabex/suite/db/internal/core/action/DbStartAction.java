/*
 * Binds the start command's preference key to AbstractDbAction.
 */
package net.dradabex.suite.db.internal.core.action;

import net.dradabex.suite.db.internal.core.preference.IDBpreference;

/**
 * DBサーバの開始コマンドを実行するアクションです。
 * 
 */
public class DbStartAction extends AbstractDbAction {

	/**
	 * コンストラクタです。
	 * 
	 */
	public DbStartAction() {
		// Passes the key whose stored command this action runs.
		super(IDBpreference.PREF_DB_COMMAND_START);
	}
}
