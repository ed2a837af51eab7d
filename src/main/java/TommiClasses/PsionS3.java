package TommiClasses;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Zeigt ein Bild im PIC-Format des Psion S3 an. Das erste Bitmap ist die
 * schwarze Ebene, das zweite die graue.
 */
public class PsionS3 extends Component
{
    static final int HEADERLEN = 8;
    static final int ENTRYLEN = 12;

    protected byte[] pic;
    /** Anzahl der gezeichneten Ebenen, 0 wenn pic kein Bild ist */
    protected int planes = 0;

    public PsionS3(byte[] pic)
    {
	this.pic = pic;
	if (isPic()) planes = Math.min(leInt16(6), 2);
    }

    /**
     * Kennung 'P','I','C',0xDC,'0','0', und alle Bitmaps liegen ganz in pic
     */
    private boolean isPic()
    {
	if (pic == null || pic.length < HEADERLEN
	    || pic[0] != 'P' || pic[1] != 'I' || pic[2] != 'C'
	    || (pic[3] & 0xff) != 0xDC || pic[4] != '0' || pic[5] != '0')
	    return false;
	int count = leInt16(6);
	for (int i = 0; i < count; i++)
	{
	    if (HEADERLEN + ENTRYLEN * (i + 1) > pic.length) return false;
	    long end = (long)dataStart(i) + rowLen(i) * height(i);
	    if (end > pic.length) return false;
	}
	return count > 0;
    }

    private int leInt16(int pos)
	{return (pic[pos] & 0xff) | ((pic[pos + 1] & 0xff) << 8);}

    private int width(int bitmap)
	{return leInt16(HEADERLEN + ENTRYLEN * bitmap + 2);}

    private int height(int bitmap)
	{return leInt16(HEADERLEN + ENTRYLEN * bitmap + 4);}

    /** jede Zeile wird auf ganze Worte aufgefuellt */
    private int rowLen(int bitmap)
	{return (width(bitmap) + 15) / 16 * 2;}

    /** der Offset zaehlt vom Ende des Eintrags */
    private long dataStart(int bitmap)
    {
	int entryEnd = HEADERLEN + ENTRYLEN * (bitmap + 1);
	return entryEnd + (leInt16(entryEnd - 4) | ((long)leInt16(entryEnd - 2) << 16));
    }

    /** das niederwertigste Bit ist das linke Pixel */
    private boolean isSet(int bitmap, int x, int y)
    {
	int b = pic[(int)dataStart(bitmap) + y * rowLen(bitmap) + x / 8];
	return (b & (1 << (x % 8))) != 0;
    }

    public Dimension getPreferredSize()
    {
	if (planes == 0) return new Dimension(0, 0);
	return new Dimension(width(0), height(0));
    }

    public void paint(Graphics g)
    {
	if (planes == 0) return;
	g.setColor(Color.white);
	g.fillRect(0, 0, width(0), height(0));
	// grau zuerst, schwarz darueber
	for (int bitmap = planes - 1; bitmap >= 0; bitmap--)
	{
	    g.setColor(bitmap == 0 ? Color.black : Color.gray);
	    for (int y = 0; y < height(bitmap); y++)
		for (int x = 0; x < width(bitmap); x++)
		    if (isSet(bitmap, x, y)) g.fillRect(x, y, 1, 1);
	}
    }
}
