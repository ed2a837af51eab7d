/*
 * Holds one group file: a picture shown on the left and an editable list of text items beside it.
 * The constructor reads the file as a header string, a tag, a length, a name block, the picture
 * data, then a count and length-prefixed items; save writes the same layout back. Every change
 * goes through setModified, which puts a leading star into the owning frame's title.
 * Double-clicking an item edits it, and manipulateList applies delete, swap, add and edit requests
 * to the selection.
 */
package Tgfm;

import TommiClasses.DataReader;
import TommiClasses.DataWriter;
import TommiClasses.FileContents;
import TommiClasses.PsionS3;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.nio.charset.StandardCharsets;

public class PsionGroup extends Panel
{
    static final int NAMELEN = 34;
    static final int PICLEN = 608;
    static final String grpFileString = "AppGroupFile***\0";

    protected byte[] name = new byte[NAMELEN];
    protected List fileList = new List();
    protected FileContents fileContents = null;
    protected String fileName;

    Frame parent;
    protected int lastIndex;
    /**
     * Remembers the index of the item selected last, so the double-click action edits that item.
     */
    protected ItemListener iL = new ItemListener() {
	public void itemStateChanged(ItemEvent e)
	{
	    if (e.getStateChange() == ItemEvent.SELECTED)
		lastIndex = ((Integer)e.getItem()).intValue();
	}
    };

    protected ActionListener aL = new ActionListener() {
	public void actionPerformed(ActionEvent e)
	{
	    // Opens the edit dialog on the item selected last and replaces that item only when Ok
	    // ended the dialog.
	    NewItemDialog d = new NewItemDialog(parent, Tgfm.dialEditItem, "", 0);
	    d.setText(fileList.getItem(lastIndex));
	    d.setVisible(true);

	    if (d.result.equals("ok"))
	    {
		setModified(true);
		fileList.replaceItem(d.resultString, lastIndex);
	    }
	    d.dispose();
	}
    };

    public boolean isModified = false;

    /**
     * Only a picture that loaded correctly rebuilds the panel and marks the group modified. The
     * returned fileLen lets the constructor check it against the expected length.
     */
    private int setPicture(FileContents fc, boolean validate)
    {
	fileContents = fc;

	if (fileContents.isOk())
	{
	    refillPanel();
	    setModified(true);
	}

	if (validate) validate();

	return fileContents.fileLen;
    }

    public void exportImage(Frame frame, String defaultFileName)
    {
	if (fileContents != null)
	{
	    fileContents.saveAs(frame, defaultFileName);
	}
    }

    public int numSelected()
	{return fileList.getSelectedItems().length;}

    public int importPic(DataReader DF, int usual, boolean validate)
	{return setPicture(new FileContents(DF, usual), validate);}

    public int importPic(File file)
	{return setPicture(new FileContents(file), true);}

    public PsionGroup(Frame frame)
    {
	this(frame, null);
    }

    public PsionGroup(Frame frame, String fileName)
    {
	this.fileName = fileName;
	parent = frame;
	setLayout(new BorderLayout());

	if (fileName != null)
	{
	    DataReader DF = new DataReader(fileName);
	    if (DF.compare(grpFileString) &&
		DF.leInt16() == 0x100f)
	    {
		// The stored value is the picture length plus 56, as save writes it. A stored 664
		// therefore means 608 bytes of picture.
		int nLen = DF.leInt16() - 56;
		if (DF.read(name) == NAMELEN &&
		    DF.leInt16() != -1 &&
		    importPic(DF, nLen, false) == nLen)
		{
		    int len = DF.leInt16();
		    for (int j = 0; j < len; j++)
		    {
			// Each item is one length byte followed by that many bytes.
			byte[] b = new byte[DF.read()];
			DF.read(b);
			// Ein Byte je Zeichen, so wie save sie schreibt
			fileList.add(new String(b, StandardCharsets.ISO_8859_1));
		    }
		}
	    }
	}
	refillPanel();

	fileList.setMultipleMode(true);
	fileList.addActionListener(aL);
	fileList.addItemListener(iL);

	// The default picture is only for a group that brought none.
	if (fileContents == null || !fileContents.isOk())
	    importPic(new File(Tgfm.defaultDir, Tgfm.defaultPic));

	// A successful picture load above sets the modified flag, so the flag is cleared once
	// construction ends.
	setModified(false);
    }

    public String getFullName()
    {
	return(isModified ? "* " : "") + getFileName();
    }

