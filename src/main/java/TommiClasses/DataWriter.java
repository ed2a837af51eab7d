package TommiClasses;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Schreibt eine Datei Byte fuer Byte. Kann sie nicht geschrieben werden,
 * melden die write-Methoden einen Fehler.
 */
public class DataWriter
{
    protected File file;
    protected OutputStream os = null;

    public DataWriter(String fileName)
    {
	file = new File(fileName);
	try {
	    os = new BufferedOutputStream(new FileOutputStream(file));
	}
	catch (IOException e) {
	}
    }

    /**
     * Name der Datei ohne Verzeichnis
     */
    public String getName()
	{return file.getName();}

    /**
     * Ein Byte
     *
     * @return -1 bei einem Fehler
     */
    public int write(int b)
	{return write(new byte[] {(byte)b});}

    /**
     * @return die Anzahl geschriebener Bytes, -1 bei einem Fehler
     */
    public int write(byte[] b)
    {
	if (os != null)
	{
	    try {
		os.write(b);
		return b.length;
	    }
	    catch (IOException e) {
	    }
	}
	return -1;
    }

    /**
     * Ein Byte je Zeichen
     */
    public int write(String s)
    {
	byte[] b = new byte[s.length()];
	for (int i = 0; i < b.length; i++)
	    b[i] = (byte)s.charAt(i);
	return write(b);
    }

    /**
     * Ein Wort, niederwertiges Byte zuerst
     */
    public boolean leInt16(int v)
    {
	return write(v & 0xff) != -1 && write((v >> 8) & 0xff) != -1;
    }

    public void closeStream()
    {
	try {
	    if (os != null) os.close();
	}
	catch (IOException e) {
	}
    }
}
