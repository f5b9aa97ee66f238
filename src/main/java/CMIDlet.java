/*
 * Starts the game by creating the shared MainCanvas once and showing it. A later startApp, such as
 * a resume after pause, shows the same canvas again, and exitApp ends the MIDlet through
 * destroyApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class CMIDlet extends MIDlet {

    /**
     * Set by the constructor so static code can reach the running MIDlet.
     */
    public static CMIDlet instance;

    public static MainCanvas screen;

    public CMIDlet()
    {
        instance = this;
    }

    public final void startApp() throws MIDletStateChangeException
    {
        if(screen == null)
            screen = MainCanvas.getInstance();
        Display.getDisplay(instance).setCurrent(screen);
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
        // notifyDestroyed is the call that actually ends the MIDlet; destroyApp does nothing else.
        instance.notifyDestroyed();
    }

    public final void exitApp()
    {
        try
        {
            instance.destroyApp(false);
            return;
        }
        catch(MIDletStateChangeException e)
        {
            e.printStackTrace();
        }
    }
}
