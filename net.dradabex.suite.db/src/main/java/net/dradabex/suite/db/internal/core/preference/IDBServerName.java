/*
 * Holds nine rows of four server-control commands, in the order start, pause, stop, continue. Row
 * i pairs with combo item i on the preference page. An empty string marks a step with no command.
 * Some rows come from the message bundle and are resolved once, when the interface initializes.
 */
package net.dradabex.suite.db.internal.core.preference;

/**
 * DBコントロール用のデータベースサーバ名および各コマンドを保持するクラスです。
 * 
 */
public interface IDBServerName {
	/**
	 * Each row must keep four entries, because callers index columns 0 to 3 without checking
	 * bounds.
	 */
	public static final String nameList[][] = {
			{
				Messages.getString("IDBServerName.0"), //$NON-NLS-1$
				Messages.getString("IDBServerName.1"), //$NON-NLS-1$
				Messages.getString("IDBServerName.2"), //$NON-NLS-1$
				Messages.getString("IDBServerName.3")  //$NON-NLS-1$
			},
			{
				"sc start MySQL",
				"sc pause MySQL",
				"sc stop MySQL",
				"sc continue MySQL"
			},	// MySQL
			{
				"sc start MySql",
				"sc pause MySql",
				"sc stop MySql",
				"sc continue MySql"
			},	// MySQL
			{
				Messages.getString("IDBServerName.12"), //$NON-NLS-1$
				"", 
				Messages.getString("IDBServerName.14"), //$NON-NLS-1$
				""
			},
			{
				Messages.getString("IDBServerName.16"), //$NON-NLS-1$
				"",
				"",
				""
			},
			{
				"sc start MSSQLSERVER", 
				"sc pause MSSQLSERVER",
				"sc stop MSSQLSERVER",
				"sc continue MSSQLSERVER"
			},	// MSSQL
			{
				"sc start DB2-0",      
				"",
				"sc stop DB2-0",
				""
			},	// DB2
			{
				"sc start DB2",
				"",
				"sc stop DB2",
				""
			},	// DB2
			{"",
				"",
				"",
				""
			}	// other
	};	
}
