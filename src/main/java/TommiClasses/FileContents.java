package TommiClasses;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * Der Inhalt einer Datei oder eines Teils davon.
 */
public class FileContents
{
    public byte[] fileData;
    /** Anzahl gelesener Bytes */
    public int fileLen;

    /**
     * Liest usual Bytes aus dem DataReader
     */
    public FileContents(DataReader dr, int usual)
    {
	fileData = new byte[usual];
	fileLen = dr.read(fileData);
    }

    /**
     * Liest die ganze Datei
     */
    public FileContents(File f)
    {
	this(new DataReader(f.getPath()), (int)f.length());
    }

    /**
     * Wurde alles gelesen?
     */
    public boolean isOk()
	{return fileLen > 0 && fileLen == fileData.length;}

    /**
     * Fragt nach einem Dateinamen und schreibt den Inhalt dorthin
     */
    public void saveAs(Frame frame, String title)
    {
	FileDialog fd = new FileDialog(frame, title, FileDialog.SAVE);
	fd.show();
	String file = fd.getFile();
	if (file != null)
	{
	    DataWriter DF = new DataWriter(new File(fd.getDirectory(), file).getPath());
	    DF.write(fileData);
	    DF.closeStream();
	}
    }
}
