/*
 * Runs each job of the program in this JVM through Gui, with a temporary folder as the working
 * directory. A test starts the frame, posts menu commands, answers the unregistered notice that
 * comes before every command, and then checks the title, the list items, the picture bytes or the
 * written files. The quit test runs this class's main in a second JVM, because a quit ends the
 * whole process. tearDown disposes every window, so the next test finds only its own frame and
 * dialogs.
 */
package Tgfm;

import static org.junit.Assert.*;

import TommiClasses.PsionS3;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuBar;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the program, one test each, driven through its menus and dialogs as a user would,
 * behind the unregistered notice.
 */
public class TgfmTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * dir is the program's working folder; a is a group of three items with picture pic, written
     * afresh before every test.
     */
    File dir;
    byte[] defaultPic = Gui.pic(0);
    byte[] pic = Gui.pic(1);
    File a;

    @Before
    public void setUp() throws Exception
    {
	// the working folder of the program: default picture, no key
	dir = tmp.getRoot();
	// Set before the program starts; with no key file in dir the program runs unregistered, so
	// every command first shows the userInfo notice.
	Tgfm.defaultDir = dir.getPath();
	Gui.write(new File(dir, Tgfm.defaultPic), defaultPic);
	a = Gui.write(new File(dir, "A.GRP"), Gui.group("A", pic, "eins", "zwei", "drei"));
    }

    /**
     * Disposes every window, so Gui.frame and Gui.dialog in the next test cannot find a leftover
     * window.
     */
    @After
    public void tearDown()
	{Gui.closeAll();}

    /** Answers the notice before each menu command */
    static void notice() throws Exception
	{assertEquals(Arrays.asList(Tgfm.userInfo), Gui.texts(Gui.press(Tgfm.okButton)));}

    /**
     * Adds one item through the menu: first the notice, then the dialog titled dialNewItem takes
     * the text, and OK confirms it.
     */
    static void newItem(TgfmFrame f, String text) throws Exception
    {
	Gui.command(f.miNewItem);
	notice();
	assertEquals(Tgfm.dialNewItem, Gui.type(text).getTitle());
	Gui.press(Tgfm.okButton);
    }

    static String[] items(TgfmFrame f)
	{return f.group.fileList.getItems();}

    @Test
    public void startWithGroupFileShowsItsPictureAndItems() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	// An unmodified group's title is its path followed by " - Tgfm"; the later tests expect a
	// leading "* " while changes are unsaved.
	assertEquals(a.getPath() + " - Tgfm", f.getTitle());
	MenuBar mb = f.getMenuBar();
	assertEquals(3, mb.getMenuCount());
	assertEquals("Datei", mb.getMenu(0).getLabel());
	assertEquals("Eintraege", mb.getMenu(1).getLabel());
	assertEquals("Hilfe", mb.getMenu(2).getLabel());
	assertArrayEquals(new String[] {"eins", "zwei", "drei"}, items(f));
	BorderLayout layout = (BorderLayout)f.group.getLayout();
	// The picture is drawn by a PsionS3 that sits WEST in the group's layout.
	assertTrue(layout.getLayoutComponent(BorderLayout.WEST) instanceof PsionS3);
	assertArrayEquals(pic, f.group.fileContents.fileData);
    }

    @Test
    public void startWithNoneMakesNewGroupWithDefaultPicture() throws Exception
    {
	TgfmFrame f = Gui.start();
	assertEquals("Unbenannt - Tgfm", f.getTitle());
	assertEquals(0, items(f).length);
	assertArrayEquals(defaultPic, f.group.fileContents.fileData);
    }

    @Test
    public void newAsksToSaveModifiedGroup() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	newItem(f, "vier");
	Gui.command(f.miNew);
	notice();
	// The prompt names the current file; No drops the new item, so A.GRP keeps its three items and
	// the frame turns to an empty unnamed group.
	Dialog prompt = Gui.press(Tgfm.noButton);
	assertEquals(Arrays.asList(a.getPath() + Tgfm.notSavedString), Gui.texts(prompt));
	assertEquals("Unbenannt - Tgfm", f.getTitle());
	assertEquals(0, items(f).length);
	assertArrayEquals(Gui.group("A", pic, "eins", "zwei", "drei"), Gui.read(a));
    }

    @Test
    public void openLoadsPictureAndItems() throws Exception
    {
	byte[] other = Gui.pic(3);
	File b = Gui.write(new File(dir, "B.GRP"), Gui.group("B", other, "x"));
	TgfmFrame f = Gui.start(a.getPath());
	Gui.command(f.miOpen);
	notice();
	// The FileDialog is answered by typing the absolute path into its text field; its title must
	// be the load-group text.
	assertEquals(Tgfm.fselLoadGrp, Gui.choose(b).getTitle());
	assertEquals(b.getPath() + " - Tgfm", f.getTitle());
	assertArrayEquals(new String[] {"x"}, items(f));
	assertArrayEquals(other, f.group.fileContents.fileData);
    }

    @Test
    public void saveWritesGroupAndUnnamedGroupAsksForName() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	newItem(f, "vier");
	// Adding an item puts "* " in the title; saving a named group asks for no file name and
	// removes the mark.
	assertEquals("* " + a.getPath() + " - Tgfm", f.getTitle());
	Gui.command(f.miSave);
	notice();
	assertEquals(a.getPath() + " - Tgfm", f.getTitle());
	assertArrayEquals(Gui.group("A", pic, "eins", "zwei", "drei", "vier"), Gui.read(a));

	Gui.closeAll();
	f = Gui.start();
	newItem(f, "neu");
	// An unnamed group asks for a file on save; the name field written is NEU, taken from the
	// chosen file, and the picture is still the default one.
	Gui.command(f.miSave);
	notice();
	File c = new File(dir, "NEU.GRP");
	assertEquals(Tgfm.fselSaveGrp, Gui.choose(c).getTitle());
	assertEquals(c.getPath() + " - Tgfm", f.getTitle());
	assertArrayEquals(Gui.group("NEU", defaultPic, "neu"), Gui.read(c));

	// a file that cannot be written leaves the group modified
	Gui.closeAll();
	// The folder "gone" does not exist, so the write fails and the title keeps its "* ".
	File gone = new File(dir, "gone/X.GRP");
	f = Gui.start(gone.getPath());
	newItem(f, "x");
	Gui.command(f.miSave);
	notice();
	assertEquals("* " + gone.getPath() + " - Tgfm", f.getTitle());
    }

    @Test
    public void saveAsWritesUnderNewName() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	newItem(f, "vier");
	// Cancel writes nothing
	Gui.command(f.miSaveAs);
	notice();
	// Cancelling the save dialog writes nothing and leaves the group marked as modified.
	Gui.choose(null);
	assertEquals("* " + a.getPath() + " - Tgfm", f.getTitle());
	assertArrayEquals(Gui.group("A", pic, "eins", "zwei", "drei"), Gui.read(a));

	Gui.command(f.miSaveAs);
	notice();
	File games = new File(dir, "GAMES.GRP");
	// the dialog proposes the group's own folder and name
	FileDialog fd = (FileDialog)Gui.dialog(d -> d instanceof FileDialog);
	// Before it is answered, the dialog must already hold A.GRP's folder and file name.
	assertEquals(a, new File(fd.getDirectory(), fd.getFile()));
	assertEquals(Tgfm.fselSaveGrp, Gui.choose(games).getTitle());
	assertEquals(games.getPath() + " - Tgfm", f.getTitle());
	// The new file carries GAMES as its name field, all four items and the unchanged picture.
	assertArrayEquals(Gui.group("GAMES", pic, "eins", "zwei", "drei", "vier"), Gui.read(games));
    }

    @Test
    public void importShowsPictureAndModifies() throws Exception
    {
	byte[] other = Gui.pic(5);
	// Importing replaces the picture bytes with those of the chosen file and marks the group as
	// modified.
	File p = Gui.write(new File(dir, "other.pic"), other);
	TgfmFrame f = Gui.start(a.getPath());
	Gui.command(f.miImport);
	notice();
	assertEquals(Tgfm.fselLoadPic, Gui.choose(p).getTitle());
	assertArrayEquals(other, f.group.fileContents.fileData);
	assertEquals("* " + a.getPath() + " - Tgfm", f.getTitle());
    }

    @Test
    public void exportWritesPicture() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	Gui.command(f.miExport);
	notice();
	File out = new File(dir, "out.pic");
	// The exported file holds exactly the group's picture bytes.
	assertEquals(Tgfm.fselSavePic, Gui.choose(out).getTitle());
	assertArrayEquals(pic, Gui.read(out));
    }

    /** Runs in a JVM of its own for the quit test: adds an item, quits, answers the prompt */
    public static void main(String[] args) throws Exception
    {
	// A quit is expected to end this JVM with code 0; exit code 3 therefore makes quit() fail its
	// assertion whenever the program is still running here.
	try {
	    TgfmFrame f = Gui.start(args[0]);
	    newItem(f, "vier");
	    Gui.command(f.miQuit);
	    notice();
	    // args[1] is the label of the button to press in the save prompt.
	    Gui.press(args[1]);
	}
	finally {
	    // the program should have ended before
	    System.exit(3);
	}
    }

    /**
     * Runs main above in a new JVM with the same classpath, with a's path and the answer as
     * arguments, and returns its exit code; the working directory dir makes the child's
     * Tgfm.defaultDir, which starts as user.dir, the temporary folder.
     */
    int quit(String answer) throws Exception
    {
	return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
		"-cp", System.getProperty("java.class.path"), TgfmTest.class.getName(), a.getPath(), answer)
	    .directory(dir).inheritIO().start().waitFor();
    }

    @Test
    public void quitAsksToSaveModifiedGroup() throws Exception
    {
	// No leaves A.GRP as it was, and Yes saves the fourth item; both runs must end with code 0.
	assertEquals(0, quit(Tgfm.noButton));
	assertArrayEquals(Gui.group("A", pic, "eins", "zwei", "drei"), Gui.read(a));
	assertEquals(0, quit(Tgfm.yesButton));
	assertArrayEquals(Gui.group("A", pic, "eins", "zwei", "drei", "vier"), Gui.read(a));

	// Abbruch and the prompt's window closer stay, as does the main window's closer
	TgfmFrame f = Gui.start(a.getPath());
	newItem(f, "fuenf");
	Gui.command(f.miQuit);
	notice();
	Gui.press(Tgfm.cancelButton);
	// The main window's closer also goes through the notice and then the prompt titled
	// programName; closing that prompt by its own closer keeps the frame open and still modified.
	Gui.post(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
	notice();
	Gui.close(Gui.dialog(d -> d.getTitle().equals(Tgfm.programName)));
	assertTrue(f.isShowing());
	assertEquals("* " + a.getPath() + " - Tgfm", f.getTitle());
    }

    @Test
    public void newItemAppendsText() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	newItem(f, "vier");
	assertArrayEquals(new String[] {"eins", "zwei", "drei", "vier"}, items(f));
    }

    @Test
    public void editGoesThroughSelectedRows() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	// Edit walks the selected rows in order: Next leaves row 0 as it is, then row 1 is typed over
	// and confirmed, and row 0 must end up deselected.
	Gui.select(f, 0, 1);
	Gui.command(f.miEdit);
	notice();
	assertEquals(Tgfm.dialEditItem, Gui.press(Tgfm.nextButton).getTitle());
	Gui.type("ZWEI");
	Gui.press(Tgfm.okButton);
	assertArrayEquals(new String[] {"eins", "ZWEI", "drei"}, items(f));
	assertFalse(f.group.fileList.isIndexSelected(0));

	// Abbruch stops at the first row
	Gui.select(f, 0, 2);
	Gui.command(f.miEdit);
	notice();
	Gui.type("X");
	// Abbruch on the first selected row ends the walk, so neither row 0 nor row 2 changes.
	Gui.press(Tgfm.cancelButton);
	assertArrayEquals(new String[] {"eins", "ZWEI", "drei"}, items(f));

	// double-click or Enter on a row edits that row
	Gui.select(f, 2);
	// An ActionEvent from the list stands for a double-click or Enter on the selected row, and
	// opens the edit dialog without the notice.
	Gui.post(new ActionEvent(f.group.fileList, ActionEvent.ACTION_PERFORMED, "drei"));
	Gui.type("DREI");
	Gui.press(Tgfm.okButton);
	assertArrayEquals(new String[] {"eins", "ZWEI", "DREI"}, items(f));
    }

    @Test
    public void swapExchangesTwoSelectedRows() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	Gui.select(f, 0);
	// With one row selected swap is disabled; selecting a second row enables it.
	assertFalse(f.miSwap.isEnabled());
	Gui.select(f, 2);
	assertTrue(f.miSwap.isEnabled());
	Gui.command(f.miSwap);
	notice();
	assertArrayEquals(new String[] {"drei", "zwei", "eins"}, items(f));
	assertEquals("* " + a.getPath() + " - Tgfm", f.getTitle());
    }

    @Test
    public void deleteRemovesSelectedRows() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	// Delete is disabled with no selection and is disabled again once the selected rows are gone.
	assertFalse(f.miDelete.isEnabled());
	Gui.select(f, 0, 2);
	assertTrue(f.miDelete.isEnabled());
	Gui.command(f.miDelete);
	notice();
	assertArrayEquals(new String[] {"zwei"}, items(f));
	assertFalse(f.miDelete.isEnabled());
    }

    @Test
    public void registerRefusesWrongAndEmptyKey() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	// Both a wrong and an empty key must bring up the wrongKey alert, write no key file and leave
	// the register command enabled.
	for (String key : new String[] {"1234", ""})
	{
	    Gui.command(f.miRegister);
	    notice();
	    assertEquals(Tgfm.registerDialog, Gui.type(key).getTitle());
	    Gui.press(Tgfm.registerButton);
	    assertEquals(Arrays.asList(Tgfm.wrongKey), Gui.texts(Gui.press(Tgfm.okButton)));
	    assertTrue(Gui.noDialog());
	    assertFalse(new File(dir, Tgfm.regFile).exists());
	    assertTrue(f.miRegister.isEnabled());
	}
    }

    @Test
    public void aboutClosesOnEnterAndWindowCloser() throws Exception
    {
	TgfmFrame f = Gui.start(a.getPath());
	Gui.command(f.miAbout);
	notice();
	Dialog about = Gui.dialog(d -> d.getTitle().equals(Tgfm.dialAboutTitle));
	// Enter on the keyboard, once the dialog has the focus
	Gui.until(about::isFocused);
	Robot robot = new Robot();
	robot.keyPress(KeyEvent.VK_ENTER);
	robot.keyRelease(KeyEvent.VK_ENTER);
	Gui.until(() -> !about.isShowing());

	Gui.command(f.miAbout);
	notice();
	Gui.close(Gui.dialog(d -> d.getTitle().equals(Tgfm.dialAboutTitle)));
	assertTrue(Gui.noDialog());
    }

    @Test
    public void refusedKeyAtStartShowsStopAlert() throws Exception
    {
	// A key file holding a serialized TgfmKey that is refused; at start the program must show
	// wrongKey and keep the register command enabled.
	ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(dir, Tgfm.regFile)));
	oos.writeObject(new TgfmKey("1234"));
	oos.close();
	// main is queued directly, not through Gui.start, so the alert can be answered before the test
	// waits for the main window.
	EventQueue.invokeLater(() -> Tgfm.main(new String[0]));
	assertEquals(Arrays.asList(Tgfm.wrongKey), Gui.texts(Gui.press(Tgfm.okButton)));
	assertTrue(Gui.frame().miRegister.isEnabled());
    }
}
