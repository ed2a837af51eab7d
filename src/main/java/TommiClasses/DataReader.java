package TommiClasses;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Liest eine Datei Byte fuer Byte. Eine Datei, die nicht gelesen werden
 * kann, ist leer.
 */
public class DataReader
{
    protected byte[] data;
    protected int pos = 0;

    public DataReader(String fileName)
    {
	FileInputStream fis = null;
	try {
	    fis = new FileInputStream(fileName);
	    data = fis.readAllBytes();
	}
	catch (IOException e) {
	    data = new byte[0];
	} finally {
	    try {
		if (fis != null) fis.close();
	    }
	    catch (IOException e) {
	    }
	}
    }

    /**
     * Das naechste Byte 0..255, -1 am Dateiende
     */
    public int read()
    {
	if (pos >= data.length) return -1;
	return data[pos++] & 0xff;
    }

    /**
     * Fuellt b, soweit die Datei reicht
     *
     * @return die Anzahl gelesener Bytes
     */
    public int read(byte[] b)
    {
	int len = Math.min(b.length, data.length - pos);
	System.arraycopy(data, pos, b, 0, len);
	pos += len;
	return len;
    }

    /**
     * Ein Wort, niederwertiges Byte zuerst; -1 am Dateiende
     */
    public int leInt16()
    {
	int lo = read();
	int hi = read();
	if (hi == -1) return -1;
	return lo | (hi << 8);
    }

    /**
     * Liest s.length() Bytes und vergleicht sie mit den Zeichen von s
     */
    public boolean compare(String s)
    {
	boolean equal = true;
	for (int i = 0; i < s.length(); i++)
	{
	    if (read() != s.charAt(i)) equal = false;
	}
	return equal;
    }
}
