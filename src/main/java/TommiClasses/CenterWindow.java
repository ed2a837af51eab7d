package TommiClasses;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Hilfsfunktionen, um Fenster auf dem Bildschirm zu platzieren.
 */
public class CenterWindow
{
    /**
     * Die gewuenschte Groesse, hoechstens so gross wie der Bildschirm
     */
    public static Dimension getMaxSize(Dimension wanted)
    {
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	return new Dimension(Math.min(wanted.width, screen.width),
			     Math.min(wanted.height, screen.height));
    }

    /**
     * Zentriert das Fenster auf dem Bildschirm
     */
    public static void center(Window w)
    {
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	place(w, new Rectangle(0, 0, screen.width, screen.height));
    }

    /**
     * Zentriert das Fenster ueber dem Parent; ist dieser noch nicht
     * sichtbar, dann auf dem Bildschirm
     */
    public static void centerOverParent(Frame parent, Window w)
    {
	if (parent == null || !parent.isShowing())
	    center(w);
	else place(w, parent.getBounds());
    }

    private static void place(Window w, Rectangle r)
    {
	Dimension size = w.getSize();
	w.setLocation(Math.max(0, r.x + (r.width - size.width) / 2),
		      Math.max(0, r.y + (r.height - size.height) / 2));
    }
}
