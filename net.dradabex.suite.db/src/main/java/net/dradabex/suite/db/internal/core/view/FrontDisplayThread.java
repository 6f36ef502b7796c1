package net.dradabex.suite.db.internal.core.view;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsoleManager;

/**
 * Holt die Konsolenansicht in den Vordergrund; laeuft auf dem Display-Thread
 *
 *
 */
class FrontDisplayThread implements Runnable
{
    /**
     * Konstruktor
     *
     * @param consoleManager
     *            Konsolenverwaltung; sie hat die Konsole schon der Ansicht gemeldet
     */
    public FrontDisplayThread(IConsoleManager consoleManager)
    {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window == null ? null : window.getActivePage();
        if (page == null)
        {
            return;
        }
        try
        {
            // showView aktiviert die Ansicht und bringt sie nach vorn
            page.showView(IConsoleConstants.ID_CONSOLE_VIEW);
        }
        catch (PartInitException e)
        {
            e.printStackTrace();
        }
    }
}
