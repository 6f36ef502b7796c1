/*
 * Opens the plugin's preference page through the workbench preference dialog without blocking,
 * then drives its widgets directly. Widgets are found by walking the control tree, buttons are
 * pressed by firing Selection events, and results are read back from the store or by reopening the
 * dialog. The dialog field holds the dialog that is open now, so open must come before find,
 * checkBox or press. find searches only the selected page, while press searches the whole shell,
 * because Cancel belongs to the dialog rather than the page.
 */
package net.dradabex.suite.db.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.dradabex.suite.db.DbPlugin;
import net.dradabex.suite.db.internal.core.preference.IDBServerName;
import net.dradabex.suite.db.internal.core.preference.IDBpreference;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;

/**
 * The DB control preference page opened in the workbench's preference dialog.
 */
public class DbControlPreferenceTest {

	/**
	 * Dialog from the latest call to open; each call replaces it.
	 */
	private PreferenceDialog dialog;

	/**
	 * Typed values are stored by Apply and shown again on reopening; Cancel stores nothing; on
	 * Linux choosing a server keeps the typed commands.
	 */
	@Test
	public void applyStoresAllValuesAndCancelStoresNothing() {
		IPreferenceStore store = DbPlugin.getDefault().getPreferenceStore();
		String[] commands = { "echo a", "echo b", "echo c", "echo d" };
		open();
		// The first four Text widgets are taken as start, pause, stop and continue, matching the
		// store keys asserted below.
		List<Text> texts = find(Text.class);
		Combo combo = find(Combo.class).get(0);
		// The server combo is expected to offer nine entries.
		assertEquals(9, combo.getItemCount());
		for (int i = 0; i < 4; i++) {
			texts.get(i).setText(commands[i]);
		}
		combo.select(2);
		// Combo.select notifies no listeners, so the Selection event is sent by hand to run the
		// page's handler.
		combo.notifyListeners(SWT.Selection, null);
		checkBox().setSelection(false);
		// JFace's localized apply label identifies the button; pressing it is expected to write
		// every field to the store.
		press(JFaceResources.getString("apply"));
		dialog.close();

		assertEquals(2, store.getInt(IDBpreference.PREF_DB_DBNAME));
		assertEquals("echo a", store.getString(IDBpreference.PREF_DB_COMMAND_START));
		assertEquals("echo b", store.getString(IDBpreference.PREF_DB_COMMAND_PAUSE));
		assertEquals("echo c", store.getString(IDBpreference.PREF_DB_COMMAND_STOP));
		assertEquals("echo d", store.getString(IDBpreference.PREF_DB_COMMAND_CONTINUE));
		assertEquals(false, store.getBoolean(IDBpreference.PREF_DB_CONSOLE_DISPLAY));

		// Reopening builds a fresh page, so the values shown come from the store.
		open();
		texts = find(Text.class);
		assertEquals(2, find(Combo.class).get(0).getSelectionIndex());
		for (int i = 0; i < 4; i++) {
			assertEquals(commands[i], texts.get(i).getText());
		}
		assertEquals(false, checkBox().getSelection());
		texts.get(0).setText("echo cancelled");
		// Cancel closes without storing; the start key must still hold echo a.
		press(IDialogConstants.CANCEL_LABEL);
		assertEquals("echo a", store.getString(IDBpreference.PREF_DB_COMMAND_START));
		// Puts the display flag back to its default for later tests.
		store.setToDefault(IDBpreference.PREF_DB_CONSOLE_DISPLAY);
	}

	/**
	 * With osgi.os=win32, choosing a server and Restore Defaults fill the commands from nameList.
	 */
	@Test
	public void win32ServerChoiceFillsCommands() {
		String os = System.getProperty("osgi.os");
		// The previous value is restored in finally, even if an assertion fails.
		System.setProperty("osgi.os", "win32");
		try {
			open();
			Combo combo = find(Combo.class).get(0);
			combo.select(1);
			combo.notifyListeners(SWT.Selection, null);
			// Choosing index 1 is expected to fill the four texts from row 1 of nameList.
			assertCommands(IDBServerName.nameList[1]);
			combo.select(0);
			// The typed text shows that Restore Defaults replaces field contents with row 0
			// instead of keeping them.
			find(Text.class).get(0).setText("typed");
			press(JFaceResources.getString("defaults"));
			assertCommands(IDBServerName.nameList[0]);
			assertTrue(checkBox().getSelection());
			dialog.close();
		} finally {
			System.setProperty("osgi.os", os);
		}
	}

	/**
	 * Compares the first four Text widgets with the first four entries of a nameList row.
	 */
	private void assertCommands(String[] row) {
		List<Text> texts = find(Text.class);
		for (int i = 0; i < 4; i++) {
			assertEquals(row[i], texts.get(i).getText());
		}
	}

	private void open() {
		dialog = PreferencesUtil.createPreferenceDialogOn(null, "net.dradabex.suite.db.preferencePage", null, null);
		// Non-blocking, so open returns and the test keeps control while the dialog stays up.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	private Button checkBox() {
		for (Button button : find(Button.class)) {
			// Returns the first check box in the page's tree order.
			if ((button.getStyle() & SWT.CHECK) != 0) {
				return button;
			}
		}
		throw new AssertionError("no check box");
	}

	private void press(String label) {
		List<Button> buttons = new ArrayList<>();
		collect(dialog.getShell(), Button.class, buttons);
		for (Button button : buttons) {
			if (label.equals(button.getText())) {
				button.notifyListeners(SWT.Selection, null);
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	private <T extends Control> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<>();
		// Limits the search to the selected page's control tree.
		collect((Composite) ((PreferencePage) dialog.getSelectedPage()).getControl(), type, found);
		return found;
	}

	/**
	 * Depth-first walk that adds every matching descendant in child order; a matching Composite is
	 * added and also searched.
	 */
	private static <T extends Control> void collect(Composite parent, Class<T> type, List<T> found) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				collect((Composite) child, type, found);
			}
		}
	}
}
