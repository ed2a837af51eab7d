/*
 * Checks the file and data rules without the main window: each test builds its bytes with Gui.pic
 * and Gui.group, writes them into a temporary folder and hands them to PsionGroup, DataReader,
 * PsionS3 or TgfmKey directly. setUp points Tgfm.defaultDir at that folder and puts the default
 * picture there, which is what a missing or broken group file is expected to fall back to.
 */
package Tgfm;

import static org.junit.Assert.*;

import TommiClasses.DataReader;
import TommiClasses.PsionS3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that the jobs rest on: the group file layout, the reader's end of file, the picture's
 * planes and the keys that are refused.
 */
public class RulesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A frame that is never shown, passed wherever a group or save needs a parent window.
     */
    Frame frame = new Frame();
    /**
     * Seed 0 leaves every pixel clear and seed 1 sets some, so the two pictures differ and a test
     * can tell which one a group holds.
     */
    byte[] defaultPic = Gui.pic(0);
    byte[] pic = Gui.pic(1);

    @Before
    public void setUp() throws Exception
    {
	// Set before any group is built, so the default picture written next lies in the folder the
	// tests expect it to be found in.
	Tgfm.defaultDir = tmp.getRoot().getPath();
	Gui.write(new File(tmp.getRoot(), Tgfm.defaultPic), defaultPic);
    }

    @Test
    public void groupIsReadAndSavedBackByteForByte() throws Exception
    {
	byte[] data = Gui.group("GAMES", pic, "eins", "B\u00fccher");
	File f = Gui.write(tmp.newFile("GAMES.GRP"), data);
	PsionGroup g = new PsionGroup(frame, f.getPath());
	assertArrayEquals(new String[] {"eins", "B\u00fccher"}, g.fileList.getItems());
	assertArrayEquals(pic, g.fileContents.fileData);
	assertFalse(g.isModified);
	// The group is unmodified, and save(frame, false) must return false here; the file must still
	// match the original bytes afterwards.
	assertFalse(g.save(frame, false));
	assertArrayEquals(data, Gui.read(f));
    }

    @Test
    public void nameFieldIsAtMostEightChars() throws Exception
    {
	// The group stored inside the file is named "X", but the expected output carries "VERYLONG":
	// the saved name comes from the file name, cut to NAMELEN bytes by Gui.group.
	File f = new File(tmp.getRoot(), "VERYLONGNAME");
	new PsionGroup(frame, Gui.write(f, Gui.group("X", pic, "a")).getPath()).save(frame, false);
	assertArrayEquals(Gui.group("VERYLONG", pic, "a"), Gui.read(f));
    }

    @Test
    public void missingOrBrokenFileGivesGroupWithDefaultPicture() throws Exception
    {
	PsionGroup g = new PsionGroup(frame, new File(tmp.getRoot(), "NONE.GRP").getPath());
	assertEquals(0, g.fileList.getItemCount());
	assertArrayEquals(defaultPic, g.fileContents.fileData);

	// A 400-byte copy of a picture is not a valid picture, so 300 bytes of a group file end inside
	// its picture, before the item count.
	byte[] cut = Arrays.copyOf(Gui.group("CUT", pic, "a"), 300);
	g = new PsionGroup(frame, Gui.write(tmp.newFile("CUT.GRP"), cut).getPath());
	assertEquals(0, g.fileList.getItemCount());
	assertArrayEquals(defaultPic, g.fileContents.fileData);
    }

    @Test
    public void readerAnswersAtEndOfFile() throws Exception
    {
	// From three bytes, the first word reads 0x34, 0x12 low byte first as 0x1234; the second word
	// finds 0xff and then the end, and answers -1 rather than half a word.
	DataReader r = new DataReader(Gui.write(tmp.newFile(), new byte[] {0x34, 0x12, (byte)0xff}).getPath());
	assertEquals(0x1234, r.leInt16());
	assertEquals(-1, r.leInt16());
	assertEquals(-1, r.read());
	// At the end read(byte[]) returns 0, not -1 as read() does.
	assertEquals(0, r.read(new byte[4]));

	r = new DataReader(Gui.write(tmp.newFile(), new byte[] {'A', 'B', (byte)0x80}).getPath());
	// compare reads both bytes even after the mismatch at 'C', so the next read is the third byte,
	// 0x80, returned as 128 and not as a negative byte.
	assertFalse(r.compare("AC"));
	assertEquals(0x80, r.read());
    }

    @Test
    public void pictureDrawsBlackOverGreyPlane() throws Exception
    {
	byte[] p = Gui.pic(0);
	p[32] = 0x05;          // black plane: pixels 0 and 2 of the first row
	p[32 + 288] = 0x06;    // grey plane: pixels 1 and 2
	p[32 + 6] = (byte)0x80; // black plane: pixel 7 of the second row
	// Pixel 2 is set in both planes; it must come out black, because the grey plane is painted
	// first.
	PsionS3 s = new PsionS3(p);
	assertEquals(new Dimension(48, 48), s.getPreferredSize());
	BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	s.paint(g);
	assertEquals(Color.black.getRGB(), img.getRGB(0, 0));
	assertEquals(Color.gray.getRGB(), img.getRGB(1, 0));
	assertEquals(Color.black.getRGB(), img.getRGB(2, 0));
	// Pixel 3 is set in neither plane and keeps the white background fill.
	assertEquals(Color.white.getRGB(), img.getRGB(3, 0));
	assertEquals(Color.black.getRGB(), img.getRGB(7, 1));

	// A wrong header and a picture cut to 400 bytes, whose bitmaps run past the end, both leave
	// planes at 0 and give an empty size.
	assertEquals(new Dimension(0, 0), new PsionS3("no picture".getBytes()).getPreferredSize());
	assertEquals(new Dimension(0, 0), new PsionS3(Arrays.copyOf(p, 400)).getPreferredSize());
    }

    @Test
    public void keysOfWrongFormAreRefused()
    {
	// Each of these four strings, the empty one included, must be refused by isValid.
	assertFalse(new TgfmKey("").isValid());
	assertFalse(new TgfmKey("0123456789abcdef0123456789abcde").isValid());
	assertFalse(new TgfmKey("00000000000000000000000000000000").isValid());
	assertFalse(new TgfmKey("0123456789abcdef0123456789abcdef").isValid());
    }
}
