/*
 * Asks for one line of text in a modal dialog and reports which button ended it. Each button, and
 * Enter in the text field, goes to one shared listener. That listener stores the button's action
 * command in result and the field's text in resultString, then hides the dialog. Callers show the
 * dialog, read those two fields and dispose it themselves.
 */
package Tgfm;

import TommiClasses.CenterWindow;
import TommiClasses.LabelText;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NewItemDialog extends Dialog
{
    /**
     * Bit flag for the buttons argument; when it is set, a third button with the command "skip" is
     * added before Ok.
     */
    static final int NEXTBUTTON = 1;

    Panel panel1 = new Panel();
    Panel buttonBar = new Panel(new FlowLayout(FlowLayout.RIGHT));
    Button buttonCancel = new Button(Tgfm.cancelButton);
    Button buttonOk = new Button(Tgfm.okButton);
    LabelText editField;
    ActionListener actionListener;

    public String result = null;
    public String resultString = null;
    protected int buttonFlags = 0;

    public NewItemDialog(Frame frame, String title, String text)
    {
	this(frame, title, text, 0);
    }

    public NewItemDialog(Frame frame, String title, String text, int buttons)
    {
	super(frame, title, true);

	buttonFlags = buttons;
	editField = new LabelText(Tgfm.itemText, text, 30);

	// Enter in the field is turned into an Ok press. The actionListener field is read only when
	// the event fires, so it is enough that it is assigned just below.
	editField.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    actionListener.actionPerformed(new ActionEvent(
				buttonOk, e.getID(), buttonOk.getActionCommand()));
		}
	    });

	actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    result = e.getActionCommand();
		    resultString = editField.getText();
		    // Hiding instead of disposing lets the same dialog be shown again with new text, as
		    // the multi-item edit loop in PsionGroup does.
		    setVisible(false);
		}
	    };
	// jbInit must run after actionListener is assigned, because it registers that listener on
	// every button.
	try {
	    jbInit();
	    add(panel1);
	    pack();
	    CenterWindow.centerOverParent(frame, this);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    void jbInit() throws Exception
    {
	panel1.setLayout(new BorderLayout());
	buttonCancel.setActionCommand("cancel");
	buttonCancel.addActionListener(actionListener);
	buttonOk.setActionCommand("ok");
	buttonOk.addActionListener(actionListener);

	panel1.add(editField, BorderLayout.CENTER);
	panel1.add(buttonBar, BorderLayout.SOUTH);

	if ((buttonFlags & NEXTBUTTON) == NEXTBUTTON)
	{
	    Button b = new Button(Tgfm.nextButton);
	    b.setActionCommand("skip");
	    b.addActionListener(actionListener);
	    buttonBar.add(b, null);
	}

	buttonBar.add(buttonOk, null);
	buttonBar.add(buttonCancel, null);
    }

    public void setText(String s)
	{editField.setText(s);}
}
