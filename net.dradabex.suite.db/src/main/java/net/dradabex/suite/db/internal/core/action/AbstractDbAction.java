/*
 * Base for workbench menu actions that each run one shell command kept in the plugin preference
 * store. A subclass fixes which preference key is read. run reads the command when the action is
 * clicked, so a change saved on the preference page applies to the next click. It then hands the
 * command and the window to a new DbrunThread. That thread calls printConsole back with the
 * started process.
 */
package net.dradabex.suite.db.internal.core.action;

import net.dradabex.suite.db.DbPlugin;
import net.dradabex.suite.db.internal.core.preference.IDBpreference;
import net.dradabex.suite.db.internal.core.view.DbConsole;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Database Actionの抽象を定義するクラスです。
 * 
 */
public abstract class AbstractDbAction implements IWorkbenchWindowActionDelegate {

	/**
	 * The preference key is read on every run, not cached, so it always gives the saved value at
	 * the time of the click.
	 */
	private final String commandKey;	// 実行するコマンドのプリファレンスキー
	/**
	 * Set by the workbench through init before run. DbrunThread uses it only to show an error
	 * dialog when the process cannot start.
	 */
	private IWorkbenchWindow window;	// エラーダイアログを開くウィンドウ

	/**
	 * コンストラクタです。
	 * 
	 * @param commandKeyArg 実行するコマンドのプリファレンスキー
	 */
	protected AbstractDbAction(String commandKeyArg) {
		this.commandKey = commandKeyArg;
	}

	/**
	 * ワークベンチから渡されたウィンドウを保持します。
	 * 
	 * @param windowArg ワークベンチウィンドウ
	 */
	public void init(IWorkbenchWindow windowArg) {
		this.window = windowArg;
	}

	/**
	 * 保存されたコマンドをDbrunThreadで実行します。
	 * 
	 * @param action アクション
	 */
	public void run(IAction action) {
		// For the four command keys that DBPreferenceInitializer registers, a command that was
		// never saved reads as that default.
		String command = DbPlugin.getDefault().getPreferenceStore().getString(commandKey);
		// Each click starts its own thread, so the process start stays off the UI thread. Two
		// quick clicks start two threads.
		new DbrunThread(this, command, window).start();
	}

	/**
	 * 選択の変更は使用しません。
	 * 
	 * @param action アクション
	 * @param selection 選択
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * 破棄するリソースはありません。
	 * 
	 */
	public void dispose() {
	}

	/**
	 * DBコントロールで実行されたコマンドをコンソールに表示する
	 * 実行するかしないかの判断はこのメソッドの中で行う
	 * @param process
	 * @param command
	 * @see net.dradabex.suite.db.internal.core.view.DbConsole#showMsgToConsole(Process, String)
	 */
	public void printConsole(Process process, String command) {

		// A new DbConsole is built on each call, so a change to the console-display preference
		// applies to the next command.
		DbConsole clsConsole = new DbConsole(DbPlugin.getDefault().getPreferenceStore()
				.getBoolean(IDBpreference.PREF_DB_CONSOLE_DISPLAY));
		clsConsole.showMsgToConsole(process, command);
	}

}
