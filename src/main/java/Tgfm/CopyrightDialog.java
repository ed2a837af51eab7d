/*
 * Shows a modal dialog holding only an image, sized to that image, fixed in size and centered over
 * the owning frame. Because the dialog is modal and the constructor calls show, construction
 * blocks until the dialog closes. Closing the window or releasing Enter disposes it.
 */
package Tgfm;

import TommiClasses.CenterWindow;
import TommiClasses.TommiImage;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class CopyrightDialog extends Dialog
{
    TommiImage image = new TommiImage("Tgfm/images/Tgfm.gif", 0, 0, 0);

    public CopyrightDialog(Frame frame)
    {
	super(frame, Tgfm.dialAboutTitle, true);

	// Window and key events must be enabled so that the process methods below receive them without
	// any registered listeners.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);

	add(image, BorderLayout.CENTER);

	pack();
	setResizable(false);
	CenterWindow.centerOverParent(frame, this);
	show();
    }

    protected void processWindowEvent(WindowEvent e)
    {
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
	{
	    cancel();
	}
	super.processWindowEvent(e);
    }

    //to reduce flicker
    public void update(Graphics g)
	{paintAll(g);}

    protected void processKeyEvent(KeyEvent e)
    {
	if (e.getID() == KeyEvent.KEY_RELEASED
	    && e.getKeyCode() == KeyEvent.VK_ENTER)
	{
	    cancel();
	}
	super.processKeyEvent(e);
    }

    void cancel()
	{dispose();}
}
