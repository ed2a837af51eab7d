package TommiClasses;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

/**
 * Zeigt ein Bild aus dem Classpath an.
 */
public class TommiImage extends Component
{
    Image image = null;
    int width;
    int height;
    int border;

    /**
     * @param resource Name des Bildes im Classpath
     * @param width Breite der Anzeige, 0 fuer die Breite des Bildes
     * @param height Hoehe der Anzeige, 0 fuer die Hoehe des Bildes
     * @param border freier Rand um das Bild
     */
    public TommiImage(String resource, int width, int height, int border)
    {
	this.width = width;
	this.height = height;
	this.border = border;
	// das Bild soll dem Dialog nicht den Fokus nehmen
	setFocusable(false);

	URL url = ClassLoader.getSystemResource(resource);
	if (url != null)
	{
	    image = getToolkit().getImage(url);
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(image, 0);
	    try {
		mt.waitForID(0);
	    }
	    catch (InterruptedException e) {
	    }
	    if (this.width == 0) this.width = Math.max(0, image.getWidth(this));
	    if (this.height == 0) this.height = Math.max(0, image.getHeight(this));
	}
    }

    public Dimension getPreferredSize()
	{return new Dimension(width + 2 * border, height + 2 * border);}

    public void paint(Graphics g)
    {
	if (image != null)
	    g.drawImage(image, border, border, width, height, this);
    }
}
