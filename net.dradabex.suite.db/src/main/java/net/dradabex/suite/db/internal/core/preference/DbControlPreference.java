/*
 * Builds the preference page where the user picks a database server from a fixed list of nine and
 * edits the start, pause, stop and continue shell commands plus a console-display checkbox, all
 * stored under the keys in IDBpreference. createContents lays out the widgets first and only then
 * calls preferenceRestoration, because that method writes into each widget. performSave writes the
 * values back on OK and Apply. On Windows the combo is tied to IDBServerName.nameList by index,
 * and picking an item or restoring defaults overwrites the four command fields with that row.
 */
package net.dradabex.suite.db.internal.core.preference;

import java.net.URL;

import net.dradabex.suite.db.DbPlugin;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * DBコントロールのプリファレンスを編集するクラスです。
 * 
 */
public class DbControlPreference extends PreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Fetched again from the plugin at each save and restore. It holds no state between those
	 * calls.
	 */
	private IPreferenceStore prefStore;	// プリファレンス情報
	private Combo nameCombo;			// DBサーバ名リスト
	private Text startText;				// server startコマンド
	private Text pauseText;				// server pauseコマンド
	private Text stopText;				// server stopコマンド
	private Text continueText;			// server continueコマンド
	private Button checkBox;			// コンソールに表示ボタン

	/**
	 * コンストラクタです。
	 * 
	 */
	public DbControlPreference() {
		super();
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param titleArg タイトル
	 */
	public DbControlPreference(String titleArg) {
		super(titleArg);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param titleArg タイトル
	 * @param imageArg イメージ
	 */
	public DbControlPreference(String titleArg, ImageDescriptor imageArg) {
		super(titleArg, imageArg);
	}

	/**
	 * DBサーバコマンド設定エリアを作成します。
	 * 
	 */
	protected Control createContents(Composite parentArg) {
		// The OS is checked each time the page is built, and it decides whether the combo drives
		// the command fields.
		DbPreferenceSystemInfo systemInfo = new DbPreferenceSystemInfo();		
		Composite composite = new Composite(parentArg, SWT.NONE);
		GridLayout compLayout = new GridLayout(1,false);
		GridData compData = new GridData(GridData.FILL_VERTICAL);
		composite.setLayout(compLayout);
		composite.setLayoutData(compData);

		Group serverGroup = new Group(composite, SWT.NONE);
		GridData data = new GridData(SWT.FILL);
		data.widthHint = 500;
		serverGroup.setLayoutData(data);
		// Two columns: the label, then the combo.
		serverGroup.setLayout(new GridLayout(2, false));
		serverGroup.setText(Messages.getString("DbControlPreference.0")); //$NON-NLS-1$

		// データベースサーバ名コンボボックス
		{
			final Label label = new Label(serverGroup, SWT.NONE);
			final GridData gridData = new GridData(GridData.GRAB_VERTICAL);
			gridData.widthHint = 150;
			label.setLayoutData(gridData);
			label.setText(Messages.getString("DbControlPreference.1")); //$NON-NLS-1$

			nameCombo = new Combo(serverGroup, SWT.READ_ONLY);
			final GridData gridData_2 = new GridData(GridData.GRAB_VERTICAL);
			gridData_2.widthHint = 310;
			nameCombo.setLayoutData(gridData_2);
			nameCombo.add(Messages.getString("DbControlPreference.2")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.3")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.4")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.5")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.6")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.7")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.8")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.9")); //$NON-NLS-1$
			nameCombo.add(Messages.getString("DbControlPreference.10")); //$NON-NLS-1$
			// Item 8 is the last of the nine. preferenceRestoration at the end of this method
			// replaces this choice with the stored index, whose default is 5.
			nameCombo.select(nameCombo.getItemCount() - 1);
			// Only on Windows does picking a server overwrite the four command fields from
			// IDBServerName.nameList. On other systems the choice is only stored, and the fields
			// keep what was typed.
			if (systemInfo.getRunOs() == DbPreferenceSystemInfo.OS_WIN32) {
				nameCombo.addSelectionListener(new DBSelectionListener());
			}
		}

		Group serviceGroup = new Group(composite, SWT.NONE);
		data = new GridData(SWT.FILL);
		serviceGroup.setLayoutData(data);
		// Each row has three columns: icon, label and command text. The checkbox below spans all
		// three, so it takes a row of its own.
		serviceGroup.setLayout(new GridLayout(3, false));
		serviceGroup.setText(Messages.getString("DbControlPreference.11")); //$NON-NLS-1$

		// サービス開始
		{
			final Label startImg = new Label(serviceGroup, SWT.NONE);
			final GridData gridData = new GridData(GridData.GRAB_VERTICAL);
			gridData.widthHint = 32;
			startImg.setLayoutData(gridData);
			// The four icon paths must resolve in the plugin, because the descriptor is used
			// without a null check. Each image is disposed with its label.
			startImg.setImage(internalLoadImageDescripter("icons/core/db-01.png").createImage());
			startImg.addDisposeListener(e -> startImg.getImage().dispose());

			final Label startLabel = new Label(serviceGroup, SWT.NONE);
			final GridData gridData_3 = new GridData(GridData.GRAB_VERTICAL);
			gridData_3.widthHint = 112;
			startLabel.setLayoutData(gridData_3);
			startLabel.setText(Messages.getString("DbControlPreference.13")); //$NON-NLS-1$

			startText = new Text(serviceGroup, SWT.SINGLE | SWT.BORDER);
			final GridData gridData_4 = new GridData(GridData.GRAB_VERTICAL);
			gridData_4.widthHint = 329;
			startText.setLayoutData(gridData_4);
		}

		// サービス中断
		{
			final Label pauseImg = new Label(serviceGroup, SWT.NONE);
			final GridData gridData = new GridData(GridData.GRAB_VERTICAL);
			gridData.widthHint = 32;
			pauseImg.setLayoutData(gridData);
			pauseImg.setImage(internalLoadImageDescripter("icons/core/db-03.png").createImage());
			pauseImg.addDisposeListener(e -> pauseImg.getImage().dispose());

			final Label pauseLabel = new Label(serviceGroup, SWT.NONE);
			final GridData gridData_3 = new GridData(GridData.GRAB_VERTICAL);
			gridData_3.widthHint = 112;
			pauseLabel.setLayoutData(gridData_3);
			pauseLabel.setText(Messages.getString("DbControlPreference.15")); //$NON-NLS-1$

			pauseText = new Text(serviceGroup, SWT.SINGLE | SWT.BORDER);
			final GridData gridData_4 = new GridData(GridData.GRAB_VERTICAL);
			gridData_4.widthHint = 329;
			pauseText.setLayoutData(gridData_4);
		}

		// サービス停止
		{
			final Label stopImg = new Label(serviceGroup, SWT.NONE);
			final GridData gridData = new GridData(GridData.GRAB_VERTICAL);
			gridData.widthHint = 32;
			stopImg.setLayoutData(gridData);
			stopImg.setImage(internalLoadImageDescripter("icons/core/db-02.png").createImage());
			stopImg.addDisposeListener(e -> stopImg.getImage().dispose());

			final Label stopLabel = new Label(serviceGroup, SWT.NONE);
			final GridData gridData_3 = new GridData(GridData.GRAB_VERTICAL);
			gridData_3.widthHint = 112;
			stopLabel.setLayoutData(gridData_3);
			stopLabel.setText(Messages.getString("DbControlPreference.17")); //$NON-NLS-1$

			stopText = new Text(serviceGroup, SWT.SINGLE | SWT.BORDER);
			final GridData gridData_4 = new GridData(GridData.GRAB_VERTICAL);
			gridData_4.widthHint = 329;
			stopText.setLayoutData(gridData_4);
		}

		// サービス再開
		{
			final Label continueImg = new Label(serviceGroup, SWT.NONE);
			final GridData gridData = new GridData(GridData.GRAB_VERTICAL);
			gridData.widthHint = 32;
			continueImg.setLayoutData(gridData);
			continueImg.setImage(internalLoadImageDescripter("icons/core/db-04.png").createImage());
			continueImg.addDisposeListener(e -> continueImg.getImage().dispose());

			final Label continueLabel = new Label(serviceGroup, SWT.NONE);
			final GridData gridData_3 = new GridData(GridData.GRAB_VERTICAL);
			gridData_3.widthHint = 112;
			continueLabel.setLayoutData(gridData_3);
			continueLabel.setText(Messages.getString("DbControlPreference.19")); //$NON-NLS-1$

			continueText = new Text(serviceGroup, SWT.SINGLE | SWT.BORDER);
			final GridData gridData_4 = new GridData(GridData.GRAB_VERTICAL);
			gridData_4.widthHint = 329;
			continueText.setLayoutData(gridData_4);
		}

		// コンソールに表示
		{
			checkBox = new Button(serviceGroup, SWT.CHECK);
			final GridData gridData = new GridData(GridData.FILL_BOTH);
			gridData.horizontalSpan = 3;
			checkBox.setLayoutData(gridData);
			// This stays checked only until preferenceRestoration sets the stored flag, whose
			// default is true.
			checkBox.setSelection(true);
			checkBox.setText(Messages.getString("DbControlPreference.20")); //$NON-NLS-1$
		}

		// 設定値復元処理
		preferenceRestoration();
		return parentArg;
	}

	/**
	 * 指定されたパスのイメージ記述子オブジェクトを返します。
	 * @param targetPathArg
	 * @return ImageDescriptor
	 */
	protected ImageDescriptor internalLoadImageDescripter(String targetPathArg) {
		// The path is taken relative to the plugin, as with icons/core/db-01.png. When no such
		// entry exists, find gives null and that null is returned.
		final Path path = new Path(targetPathArg);
		// 指定したパスのイメージ記述子にURLを取得します。
		final URL url = DbPlugin.getDefault().find(path);
		if (url == null) {
			return null;
		}
		// 取得したURLからイメージ記述子を生成します。
		return ImageDescriptor.createFromURL(url);
	}
	
	/**
	 * プリファレンス設定値を保存します。
	 * 
	 */
	public boolean performOk() {
		// Returning true lets OK close the page, because no field is validated first.
		performSave();
		return true;
	}

	/**
	 * プリファレンス設定のキャンセル処理を行います。
	 * 
	 */
	public boolean performCancel() {
		// Returning true closes the page without writing. Edits made since the last Apply are
		// dropped, because only performSave writes to the store.
		return true;
	}

	/**
	 * プリファレンス設定値を保存します。
	 * 
	 */
	protected void performApply() {
		super.performApply();
		performSave();
	}

	/**
	 * プリファレンスを初期設定値に戻します。
	 * 
	 */
	protected void performDefaults() {
		super.performDefaults();
		// On other systems only the checkbox is reset, and the four command texts stay as they
		// are.
		DbPreferenceSystemInfo systemInfo = new DbPreferenceSystemInfo();		
		if (systemInfo.getRunOs() == DbPreferenceSystemInfo.OS_WIN32) {
			// The defaults come from the table row of the server currently selected, not from the
			// stored default index 5, and the combo is left where it is. For example, with item 1
			// selected, start becomes sc start MySQL. The combo already has a selection from
			// createContents, so the index here is not -1.
			startText.setText(IDBServerName.nameList[nameCombo
			                            				.getSelectionIndex()][0]);
			pauseText.setText(IDBServerName.nameList[nameCombo
			                             				.getSelectionIndex()][1]);
			stopText.setText(IDBServerName.nameList[nameCombo
			                           				.getSelectionIndex()][2]);
			continueText.setText(IDBServerName.nameList[nameCombo
			                            				.getSelectionIndex()][3]);
		}
		checkBox.setSelection(true);
	}

	/**
	 * 初期化処理です。
	 * 
	 */
	public void init(IWorkbench workbench) {

	}

	/**
	 * プリファレンスストアにDBコントロールプリファレンスを保存します。
	 * 
	 */
	public void performSave() {
		// Each widget value goes to its IDBpreference key. The combo is stored as its index, for
		// example the fourth item as 3, which preferenceRestoration later selects again.
		prefStore = DbPlugin.getDefault().getPreferenceStore();
		prefStore.setValue(IDBpreference.PREF_DB_DBNAME, nameCombo
				.getSelectionIndex());
		prefStore.setValue(IDBpreference.PREF_DB_COMMAND_START, startText
				.getText());
		prefStore.setValue(IDBpreference.PREF_DB_COMMAND_PAUSE, pauseText
				.getText());
		prefStore.setValue(IDBpreference.PREF_DB_COMMAND_STOP,
				stopText.getText());
		prefStore.setValue(IDBpreference.PREF_DB_COMMAND_CONTINUE,
				continueText.getText());
		prefStore.setValue(IDBpreference.PREF_DB_CONSOLE_DISPLAY, checkBox
				.getSelection());

	}

	/**
	 * プリファレンスストアの情報をDBコントロールに設定します。
	 * 
	 */
	public void preferenceRestoration() {
		prefStore = DbPlugin.getDefault().getPreferenceStore();
		// Combo.select fires no selection event, so restoring does not overwrite the saved command
		// texts with the table row. An index outside 0 to 8 is ignored and leaves item 8 selected.
		nameCombo.select(prefStore.getInt(IDBpreference.PREF_DB_DBNAME));
		// A command key that was never saved returns the default set by DBPreferenceInitializer.
		startText.setText(prefStore
				.getString(IDBpreference.PREF_DB_COMMAND_START));
		pauseText.setText(prefStore
				.getString(IDBpreference.PREF_DB_COMMAND_PAUSE));
		stopText.setText(prefStore.getString(IDBpreference.PREF_DB_COMMAND_STOP));
		continueText.setText(prefStore
				.getString(IDBpreference.PREF_DB_COMMAND_CONTINUE));
		checkBox.setSelection(prefStore
				.getBoolean(IDBpreference.PREF_DB_CONSOLE_DISPLAY));

	}

	/**
	 * Not static, so it can write the text fields of the enclosing page. It is attached only on
	 * Windows.
	 */
	class DBSelectionListener implements SelectionListener {

		public DBSelectionListener() {
		}

		/**
		 * A default selection is ignored. Only a change of item refills the fields.
		 */
		public void widgetDefaultSelected(SelectionEvent event) {
		}

		public void widgetSelected(SelectionEvent event) {
			// Typed commands are replaced without a prompt when another server is picked. For
			// example, index 6 gives start sc start DB2-0, stop sc stop DB2-0, and empty pause and
			// continue.
			Combo combo = (Combo) event.getSource();
			startText.setText(IDBServerName.nameList[combo
					.getSelectionIndex()][0]);
			pauseText.setText(IDBServerName.nameList[combo
					.getSelectionIndex()][1]);
			stopText.setText(IDBServerName.nameList[combo
					.getSelectionIndex()][2]);
			continueText.setText(IDBServerName.nameList[combo
					.getSelectionIndex()][3]);
		}

	}
}
