/*
 * Asks for a key in a modal dialog that shows itself from the constructor. Pressing the button
 * builds a TgfmKey from the entered text. A valid key is serialized to the registration file and a
 * thank-you alert is shown. Either way, the key is handed to the owning TgfmFrame before the
 * dialog closes.
 */
package Tgfm;

import TommiClasses.AlertBox;
import TommiClasses.CenterWindow;
import TommiClasses.LabelText;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class RegisterDialog extends Dialog
{
    Panel p2 = new Panel();
    LabelText keyField = new LabelText(Tgfm.userKey, "", 20);
    Button button = new Button(Tgfm.registerButton);
    Frame parent;

    public RegisterDialog(Frame parent)
    {
	super(parent, Tgfm.registerDialog, true);

	this.parent = parent;

	enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);

	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e)
	    {
		TgfmKey key = new TgfmKey(keyField.getText());
		if (key.isValid()) {
		    FileOutputStream fos = null;
		    try {
			// The alert sits in the finally block, so it appears whether or not writing the file
			// succeeded.
			fos = new FileOutputStream(new File(Tgfm.defaultDir, Tgfm.regFile));
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(key);
			oos.flush();
		    }
		    catch (IOException ioe) {}
		    finally {
			try {
			    if (fos != null) fos.close();
			}
			catch (IOException xe){}

			String[] buttons = {Tgfm.okButton};
			new AlertBox(RegisterDialog.this.parent, Tgfm.infoGif,
					Tgfm.programName, Tgfm.thankYou, buttons);
		    }
		}
		((TgfmFrame)RegisterDialog.this.parent).setTgfmKey(key);
		cancel();
	    }
	});
	p2.add(button);

	add(keyField, BorderLayout.NORTH);
	add(p2, BorderLayout.SOUTH);

	pack();
	setResizable(false);
	CenterWindow.centerOverParent(parent, this);
	show();
    }

    protected void processWindowEvent(WindowEvent e)
    {
	// Closing the window disposes the dialog without passing any key to the frame.
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
	    cancel();
	super.processWindowEvent(e);
    }

    void cancel()
	{dispose();}
}
