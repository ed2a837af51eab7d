/*
 * Puts a Label in front of a TextField in one panel; getText, setText and addActionListener all
 * pass straight through to that field, so callers never need the TextField itself.
 */
package TommiClasses;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionListener;

/**
 * Ein Eingabefeld mit einer Beschriftung davor.
 */
public class LabelText extends Panel
{
    TextField textField;

    public LabelText(String label, String text, int columns)
    {
	// A gap of 5 pixels between label and field; the field takes CENTER, so it gets all the extra
	// width.
	super(new BorderLayout(5, 0));
	textField = new TextField(text, columns);
	add(new Label(label), BorderLayout.WEST);
	add(textField, BorderLayout.CENTER);
    }

    public String getText()
	{return textField.getText();}

    public void setText(String s)
	{textField.setText(s);}

    /** Enter im Textfeld loest den Listener aus */
    public void addActionListener(ActionListener l)
	{textField.addActionListener(l);}
}
