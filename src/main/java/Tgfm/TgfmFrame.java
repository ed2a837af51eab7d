package Tgfm;

import TommiClasses.AlertBox;
import TommiClasses.CenterWindow;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;

/**
 * Hier kommt das Frame zur Manipulation von Gruppenfiles
 *
 */
public class TgfmFrame extends Frame {
    /**
     * Registrierungsschluessel des Benutzers
     */
    private TgfmKey key;

    /**
     * Wählt eine entsprechende Methode beim Aufruf aus eines der
     * Menüpunkte.
     */
    ActionListener menuListener = new ActionListener() {
        // Window closing also sends "quit" through this method, so closing the window and choosing
        // Quit both hit the same unsaved-changes prompt.
        public void actionPerformed(ActionEvent e) {
            menu_actionPerformed(e);
        }
    };
    BorderLayout borderLayout1 = new BorderLayout();
    /** Menüunterteile */
    MenuBar tgfmMenubar = new MenuBar();
    /** Menüunterteile */
    Menu menuFile = new Menu(Tgfm.menuFile);
    /** Menüunterteile */
    MenuItem miQuit = new MenuItem(Tgfm.miQuit);
    /** Menüunterteile */
    MenuItem miNew = new MenuItem(Tgfm.miNew);
    /** Menüunterteile */
    MenuItem miOpen = new MenuItem(Tgfm.miOpen);
    /** Menüunterteile */
    MenuItem miSaveAs = new MenuItem(Tgfm.miSaveAs);
    /** Menüunterteile */
    MenuItem miSave = new MenuItem(Tgfm.miSave);
    /** Menüunterteile */
    MenuItem miImport = new MenuItem(Tgfm.miImport);
    /** Menüunterteile */
    MenuItem miExport = new MenuItem(Tgfm.miExport);
    /** Menüunterteile */
    Menu menuItems = new Menu(Tgfm.menuItems);
    /** Menüunterteile */
    MenuItem miSwap = new MenuItem(Tgfm.miSwap);
    /** Menüunterteile */
    MenuItem miDelete = new MenuItem(Tgfm.miDelete);
    /** Menüunterteile */
    MenuItem miNewItem = new MenuItem(Tgfm.miNewItem);
    /** Menüunterteile */
    MenuItem miEdit = new MenuItem(Tgfm.miEdit);
    /** Menüunterteile */
    Menu menuHelp = new Menu(Tgfm.menuHelp);
    /** Menüunterteile */
    MenuItem miRegister = new MenuItem(Tgfm.miRegister);
    /** Menüunterteile */
    MenuItem miAbout = new MenuItem(Tgfm.miAbout);
    /**
     * Aktuelles Verzeichnis, da wird normalerweise geöffnet
     */
    String currentDir = null;
    /**
     * letztes Import-Directory
     */
    String lastImportDir = null;
    /**
     * Aktuelle Gruppe
     */
    PsionGroup group = null;
    Canvas canvas1 = new Canvas();

    /**
     * Paßt die Menüs an
     */
    void updateMenus() {
        // group must be non-null here. Delete and Edit need at least one selected entry; Swap needs
        // exactly two.
        int currSel = group.numSelected();
        miDelete.setEnabled(currSel > 0);
        miEdit.setEnabled(currSel > 0);
        miSwap.setEnabled(currSel == 2);
    }

    /**
     * Wenn die Datei geändert wurde, dann deren Speicherung verlangen
     *
     * @return bei "Ja" das Ergebnis des Speicherns, bei Abbruch <b>true</b>, sonst <b>false</b>
     */
    private boolean hasChanged() {
        // Callers go ahead only when this returns false. "No" returns false, any other button
        // index counts as cancel and returns true, and "Yes" passes on what save returns.
        boolean retval = false;
        if (group != null && group.isModified) {
            String[] buttons = {Tgfm.yesButton, Tgfm.noButton, Tgfm.cancelButton};

            AlertBox alert = new AlertBox(this, Tgfm.frageGif, Tgfm.programName,
                    group.getFileName() + Tgfm.notSavedString, buttons);
            // The button index follows the order of the buttons array: 0 is yes, 1 is no.
            switch (alert.resultButtonNum) {
                case 0: // Ja
                    retval= group.save(this,false);
                    break;
                case 1: // nein
                    break;
                default:
                    retval = true;

            }
        }
        return (retval);
    }

