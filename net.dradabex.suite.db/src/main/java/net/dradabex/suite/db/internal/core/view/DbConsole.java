package net.dradabex.suite.db.internal.core.view;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

/**
* Klasse zum Anzeigen von Meldungen auf einer Konsole
 *
*
*/
public class DbConsole
{
    private MessageConsoleStream consoleStream;

    private final String consoleName = Messages.getString("DbConsole.0"); //$NON-NLS-1$

    /**
    * Konstruktor von DbConsole
     *
    * @param showConsole
    *            Konsole anzeigen und in den Vordergrund holen
    */
    public DbConsole(boolean showConsole)
    {
        IConsoleManager consoleManager = ConsolePlugin.getDefault().getConsoleManager();
        IConsole[] consoles = consoleManager.getConsoles();
        MessageConsole console = null;

        // schauen ob bereits eine passende Konsole existiert
        for (int i = 0; i < consoles.length; i++)
        {
            // Both name and type must match, so a console with this name but another type is
            // skipped and a separate one is added.
            if (consoles[i].getName().equals(consoleName) && consoles[i] instanceof MessageConsole)
            {
                console = (MessageConsole) consoles[i];
                break;
            }
        }

        // wenn nein, so wird eine neue Conolse erzeugt und hinzugefuegt
        if (console == null)
        {
            console = new MessageConsole(consoleName, null);
            consoleManager.addConsoles(new IConsole[]
            {
                console
            });
        }
        // Each instance opens its own stream on the shared console.
        this.consoleStream = console.newMessageStream();

        // in den Vordergrund holen
        if (showConsole)
        {
            consoleManager.showConsoleView(console);

            // syncExec blocks the caller until the runnable has run on the display thread.
            Display.getDefault().syncExec(new FrontDisplayThread(consoleManager));

        }
    }

    /**
    * Zeigt die Nachricht auf der DbConsole an.
     *
    * @param process
    *            Prozess, dessen Ausgabe angezeigt wird
    * @param command
    *            ausgefuehrter Befehl
    */
    public void showMsgToConsole(Process process, String command)
    {

        InputStream input = process.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));

        // Only standard output is read; the error stream is not passed on.
        DbConsoleThread thread = new DbConsoleThread(this.consoleStream, reader, command);

        thread.start();

        try
        {
            // Waits until the reader thread has read all output; only then is the process destroyed.
            thread.join(); // wartet auf das Ende des Threads
        }
        catch (InterruptedException e)
        {
            // The interrupt status is not restored; the process is still destroyed below.
            e.printStackTrace();
        }
        // Releases the process and its streams.
        process.destroy();
    }
}
