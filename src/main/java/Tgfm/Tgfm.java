package Tgfm;

import TommiClasses.CenterWindow;

import java.util.ResourceBundle;

/**
 * Startklasse der Anwendung, enthaelt die Texte und Ressourcen.
 */
public class Tgfm {
    /** fragezeichen für Messages */
    public static String frageGif = "Tgfm/images/frage.gif";
    /** i-Bild for messages */
    public static String infoGif = "Tgfm/images/info.gif";
    /** Stop-Verkehrszeichen fuer negative Anwort */
    public static String stopGif = "Tgfm/images/stop.gif";
    /** windows-icon */
    public static String windowIcon = "Tgfm/images/winicon.gif";
    public static String defaultPic="Tgfm.pic";
    /**
     * The key file is resolved against defaultDir, the working directory at startup.
     */
    public static String  regFile="Tgfm.key";

    // Aus dem Resourcebundle werden Strings exportiert **********************
    public static ResourceBundle res = ResourceBundle.getBundle("Tgfm.Messages");
    /**
     * Hinweis, dass die Datei nicht gespeichert wurde
     */
    public static String notSavedString = res.getString("notSavedString");
    /** Dank fuer die Registrierung
     */
    public static String thankYou = res.getString("thankYou");
    /** Falscher Key
     */
    public static String wrongKey = res.getString("wrongKey");
    /** Hinweis, dass das Programm nicht registriert ist
     */
    public static String userInfo = res.getString("userInfo");
    // *************** Infos zu diesem Programm*************************

    public static String programName = res.getString("programName");
    /** Titel des FileDialoges zum SPeichern eines Gruppenfiles */
    public static String fselSaveGrp = res.getString("fselSaveGrp");
    /** Titel des FileDialoges zum Laden eines Gruppenfiles  */
    public static String fselLoadGrp = res.getString("fselLoadGrp");
    /** Titel des FileDialoges zum Saven eines Picture.         */
    public static String fselSavePic = res.getString("fselSavePic");
    /** Titel des FileDialoges zum Laden eines Picture.      */
    public static String fselLoadPic = res.getString("fselLoadPic");

    // ************************************************************
    /**Extension für Gruppenfiles */
    public static String grpExtension=res.getString("grpExtension");
    /** Extension für Picturfiles */
    public static String picExtension=res.getString("picExtension");
    /**
     * OK
     */
    public static String okButton = res.getString("okButton");
    /**
     * Ja
     */
    public static String yesButton = res.getString("yesButton");
    /** Nein */
    public static String noButton = res.getString("noButton");
    /** Abbruch */
    public static String cancelButton = res.getString("cancelButton");
    /** Next weiter */
    public static String nextButton = res.getString("nextButton");
    /** Name fuer unbenannte Dateien
     */
    public static String noNameString = res.getString("noNameString");
    /**
     * Text
     */
    public static String itemText = res.getString("itemText");

    /** Key */

    public static String userKey=res.getString("userKey");

    /** Register String **/
    public static String registerButton=res.getString("registerButton");

    /**
     * Titel vom Dialog für neuen Eintrag
     */
    public static String dialNewItem = res.getString("dialNewItem");
    /** Titel des Dialoges für Editieren eines Eintrages
     */
    public static String dialEditItem = res.getString("dialEditItem");
    /** Überschrift des Dialoges für About */
    public static String dialAboutTitle = res.getString("dialAboutTitle");

    /** Titel des Dialoges für die Registrierung */

    public static String registerDialog = res.getString("registerDialog");

    /**
     * Menu File
     */
    public static String menuFile = res.getString("menuFile");
    /**
     * Menupunkt Neu
     */
    public static String miNew = res.getString("miNew");
    /**
     * Menupunkt Oeffnen
     */
    public static String miOpen = res.getString("miOpen");
    /**
     * Menupunkt Speichern
     */
    public static String miSave = res.getString("miSave");
    /** Menupunkt Speichern unter */
    public static String miSaveAs = res.getString("miSaveAs");
    /**
     * Menupunkt Bild importieren
     */
    public static String miImport = res.getString("miImport");
    /**
     * erlaubt das Bild zu exportieren
     */
    public static String miExport = res.getString("miExport");
    /** Menupunkt Beenden */
    public static String miQuit = res.getString("miQuit");

    /**
     * ermoeglicht die Manipulation der Eintraege
     */
    public static String menuItems = res.getString("menuItems");
    /** Menupunkt Vertauschen */
    public static String miSwap = res.getString("miSwap");
    /** Menupunkt Loeschen */
    public static String miDelete = res.getString("miDelete");
    /**
     * Menupunkt neuer Eintrag
     */
    public static String miNewItem = res.getString("miNewItem");
    /** Menupunkt Eintrag editieren */
    public static String miEdit = res.getString("miEdit");
    /** Menu Hilfe */
    public static String menuHelp = res.getString("menuHelp");
    /** Menupunkt About
     *
     */
    public static String miAbout = res.getString("miAbout");
    /** Menupunkt Registrieren */
    public static String miRegister = res.getString("miRegister");
    // ************************************************************

    /** Wo das System die Werte speichert */
    public static String defaultDir = System.getProperty("user.dir");


    /** pack/validate Verteilung der Komponenten
     */
    boolean packFrame = false;

    /**
     * Launcht das Programm
     */
    public Tgfm(String input) {
        // Every static field is filled from the Messages bundle when this class is initialised. A
        // missing bundle or key throws there, before any frame exists.
        TgfmFrame frame = new TgfmFrame(input);
        // packFrame is never set to true, so validate runs and the size set in jbInit is kept;
        // pack would resize to preferred sizes.
        if (packFrame) {
            frame.pack();
        }
        else {
            frame.validate();
        }
        //Centers the window
        CenterWindow.center(frame);

        // The frame is shown only after centering, so it first appears already centered.
        frame.setVisible(true);
    }


    /**
     *
     *
     * Startet das Programm
     *
     *
     * @param args  optional der Name des Gruppenfiles
     */
    public static void main( String[] args) {
        // Only the first argument is used. With none, the frame starts with a new unnamed group.
        String name=null;
        if ( args.length>0) {
            name=args[0];
        }
        new Tgfm(name);
    }
}