    /**Konstruktor, richtet das Fenster ein und laedt die Gruppe
     *
     * @param InFileName
     */
    public TgfmFrame(String InFileName) {
        try {
            // jbInit builds the menus and loads the key. Its exceptions are only printed, so the
            // frame is still built and the group still loads.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // group stays null until newObject runs, so this must come before setTitle and before any
        // updateMenus call.
        newObject(InFileName);
        setTitle(group.getFullName());
// Window Icon laden
        URL url = ClassLoader.getSystemResource(Tgfm.windowIcon);
        if (url != null)
            setIconImage(getToolkit().getImage(url));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The frame is never disposed here. The process ends only through System.exit in
                // the quit branch, and only when hasChanged returns false.
                menu_actionPerformed(new ActionEvent(this,0,"quit"));
            }
        });
    }

    /**
     *
     *
     * Hier werden aktionen an der Liste durchgeführt
     *
     * @param Command  beschreibt die Aktion
     */
    private void manipulate(String Command) {
        // A list change can change the selection, so the menu states are worked out again.
        group.manipulateList(this, Command);
        updateMenus();

    }

    /**
     * @param fileName Erzeugt ein neues Objekt aus  einem File
     */
    private void newObject(String fileName) {
        // Das alte Objekt wird entfernt und ein neues ins Frame eingesetzt
        ItemListener gl = new ItemListener() {
            // Every selection change in the group enables or disables Delete, Edit and Swap again.
            public void itemStateChanged(ItemEvent e) {
                updateMenus();
            }
        };
        // The listener goes on the new group only. removeAll drops every child, canvas1 included,
        // before the group goes into CENTER.
        group = new PsionGroup(this, fileName);
        group.addItemListener(gl);
        updateMenus();
        removeAll();
        add(group, BorderLayout.CENTER);
        // The frame may already be showing, so it has to be laid out again after its children
        // change.
        validate();
        // aktuelles Verzeichnis wird auf dasjenige des Files gesetzt,
        // damit kann man das nicht immer wieder angeben
        if (fileName == null) {
            // A null file name means a new unnamed group. The open dialog then starts wherever
            // FileDialog defaults to.
            currentDir = null;
        } else {
            // getParent returns null for a bare file name, which has the same effect as the null
            // case.
            currentDir = new File(fileName).getParent();
        }
    }

    /**
     * F?t den Key ein
     *
     * @param key
     */
    public void setTgfmKey(TgfmKey key) {
        boolean valid=false;
// falls kein Key angegeben, versuchen wir, einen aus dem Verzeichnis zu laden
        if (key == null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Tgfm.defaultDir, Tgfm.regFile ) );
                ObjectInputStream ois = new ObjectInputStream(fis);
                try {
                    key = (TgfmKey) (ois.readObject());
                }
                catch (ClassNotFoundException e) {
                }

            }
            catch (IOException e) {
            } finally {
                try {
                    if (fis != null) fis.close();
                }
                catch (IOException e) {
                }
            }
        }
        // The key is kept even when it is invalid, because notRegistered checks it again before
        // every menu command.
        this.key = key;
// dann schauen wir uns das Objekt an
        if (key != null) {
            valid = key.isValid();
            // Only a key that is present but invalid shows the stop alert; having no key at all
            // shows nothing here.
            if (!valid) {
                String [] buttons={Tgfm.okButton};
                new AlertBox(this,Tgfm.stopGif,Tgfm.programName,Tgfm.wrongKey,buttons);
            }
        }
