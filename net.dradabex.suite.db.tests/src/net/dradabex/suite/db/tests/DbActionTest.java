/*
 * Drives the four DB actions inside the running workbench and checks what they leave in the shared
 * DB console. Each test stores a command in the plugin's preference store, calls init and run on
 * an action, then polls the console document until the echoed command and the elapsed-time text
 * appear. The polling in await pumps the SWT event loop, so console writes and dialogs queued on
 * the display are processed while the test waits; the tests must therefore run on the UI thread,
 * where Display.getCurrent is not null. restoreDefaults resets the changed keys after every test.
 */
package net.dradabex.suite.db.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.dradabex.suite.db.DbPlugin;
import net.dradabex.suite.db.internal.core.action.AbstractDbAction;
import net.dradabex.suite.db.internal.core.action.DbContinueAction;
import net.dradabex.suite.db.internal.core.action.DbPauseAction;
import net.dradabex.suite.db.internal.core.action.DbStartAction;
import net.dradabex.suite.db.internal.core.action.DbStopAction;
import net.dradabex.suite.db.internal.core.preference.IDBpreference;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.MessageConsole;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The actions run their stored commands through DbrunThread into the DB console.
 */
public class DbActionTest {

	/**
	 * Console name to match; consoles() keeps only consoles whose name equals this localized
	 * string.
	 */
	private static final String CONSOLE = net.dradabex.suite.db.internal.core.view.Messages.getString("DbConsole.0");
	/**
	 * Text written once a command finishes; awaitConsole waits for it as the sign that a run's
	 * output is complete.
	 */
	private static final String ELAPSED = net.dradabex.suite.db.internal.core.view.Messages.getString("DbConsole.3");
	/**
	 * Same store the plugin exposes, so values set here are the commands the actions are expected
	 * to run.
	 */
	private final IPreferenceStore store = DbPlugin.getDefault().getPreferenceStore();
	/**
	 * First workbench window: actions are initialised with it, and the error dialog is searched
	 * among its child shells.
	 */
	private final IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];

	/**
	 * Puts the commands and the console display back to their defaults.
	 */
	@AfterEach
	public void restoreDefaults() {
		// setToDefault drops the stored value, so the initializer's default applies again and one
		// test's command or display setting cannot leak into the next.
		for (String key : new String[] { IDBpreference.PREF_DB_COMMAND_START, IDBpreference.PREF_DB_COMMAND_PAUSE,
				IDBpreference.PREF_DB_COMMAND_STOP, IDBpreference.PREF_DB_COMMAND_CONTINUE,
				IDBpreference.PREF_DB_CONSOLE_DISPLAY }) {
			store.setToDefault(key);
		}
	}

	/**
	 * The start action runs its command; the console shows it, its output and the elapsed time, and
	 * comes to the front.
	 */
	@Test
	public void startActionPrintsOutputToConsole() {
		IWorkbenchPage page = window.getActivePage();
		IViewPart view = page.findView(IConsoleConstants.ID_CONSOLE_VIEW);
		// The console view is hidden first so the later findView check shows that the action
		// brought it back.
		if (view != null) {
			page.hideView(view);
		}
		store.setValue(IDBpreference.PREF_DB_COMMAND_START, "echo db started");
		run(new DbStartAction());
		String text = awaitConsole(">echo db started", ELAPSED);
		// Expected layout after the echoed command line: two line separators, the command's own
		// output, one separator, then the elapsed text.
		assertTrue(text.startsWith(System.lineSeparator() + System.lineSeparator() + "db started"
				+ System.lineSeparator() + ELAPSED), text);
		assertNotNull(page.findView(IConsoleConstants.ID_CONSOLE_VIEW));
		// Running an action must reuse a single console with this name rather than add another.
		assertEquals(1, consoles().size());
	}

	/**
	 * Each action reads its own command key.
	 */
	@Test
	public void eachActionRunsItsOwnCommand() {
		// With display turned off, every command's output is still expected to reach the console.
		store.setValue(IDBpreference.PREF_DB_CONSOLE_DISPLAY, false);
		String[] keys = { IDBpreference.PREF_DB_COMMAND_START, IDBpreference.PREF_DB_COMMAND_PAUSE,
				IDBpreference.PREF_DB_COMMAND_STOP, IDBpreference.PREF_DB_COMMAND_CONTINUE };
		// Parallel arrays: actions[i] is expected to run the command stored under keys[i].
		AbstractDbAction[] actions = { new DbStartAction(), new DbPauseAction(), new DbStopAction(),
				new DbContinueAction() };
		for (int i = 0; i < keys.length; i++) {
			// Distinct commands echo key0 to echo key3 make each run's output identifiable in the
			// shared console.
			store.setValue(keys[i], "echo key" + i);
			run(actions[i]);
			assertTrue(awaitConsole(">echo key" + i, ELAPSED).contains("key" + i));
		}
		// Four runs, still exactly one console.
		assertEquals(1, consoles().size());
	}

	/**
	 * A command that cannot run opens the error dialog on the workbench window; nothing fails after it.
	 */
	@Test
	public void commandThatCannotRunOpensErrorDialog() {
		// A program name that cannot be started; the last assertion expects the command never to
		// be echoed.
		store.setValue(IDBpreference.PREF_DB_COMMAND_STOP, "no-such-db-program");
		// Title used to pick out the error dialog among the window's shells.
		String title = net.dradabex.suite.db.internal.core.action.Messages.getString("DbStartAction.9");
		// One-element array so the anonymous Runnable can hand the message back; await polls it
		// until it is non-null.
		String[] message = new String[1];
		Display display = Display.getCurrent();
		// the dialog is modal: a timer in its event loop reads its message and closes it
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : window.getShell().getShells()) {
					if (title.equals(shell.getText())) {
						for (Control control : shell.getChildren()) {
							// Labels with empty text are skipped, and the last non-empty label's
							// text is kept as the message.
							if (control instanceof Label && !((Label) control).getText().isEmpty()) {
								message[0] = ((Label) control).getText();
							}
						}
						shell.close();
						return;
					}
				}
				// Dialog not open yet: check again in 100 ms. The timer fires only while an event
				// loop runs, either the dialog's own or the one in spin.
				display.timerExec(100, this);
			}
		});
		Throwable[] failure = new Throwable[1];
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Any uncaught exception on any thread during the run is recorded in failure[0]; the
		// previous handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure[0] = e);
		try {
			run(new DbStopAction());
			// The stored message marks line breaks with &&&&, which is replaced by the platform
			// separator before comparing.
			assertEquals(net.dradabex.suite.db.internal.core.action.Messages.getString("DbStartAction.10")
					.replace("&&&&", System.lineSeparator()), await(() -> message[0]));
			// Keeps pumping events for half a second after the dialog closes, so a late exception
			// is recorded before failure[0] is checked.
			spin(500);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertNull(failure[0]);
		assertFalse(consoleText().contains(">no-such-db-program"));
	}

	/**
	 * With osgi.os=win32 the command runs as cmd /C through stubs/cmd, and output that it prints after
	 * running for a second still reaches the console.
	 */
	@Test
	public void win32CommandRunsThroughCmd() throws IOException {
		// The script prints only after a one-second sleep, so output that arrives late must still
		// be captured.
		Path script = Files.createTempFile("db", ".sh");
		Files.write(script, "sleep 1\necho through cmd\n".getBytes());
		String os = System.getProperty("osgi.os");
		// Pretends to run on Windows; the finally block restores the property and deletes the
		// script even if an assertion fails.
		System.setProperty("osgi.os", "win32");
		try {
			store.setValue(IDBpreference.PREF_DB_COMMAND_CONTINUE, "sh " + script);
			run(new DbContinueAction());
			assertTrue(awaitConsole(">sh " + script, ELAPSED).contains("through cmd"));
		} finally {
			System.setProperty("osgi.os", os);
			Files.delete(script);
		}
	}

	/**
	 * Drives an action the way the workbench does: init with the window, then run, here with a
	 * null argument.
	 */
	private void run(AbstractDbAction action) {
		action.init(window);
		action.run(null);
	}

	/**
	 * Filters every registered console by name; tests check that the list holds exactly one.
	 */
	private static List<MessageConsole> consoles() {
		List<MessageConsole> found = new ArrayList<>();
		for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			if (console.getName().equals(CONSOLE)) {
				found.add((MessageConsole) console);
			}
		}
		return found;
	}

	private static String consoleText() {
		List<MessageConsole> found = consoles();
		// Empty text when no console exists yet, so awaitConsole keeps waiting instead of failing.
		return found.isEmpty() ? "" : found.get(0).getDocument().get();
	}

	/**
	 * Waits until the console holds the marker followed by the expected text; returns what follows
	 * the marker.
	 */
	private static String awaitConsole(String marker, String expected) {
		// Returns null until the text after the last marker contains expected. lastIndexOf makes a
		// repeated command match its newest run; with marker ">echo key1" and text "x>echo
		// key1\nkey1\n" plus ELAPSED, the result is "\nkey1\n" plus ELAPSED.
		return await(() -> {
			String text = consoleText();
			int at = text.lastIndexOf(marker);
			String after = at < 0 ? "" : text.substring(at + marker.length());
			return after.contains(expected) ? after : null;
		});
	}

	/**
	 * Tries up to 200 times with 100 ms of event pumping between tries, about 20 seconds, and
	 * returns the first non-null value; on timeout the error carries the whole console text.
	 */
	private static <T> T await(Supplier<T> condition) {
		for (int i = 0; i < 200; i++) {
			T value = condition.get();
			if (value != null) {
				return value;
			}
			spin(100);
		}
		throw new AssertionError("timed out; console: " + consoleText());
	}

	/**
	 * Dispatches all queued UI events, then sleeps 10 ms, until millis have passed; an interrupt
	 * is flagged again and the loop still runs to its deadline.
	 */
	private static void spin(long millis) {
		long end = System.currentTimeMillis() + millis;
		Display display = Display.getCurrent();
		while (System.currentTimeMillis() < end) {
			while (display.readAndDispatch()) {
				// runs pending UI work
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