    public void manipulateList(Frame frame, String what)
    {
	int[] selected = fileList.getSelectedIndexes();

	if (what.equals("delete"))
	{
	    setModified(true);
	    // Removing from the highest index down keeps the lower selected indexes valid.
	    for (int j = selected.length - 1; j >= 0; j--)
	    {
		fileList.remove(selected[j]);
	    }
	}
	else if (what.equals("swap"))
	{
	    // Swap uses only the first two selected indexes, so it needs at least two items selected.
	    int i1 = selected[0];
	    int i2 = selected[1];

	    String s1 = fileList.getItem(i1);
	    String s2 = fileList.getItem(i2);
	    fileList.replaceItem(s1, i2);
	    fileList.replaceItem(s2, i1);
	    setModified(true);
	}
	else if (what.equals("newitem"))
	{
	    NewItemDialog d = new NewItemDialog(frame, Tgfm.dialNewItem, "");
	    d.setVisible(true);

	    if (d.result.equals("ok"))
	    {
		fileList.add(d.resultString);
		setModified(true);
	    }
	    d.dispose();
	}
	else if (what.equals("edititem"))
	{
	    // One dialog is reused for every selected item and offers the skip button when more than
	    // one item is selected. Ok replaces the item, skip deselects it and moves on, and cancel
	    // stops before the remaining items.
	    NewItemDialog d = new NewItemDialog(frame, Tgfm.dialEditItem, "",
				selected.length == 1 ? 0 : NewItemDialog.NEXTBUTTON);
	    for (int i = 0; i < selected.length; i++)
	    {
		d.setText(fileList.getItem(selected[i]));
		d.setVisible(true);

		if (d.result.equals("ok"))
		{
		    setModified(true);
		    fileList.replaceItem(d.resultString, selected[i]);
		}
		else if (d.result.equals("cancel"))
		    break;
		else fileList.deselect(selected[i]);
	    }
	    d.dispose();
	}
    }

    void setModified(boolean modified)
    {
	isModified = modified;
	parent.setTitle(getFullName());
    }

    public boolean save(Frame frame, boolean rename)
    {
	boolean rv = true;

	// If there is no name yet and the file dialog is cancelled, fileName stays null. Nothing is
	// then written and the group stays marked modified.
	if (rename || fileName == null)
	{
	    FileDialog fd = new FileDialog(frame, Tgfm.fselSaveGrp, FileDialog.SAVE);
	    if (fileName != null)
	    {
		File oldFile = new File(fileName);
		fd.setDirectory(oldFile.getAbsoluteFile().getParent());
		fd.setFile(oldFile.getName());
	    }
	    fd.show();
	    String file = fd.getFile();
	    if (file != null)
		fileName = new File(fd.getDirectory(), file).getAbsolutePath();
	    // Abbruch schreibt nichts, auch nicht unter dem alten Namen
	    else if (fileName != null) return true;
	}
	if (fileName != null)
	{
	    DataWriter DF = new DataWriter(fileName);
	    String name1 = DF.getName();
	    // The stored name is the file name up to its first dot, at most 8 characters, zero-padded
	    // to NAMELEN bytes. For example, "letters.grp" gives "letters" followed by 27 zero bytes.
	    int i = name1.indexOf('.');
	    if (i == -1) i = name1.length();
	    if (i > 8) i = 8;

	    for (int j = 0; j < NAMELEN; j++)
	    {
		if (j < i) name[j] = (byte)name1.charAt(j);
		else name[j] = 0;
	    }

	    // The writes are chained with &&, so the first failing write skips the rest and rv stays
	    // true.
	    if (DF.write(grpFileString) != -1 &&
		DF.leInt16(0x100f) &&
		DF.leInt16(fileContents.fileLen + 56) &&
		DF.write(name) != -1 &&
		DF.leInt16(0x1006) &&
		DF.write(fileContents.fileData) != -1)
	    {
		String[] items = fileList.getItems();
		int len = items.length;
		if (DF.leInt16(len))
		{
		    for (int j = 0; j < len; j++)
		    {
			// Each item is written as its length followed by its text, the layout the constructor
			// reads back.
			DF.write(items[j].length());
			DF.write(items[j]);
		    }
		    // Returns false only when the file was written; else the group stays marked modified.
		    rv = false;
		}
	    }
	    DF.closeStream();
	}
	setModified(rv);
	return rv;
    }

    public void removeItemListener(ItemListener item)
	{fileList.removeItemListener(item);}

    public void addItemListener(ItemListener item)
	{fileList.addItemListener(item);}

    private void refillPanel()
    {
	// The panel is rebuilt from scratch, so a new picture replaces the old picture component
	// instead of adding a second one.
	removeAll();
	if (fileContents != null)
	{
	    PsionS3 pic = new PsionS3(fileContents.fileData);
	    add(pic, BorderLayout.WEST);
	}
	add(fileList, BorderLayout.CENTER);
    }

    public String getFileName()
    {
	if (fileName == null) return Tgfm.noNameString;
	return fileName;
    }
}
