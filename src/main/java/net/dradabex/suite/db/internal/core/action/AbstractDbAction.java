package net.dradabex.suite.db.internal.core.action;

import net.dradabex.suite.db.DbPlugin;
import net.dradabex.suite.db.internal.core.preference.IDBpreference;
import net.dradabex.suite.db.internal.core.view.DbConsole;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Database Actionの抽象を定義するクラスです。
 * 
 */
public abstract class AbstractDbAction implements IWorkbenchWindowActionDelegate {

	/**
	 * DBコントロールで実行されたコマンドをコンソールに表示する
	 * 実行するかしないかの判断はこのメソッドの中で行う
	 * @param process
	 * @param command
	 * @see net.dradabex.suite.db.internal.core.view.DbConsole#showMsgToConsole(Process, String)
	 */
	public void printConsole(Process process, String command) {

		// Reads the console-display preference on every call, so a change saved on the preference
		// page applies to the next command without a restart.
		IPreferenceStore prefStore;

		prefStore = DbPlugin.getDefault().getPreferenceStore();
		DbConsole clsConsole = new DbConsole(prefStore
				.getBoolean(IDBpreference.PREF_DB_CONSOLE_DISPLAY));
		// The new console is built with that flag, and the decision whether to show anything is
		// left to it.
		clsConsole.showMsgToConsole(process, command);
	}

}