// wenn der Key g?tig ist, dann wird man das Registrieren Men¨m Benutzer
// nicht mehr erlauben
        miRegister.setEnabled(!valid);
    }


    /**
     * Kreiert und richtet das Fenster ein
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        miNewItem.setShortcut(new MenuShortcut(KeyEvent.VK_N, true));
        // Action command strings must match the literals tested in menu_actionPerformed; an item
        // with no match does nothing.
        miNewItem.setActionCommand("newitem");
        miNewItem.addActionListener(menuListener);
        miEdit.setActionCommand("edititem");
        miEdit.addActionListener(menuListener);
        miNew.setActionCommand("new");
        miNew.addActionListener(menuListener);
        miNew.setShortcut(new MenuShortcut(KeyEvent.VK_N));
        miSave.setShortcut(new MenuShortcut(KeyEvent.VK_S));
        miSave.setActionCommand("save");
        miSave.addActionListener(menuListener);
        miSaveAs.setShortcut(new MenuShortcut(KeyEvent.VK_S, true));
        miSaveAs.setActionCommand("saveas");
        miSaveAs.addActionListener(menuListener);
        miImport.addActionListener(menuListener);
        miImport.setShortcut(new MenuShortcut(KeyEvent.VK_I, true));
        miImport.setActionCommand("import");

        miExport.addActionListener(menuListener);
        miExport.setShortcut(new MenuShortcut(KeyEvent.VK_O, true));
        miExport.setActionCommand("export");
        miQuit.setActionCommand("quit");
        miQuit.addActionListener(menuListener);
        miSwap.setShortcut(new MenuShortcut(KeyEvent.VK_V, true));
        miSwap.setActionCommand("swap");
        miSwap.addActionListener(menuListener);
        miDelete.setShortcut(new MenuShortcut(KeyEvent.VK_D, true));
        miDelete.setActionCommand("delete");
        miDelete.addActionListener(menuListener);
        miOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O));
        miOpen.addActionListener(menuListener);
        miOpen.setActionCommand("open");
        miAbout.setShortcut(new MenuShortcut(KeyEvent.VK_I));
        miAbout.setActionCommand("info");
        miAbout.addActionListener(this.menuListener);
        miRegister.setActionCommand("register");
        miRegister.addActionListener(this.menuListener);
        menuFile.add(miNew);
        menuFile.add(miOpen);
        menuFile.add(miSave);
        menuFile.add(miSaveAs);
        menuFile.addSeparator();
        menuFile.add(miImport);
        menuFile.add(miExport);
        menuFile.addSeparator();
        menuFile.add(miQuit);
        menuItems.add(miNewItem);
        menuItems.add(miEdit);
        menuItems.add(miSwap);
        menuItems.add(miDelete);
        menuHelp.add(miRegister);
        menuHelp.add(miAbout);
        tgfmMenubar.add(menuFile);
        tgfmMenubar.add(menuItems);
        tgfmMenubar.add(menuHelp);
        this.setLayout(borderLayout1);
        this.add(canvas1, BorderLayout.NORTH);
        this.setMenuBar(tgfmMenubar);
        setSize(CenterWindow.getMaxSize(new Dimension(400, 300)));
        // This loads the key during construction, so a wrong-key alert can appear before the frame
        // is visible.
        setTgfmKey( null );

    }

    /**
     *
     *
     * Interpretiert die Menuauswahlen
     *
     * @param e The event
     */
    void menu_actionPerformed(ActionEvent e) {
        // This runs before every command, quit included, so an unregistered user sees the notice
        // on each menu action.
        notRegistered();
        String command = e.getActionCommand();
        if (command.equals("quit")) {
            if (!hasChanged()) System.exit(0);
        } else if (command.equals("new")) {
            if (!hasChanged()) newObject(null);

        } else if (command.equals("register")) {
            new RegisterDialog(this);
        } else if (command.equals("info")) {
            new CopyrightDialog(this);
        } else if (command.equals("open")) {
            openFile();
        } else if (command.equals("import")) {
            importFile();
        } else if (command.equals("export")) {
            // Export, Save and Save As skip hasChanged and act on the current group directly.
            group.exportImage(this,Tgfm.fselSavePic);
        } else if (command.equals("save")) {
            group.save(this,false);
        } else if (command.equals("saveas")) {
            group.save(this,true);
        } else if (command.equals("delete")) {
            // The four list commands pass their command string unchanged to manipulateList.
            manipulate(command);
        } else if (command.equals("swap")) {
            manipulate(command);
        } else if (command.equals("newitem")) {
            manipulate(command);
        } else if (command.equals("edititem")) {
            manipulate(command);
        }
    }

    /**
     * Weist den User darauf hin, dass das Programm noch nicht registriert wurde
     *
     */
    public void notRegistered(){
        // A missing key counts as unregistered.
        boolean valid=false;
        if ( key !=null ) {
            valid=key.isValid();
        }
        if ( !valid ){
            String [] buttons={Tgfm.okButton};
            new AlertBox(this,Tgfm.infoGif,Tgfm.programName,Tgfm.userInfo,buttons);
        }

    }

    /**
     *
     * Importiert ein Bild
     *
     *
     */
    private void importFile() {
        FileDialog fs = new FileDialog(this, Tgfm.fselLoadPic, FileDialog.LOAD);
        // The extension string is preset as the file name, so the dialog opens with it as its
        // pattern.
        fs.setFile(Tgfm.picExtension);
        if (lastImportDir != null) {
            fs.setDirectory(lastImportDir);
        }
        fs.show();
        // getFile returns null when the dialog is cancelled.
        String ausgewaehlt = fs.getFile();
        if (ausgewaehlt != null) {
            // The directory is remembered only after a file has been chosen.
            lastImportDir = fs.getDirectory();
            File datei = new File(lastImportDir, ausgewaehlt);
            group.importPic(datei);
        }
    }

    /**
     * Setzt den Titel, ergaenzt um den Programmnamen
     *
     */
    public void setTitle(String t) {
        // Every title gets the program name added, e.g. "a.grp" becomes "a.grp - " followed by
        // programName.
        super.setTitle(t + " - " + Tgfm.programName);
    }

    /**
     *
     *
     * Oeffnet eine Gruppendatei
     *
     */
    private void openFile() {
        // Cancelling the save prompt stops the open before the dialog appears.
        if (hasChanged()) return;
        FileDialog fd = new FileDialog(this, Tgfm.fselLoadGrp,FileDialog.LOAD);
        if (currentDir != null) fd.setDirectory(currentDir);
        fd.setFile(Tgfm.grpExtension);
        fd.show();
        String filename = fd.getFile();
        if (filename != null) {
            // An absolute path is passed, so newObject sets currentDir to the directory the file
            // was picked from.
            newObject(new File(fd.getDirectory(), filename).getAbsolutePath());
        }

    }


}
