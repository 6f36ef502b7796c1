/*
 * Binds the continue command's preference key to AbstractDbAction.
 */
package net.dradabex.suite.db.internal.core.action;

import net.dradabex.suite.db.internal.core.preference.IDBpreference;

/**
 * DBサーバの再開コマンドを実行するアクションです。
 * 
 */
public class DbContinueAction extends AbstractDbAction {

	/**
	 * コンストラクタです。
	 * 
	 */
	public DbContinueAction() {
		// Passes the key whose stored command this action runs.
		super(IDBpreference.PREF_DB_COMMAND_CONTINUE);
	}
}
