package net.dradabex.suite.db;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * DBコントロールプラグインのアクティベータです。
 * 
 */
public class DbPlugin extends AbstractUIPlugin {

	private static DbPlugin plugin;	// 実行中のプラグイン

	/**
	 * プラグインを開始します。
	 * 
	 * @param context バンドルコンテキスト
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	/**
	 * プラグインを停止します。
	 * 
	 * @param context バンドルコンテキスト
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * 実行中のプラグインを返します。
	 * 
	 * @return DbPlugin
	 */
	public static DbPlugin getDefault() {
		return plugin;
	}
}
