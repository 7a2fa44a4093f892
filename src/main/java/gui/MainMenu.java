/*
 * Builds the application's menu bar and routes each menu action to the TPLE_Editor passed in,
 * which owns the current file, the content view, the options and the window title. Opening a file
 * enables Save, Save as and Close, and Close disables them again, so those three items only act
 * while a file is loaded. The Preferences check boxes write their state into the editor's options,
 * while setHexVisSelected and setUpdateSelected push stored values back into the boxes. A glue
 * component pushes the Update menu to the right end of the bar, and newUpdateAviable swaps that
 * menu's icon.
 */
package gui;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import main.TPLE_Editor;
import main.data.TPLE_File;

/**
 * Das Hauptmenü der Anwendung.
 */
public class MainMenu extends JMenuBar {

	private static final long serialVersionUID = -4018906463631459057L;
	/**
	 * Title prefix for the loaded file, e.g. opening a file named a.tpl gives "a.tpl - "; it is
	 * reset to empty on Close.
	 */
	private String currentFile = "";

	/**
	 * Editor instance that every handler below calls into; it is set once, in the constructor.
	 */
	private TPLE_Editor MainApp;
	
	private JMenu mnuFile;
	private JMenuItem mnuFileOpen;
	private JMenuItem mnuFileSave;
	private JMenuItem mnuFileSaveAs;
	private JMenuItem mnuFileClose;
	private JMenuItem mnuFileExit;
	
	private JMenu mnuPref;
	private JCheckBoxMenuItem mnuPrefHexVisible;
	private JCheckBoxMenuItem mnuPrefCheckUpdate;
	
	private JMenu mnuInfo;
	private JMenuItem mnuAbout;
	
	
	private JMenu  mnuUpdate;
	private JMenuItem  mnuUpdCheck;
	
