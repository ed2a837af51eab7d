package Tgfm;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the program as a user would: menu commands are clicks posted to the event queue, and the
 * modal dialogs they open are answered from the test thread. Each answer returns once the event
 * queue has handled it, so the next dialog is then showing or the command has ended.
 */
class Gui
{
    static final long WAIT = 10000;

    /**
     * Startet das Programm wie von der Kommandozeile und wartet auf das Fenster. main runs on the
     * event thread, so a dialog that it shows is answered only once its modal loop runs.
     */
    static TgfmFrame start(String... args) throws Exception
    {
	EventQueue.invokeLater(() -> Tgfm.main(args));
	return frame();
    }

    static TgfmFrame frame() throws Exception
    {
	long end = System.currentTimeMillis() + WAIT;
	while (System.currentTimeMillis() < end)
	{
	    Thread.sleep(20);
	    sync();
	    for (Frame f : Frame.getFrames())
		if (f instanceof TgfmFrame && f.isShowing()) return (TgfmFrame)f;
	}
	throw new AssertionError("no main window");
    }

    static void closeAll()
    {
	for (Window w : Window.getWindows()) w.dispose();
    }

    static void command(MenuItem mi)
	{post(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));}

    /** Klick auf Zeilen der Liste, mit den ItemEvents, die der Benutzer ausloest */
    static void select(TgfmFrame f, int... rows) throws Exception
    {
	EventQueue.invokeAndWait(() -> {
	    for (int row : rows)
	    {
		f.group.fileList.select(row);
		f.group.fileList.dispatchEvent(new ItemEvent(f.group.fileList,
			ItemEvent.ITEM_STATE_CHANGED, row, ItemEvent.SELECTED));
	    }
	});
    }

    /** Presses the button labelled so in the showing dialog; returns that dialog */
    static Dialog press(String label) throws Exception
    {
	Dialog d = dialog(x -> last(x, Button.class, b -> b.getLabel().equals(label)) != null);
	Button b = last(d, Button.class, x -> x.getLabel().equals(label));
	post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	sync();
	return d;
    }

    /** The window closer of the showing dialog */
    static void close(Dialog d) throws Exception
    {
	post(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
	sync();
    }

    /** Types into the text field of the showing dialog */
    static Dialog type(String text) throws Exception
    {
	Dialog d = dialog(x -> !(x instanceof FileDialog) && last(x, TextField.class, t -> true) != null);
	EventQueue.invokeAndWait(() -> last(d, TextField.class, t -> true).setText(text));
	return d;
    }

    /** Answers the showing FileDialog with this file, or cancels it for null */
    static FileDialog choose(File file) throws Exception
    {
	FileDialog fd = (FileDialog)dialog(x -> x instanceof FileDialog);
	if (file == null)
	{
	    Button cancel = last(fd, Button.class, b -> true);
	    post(new ActionEvent(cancel, ActionEvent.ACTION_PERFORMED, cancel.getActionCommand()));
	}
	else
	{
	    TextField selection = last(fd, TextField.class, t -> true);
	    EventQueue.invokeAndWait(() -> selection.setText(file.getAbsolutePath()));
	    post(new ActionEvent(selection, ActionEvent.ACTION_PERFORMED, file.getAbsolutePath()));
	}
	sync();
	return fd;
    }

    static Dialog dialog(Predicate<Dialog> test) throws Exception
    {
	long end = System.currentTimeMillis() + WAIT;
	while (System.currentTimeMillis() < end)
	{
	    for (Window w : Window.getWindows())
		if (w instanceof Dialog && w.isShowing() && test.test((Dialog)w)) return (Dialog)w;
	    Thread.sleep(20);
	}
	throw new AssertionError("no such dialog");
    }

    static void until(BooleanSupplier done) throws Exception
    {
	long end = System.currentTimeMillis() + WAIT;
	while (!done.getAsBoolean())
	{
	    if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
	    Thread.sleep(20);
	}
    }

    /** Is no dialog showing any more? */
    static boolean noDialog()
    {
	for (Window w : Window.getWindows())
	    if (w instanceof Dialog && w.isShowing()) return false;
	return true;
    }

    /** The texts of the labels in a dialog */
    static List<String> texts(Container c)
    {
	List<String> texts = new ArrayList<>();
	for (Component x : c.getComponents())
	{
	    if (x instanceof Label) texts.add(((Label)x).getText());
	    if (x instanceof Container) texts.addAll(texts((Container)x));
	}
	return texts;
    }

    static <T> T last(Container c, Class<T> type, Predicate<T> test)
    {
	T found = null;
	for (Component x : c.getComponents())
	{
	    if (type.isInstance(x) && test.test(type.cast(x))) found = type.cast(x);
	    if (x instanceof Container)
	    {
		T inner = last((Container)x, type, test);
		if (inner != null) found = inner;
	    }
	}
	return found;
    }

    /** A PIC of two 48x48 planes; seed 0 leaves every pixel clear, others set some */
    static byte[] pic(int seed)
    {
	byte[] pic = new byte[PsionGroup.PICLEN];
	byte[] head = {'P', 'I', 'C', (byte)0xDC, '0', '0', 2, 0,
		       0, 0, 48, 0, 48, 0, 32, 1, 12, 0, 0, 0,
		       0, 0, 48, 0, 48, 0, 32, 1, 32, 1, 0, 0};
	System.arraycopy(head, 0, pic, 0, head.length);
	for (int i = 32; seed > 0 && i < pic.length; i += seed + 2)
	    pic[i] = (byte)(seed * 37 + i);
	return pic;
    }

    /** The bytes of a group file in the layout that PsionGroup names */
    static byte[] group(String name, byte[] pic, String... items)
    {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	b.writeBytes("AppGroupFile***\0".getBytes(StandardCharsets.ISO_8859_1));
	b.writeBytes(new byte[] {0x0f, 0x10, (byte)(pic.length + 56), (byte)((pic.length + 56) >> 8)});
	b.writeBytes(Arrays.copyOf(name.getBytes(StandardCharsets.ISO_8859_1), PsionGroup.NAMELEN));
	b.writeBytes(new byte[] {0x06, 0x10});
	b.writeBytes(pic);
	b.writeBytes(new byte[] {(byte)items.length, 0});
	for (String item : items)
	{
	    b.write(item.length());
	    b.writeBytes(item.getBytes(StandardCharsets.ISO_8859_1));
	}
	return b.toByteArray();
    }

    static File write(File f, byte[] data) throws Exception
    {
	Files.write(f.toPath(), data);
	return f;
    }

    static byte[] read(File f) throws Exception
	{return Files.readAllBytes(f.toPath());}

    static void post(AWTEvent e)
	{Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);}

    static void sync() throws Exception
	{EventQueue.invokeAndWait(() -> {});}
}
