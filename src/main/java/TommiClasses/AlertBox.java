package TommiClasses;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Modale Meldung mit Bild, Text und einer Reihe von Buttons. Der Konstruktor
 * kehrt erst zurueck, wenn die Meldung geschlossen wurde.
 */
public class AlertBox extends Dialog
{
    /**
     * Index des gedrueckten Buttons, -1 wenn das Fenster geschlossen wurde
     */
    public int resultButtonNum = -1;

    public AlertBox(Frame parent, String gif, String title, String message, String[] buttons)
    {
	super(parent, title, true);

	enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	Panel buttonBar = new Panel(new FlowLayout(FlowLayout.CENTER));
	for (int i = 0; i < buttons.length; i++)
	{
	    final int num = i;
	    Button b = new Button(buttons[i]);
	    b.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
			resultButtonNum = num;
			dispose();
		    }
		});
	    buttonBar.add(b);
	}

	add(new TommiImage(gif, 0, 0, 10), BorderLayout.WEST);
	add(new Label(message), BorderLayout.CENTER);
	add(buttonBar, BorderLayout.SOUTH);

	pack();
	setResizable(false);
	CenterWindow.centerOverParent(parent, this);
	show();
    }

    protected void processWindowEvent(WindowEvent e)
    {
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
	    dispose();
	super.processWindowEvent(e);
    }
}
