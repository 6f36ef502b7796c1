/*
 * Runs on its own thread, echoing a command and then each line read from the reader to a console
 * message stream, followed by the elapsed time in milliseconds. It reads until end of stream, so
 * it finishes only when the reader's source closes.
 */
package net.dradabex.suite.db.internal.core.view;

import java.io.BufferedReader;
import java.util.Date;

import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Ausgabe der Meldungen auf der DbConsole
 *
 *
 */
class DbConsoleThread extends Thread
{
    private MessageConsoleStream consoleStream;
    private BufferedReader reader;
    private String command;

    /**
     * Konstruktor
     *
     * @param consoleStream
     * @param reader
     * @param command
     */
    public DbConsoleThread(MessageConsoleStream consoleStream, BufferedReader reader, String command)
    {
        this.consoleStream = consoleStream;
        this.reader = reader;
        this.command = command;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    public void run()
    {

        long startTime = new Date().getTime();

        String line = null;

        try
        {
            consoleStream.println(">" + this.command + System.getProperty("line.separator")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            // Blocks until a full line arrives; null marks end of stream and ends the loop.
            while ((line = reader.readLine()) != null) // reads from the process
            {
                consoleStream.println(line);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Also reached after an exception; e.g. start 1000 and end 1250 prints 250 between the two
        // message texts.
        long endTime = new Date().getTime();

        consoleStream.println(Messages.getString("DbConsole.3") + (endTime - startTime) + Messages.getString("DbConsole.4") + System.getProperty("line.separator")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
}