	public MainMenu(TPLE_Editor app) {
		super();
		MainApp = app;
		
		// Das Datei Menü
		mnuFile = new JMenu();
		mnuFile.setText("File");
		add(mnuFile);
			mnuFileOpen = new JMenuItem();
			mnuFileOpen.setText("Open");
			mnuFileOpen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each handler checks isEnabled first, so a disabled item does nothing even if
					// its listener is invoked.
					if (mnuFileOpen.isEnabled()) {
						File f = MainApp.getFileLoadLocation();
						// A null result from the load dialog leaves the current file, the tree and
						// the enabled items unchanged.
						if (f != null) {
							MainApp.setCurrentFile(new TPLE_File(f));
							MainApp.refreshTreeContent();
							// The tree is refreshed before it is expanded and its first row
							// selected, so these calls act on the new file's nodes.
							MainApp.getContent().getTreeView().expandAll(true);
							MainApp.getContent().getTreeView().setSelectionRow(0);
							currentFile = f.getName() + " - ";
							mnuFileSave.setEnabled(true);
							mnuFileSaveAs.setEnabled(true);
							mnuFileClose.setEnabled(true);
							MainApp.setTitle(currentFile + "G3 Template Editor - Not for commercial use !!");
						}
						
					}
				}
			});
			mnuFile.add(mnuFileOpen);
			
			mnuFileSave = new JMenuItem();
			mnuFileSave.setText("Save");
			mnuFileSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuFileSave.isEnabled()) {
						MainApp.getCurrentFile().save();
					}
				}
			});
			// Save, Save as and Close start disabled because no file is loaded yet; the Open
			// handler enables them.
			mnuFileSave.setEnabled(false);
			mnuFile.add(mnuFileSave);
			
			mnuFileSaveAs = new JMenuItem();
			mnuFileSaveAs.setText("Save as ..");
			mnuFileSaveAs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuFileSaveAs.isEnabled()) {
						File f = MainApp.getFileSaveLocation();
						// A null choice from the save dialog writes nothing; otherwise the current
						// file is written to the chosen location.
						if (f != null) {
							MainApp.getCurrentFile().saveAs(f);
						}
					}
				}
			});
			mnuFileSaveAs.setEnabled(false);
			mnuFile.add(mnuFileSaveAs);
			
			mnuFileClose = new JMenuItem();
			mnuFileClose.setText("Close");
			mnuFileClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuFileClose.isEnabled()) {
						// The file is cleared before the tree refresh so the tree is rebuilt with
						// no file; the hex fields are then emptied and the title loses its file
						// prefix.
						MainApp.setCurrentFile(null);
						MainApp.refreshTreeContent();
						MainApp.getContent().clearHexFields();
						currentFile = "";
						mnuFileSave.setEnabled(false);
						mnuFileSaveAs.setEnabled(false);
						mnuFileClose.setEnabled(false);
						MainApp.setTitle("G3 Template Editor - Not for commercial use !!");
					}
				}
			});
			mnuFileClose.setEnabled(false);
			mnuFile.add(mnuFileClose);

			mnuFile.add(new JSeparator());
			
			mnuFileExit = new JMenuItem();
			mnuFileExit.setText("Exit");
			mnuFileExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuFileExit.isEnabled()) {
						// Ends the JVM with status 0 straight away.
						System.exit(0);
					}
				}
			});
			mnuFile.add(mnuFileExit);
			
		// Das Preferences Menü
		mnuPref = new JMenu();
		mnuPref.setText("Preferences");
		add(mnuPref);
			mnuPrefHexVisible = new JCheckBoxMenuItem();
			mnuPrefHexVisible.setText("Show Hexeditor");
			mnuPrefHexVisible.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuPrefHexVisible.isEnabled()) {
						// The same selected state drives both the visible hex editor and the
						// stored option, which keeps the two in step.
						MainApp.getContent().setHexeditorVisible(mnuPrefHexVisible.isSelected());
						MainApp.getOptions().setHexVisible(mnuPrefHexVisible.isSelected());
					}
				}
			});
			mnuPref.add(mnuPrefHexVisible);
			
			
			mnuPrefCheckUpdate = new JCheckBoxMenuItem();
			mnuPrefCheckUpdate.setText("check Version on start");
			mnuPrefCheckUpdate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuPrefCheckUpdate.isEnabled()) {
						// This box only stores the option; nothing else in the menu changes.
						MainApp.getOptions().setCheckUpdate(mnuPrefCheckUpdate.isSelected());
					}
				}
			});
			mnuPref.add(mnuPrefCheckUpdate);
			
		// Info Menü
		mnuInfo = new JMenu();
		mnuInfo.setText("Info");
		add(mnuInfo);
			
			mnuAbout = new JMenuItem();
			mnuAbout.setText("About");
			mnuAbout.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mnuAbout.isEnabled()) {
						JPanel p = new JPanel(new GridLayout(0, 1));
						
						JLabel version = new JLabel("G3 Template Editor - V." + TPLE_Editor.VERSION);
						version.setFont(new Font("Verdana", Font.BOLD, 10));
						p.add(version);
					
						JLabel copy = new JLabel("\u00a9 2007 - Acme Tools (DE)");
						copy.setFont(new Font("Verdana", Font.PLAIN, 8));
						p.add(copy);
						
						JOptionPane.showMessageDialog(null, p,  "About G3 Template Editor", JOptionPane.PLAIN_MESSAGE);
					}
				}
			});
			mnuInfo.add(mnuAbout);
			
		// The glue takes up the spare width, so the Update menu added next sits at the right end
		// of the bar.
		add(Box.createGlue());
		
		
		mnuUpdate = new JMenu();
		// The resource path resolves relative to the gui package on the class path; this icon
		// stays until newUpdateAviable replaces it.
		mnuUpdate.setIcon(new ImageIcon(MainMenu.class.getResource("images/updated.png")));
		mnuUpdate.setText("Update");
		add(mnuUpdate);
		
		mnuUpdCheck = new JMenuItem();
		mnuUpdCheck.setText("Check Now!");
		mnuUpdCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (mnuUpdCheck.isEnabled()) {
					// Only a false result from checkVersion shows the no-update dialog here; a
					// true result shows nothing from this handler.
					if (!MainApp.getOptions().checkVersion()) {
						JOptionPane.showMessageDialog(null,  "There is no Update available at this moment!", "No Update available!",  JOptionPane.INFORMATION_MESSAGE, new ImageIcon(MainMenu.class.getResource("images/updnfod.png")));
					}
				}
			}
		});
		mnuUpdate.add(mnuUpdCheck);
		
	}

	/**
	 * Eine neue Version ist vorhanden !
	 *
	 */
	public void newUpdateAviable()
	{
		// Swaps the Update menu's icon to signal a newer version; nothing in this class switches
		// it back.
		mnuUpdate.setIcon(new ImageIcon(MainMenu.class.getResource("images/update.png")));
	}
	
	public void setHexVisSelected(boolean selected)
	{
		// setSelected does not fire an ActionEvent, so setting the box from stored options does
		// not write back to them through the listener above.
		mnuPrefHexVisible.setSelected(selected);
	}
	
	public void setUpdateSelected(boolean selected)
	{
		// Same as for the hex box: selecting here does not trigger the option listener.
		mnuPrefCheckUpdate.setSelected(selected);
	}
}
