package net.dradabex.suite.db.internal.core.action;

import java.util.StringTokenizer;

import net.dradabex.suite.db.internal.core.preference.DbPreferenceSystemInfo;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * DBの起動/停止等のコマンドを実際に実行するためのスレッドです。
 * 
 */
public class DbrunThread extends Thread {
	private String command;
	private IWorkbenchWindow window;
	private AbstractDbAction abstractDbAction;
	private static final DbPreferenceSystemInfo systemInfo = new DbPreferenceSystemInfo();

	/**
	 * The action supplies printConsole for the result, and the window supplies the shell that
	 * error dialogs open on.
	 */
	public DbrunThread(AbstractDbAction abstractDbAction, String cmd,
			IWorkbenchWindow window) {
		super();
		this.abstractDbAction = abstractDbAction;
		this.command = cmd;
		this.window = window;
	}

	/**
	 * 設定されたコマンドを実行し、結果をコンソールに表示します。
	 * 
	 */
	public void run() {
		// Stays null when exec throws; then only the error dialog is shown.
		Process process = null;
		/* 実行するコマンド */
		String strCmd = "";
		String msg = Messages.getString("DbStartAction.10"); //$NON-NLS-1$
		// Each backslash is written back as a doubled pair after every token, so C:\db\bin becomes
		// C:\\db\\bin\\ before trimming. Empty tokens are skipped, so runs of backslashes collapse
		// and a leading one is dropped.
		StringTokenizer stkn = new StringTokenizer(command, "\\");
		/* 文字列"\"の2重化 */
		while (stkn.hasMoreTokens()) {
			strCmd += stkn.nextToken() + "\\\\";
		} // end of while

		/* 末尾の"\\"を除去 */
		try {
			// Drops the pair appended after the last token unless the command itself ended in a
			// backslash. An empty command makes substring(-1) throw, and the catch leaves strCmd
			// empty.
			if (!command.substring(command.length() - 1).equals("\\")) {
				strCmd = strCmd.substring(0, strCmd.length() - 2);
			} // end of if
		} // end of try
		catch (StringIndexOutOfBoundsException stringIndexOutOfBoundsException) {
			// 意図的に何もしない
		}

		// getRunOs reads osgi.os on every call. The shared static instance holds no state.
		switch (systemInfo.getRunOs()) {
		// Windowsの場合
		case DbPreferenceSystemInfo.OS_WIN32:
			
			/* コマンドの分解 */
			StringTokenizer st = new StringTokenizer(strCmd, " ");
			// Two extra slots hold cmd and /C so the command runs through the shell. For example,
			// sc start MySQL gives {cmd, /C, sc, start, MySQL}.
			String[] array = new String[st.countTokens() + 2];
			array[0] = "cmd";
			array[1] = "/C";
			int i = 2;
			while (st.hasMoreTokens()) {
				array[i] = st.nextToken();
				i++;
			}

			/* コマンド実行 */
			try {
				// This branch does not wait for the process, so printConsole may receive it while
				// it is still running.
				process = Runtime.getRuntime().exec(array);				
			} catch (Exception e) {
				e.printStackTrace();
				// Message texts mark line breaks with &&&&, and replaceAll swaps each marker for
				// the platform line separator. The marker has no regex metacharacters, so it
				// matches literally.
				// A dialog opens only on the UI thread, so this thread waits while it is open there.
				window.getShell().getDisplay().syncExec(() -> MessageDialog.openError(window.getShell(), Messages
						.getString("DbStartAction.9"), //$NON-NLS-1$
						msg.replaceAll("&&&&", System //$NON-NLS-1$
								.getProperties().getProperty("line.separator"))));
			} // end of catch
			break;
		
		// 上記以外の場合
		default:
			/* コマンド実行 */
			try {
				// exec(String) splits on whitespace itself, with no cmd wrapper.
				process = Runtime.getRuntime().exec(strCmd);
			} catch (Exception e) {
				e.printStackTrace();
				// A dialog opens only on the UI thread, so this thread waits while it is open there.
				window.getShell().getDisplay().syncExec(() -> MessageDialog.openError(window.getShell(), Messages
						.getString("DbStartAction.9"), //$NON-NLS-1$
						msg.replaceAll("&&&&", System //$NON-NLS-1$
								.getProperties().getProperty("line.separator"))));
			} // end of catch
			// Blocks this thread until the command exits, so the console sees a finished process.
			// An interrupt only prints the trace and continues.
			if (process != null) {
				try {
					process.waitFor();
				} catch (InterruptedException interruptedException) {
					interruptedException.printStackTrace();
				}
			}
		}
		
		// 結果をコンソールに表示する
		if (process != null) {
			abstractDbAction.printConsole(process, strCmd);
		}
	}// end of method
}
