/*
 * Main window of the template editor: builds the menu bar, the central content pane and the status
 * bar, then loads the stored options and applies hex-view visibility, update setting and the last
 * load and save folders before showing the frame. It holds the open TPLE_File and the selected
 * TPLE_Class, which the menu and content pane reach through the getters. refreshTreeContent pushes
 * the current file into the tree, table and status bar. The file dialogs record the folders they
 * end in and write them back to the options.
 */
package main;

import gui.ContentPane;
import gui.MainMenu;
import gui.StatusBar;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import main.data.Converter;
import main.data.TPLE_Class;
import main.data.TPLE_File;

import opt.Options;

public class TPLE_Editor extends JFrame {
	/**
	 * the Version of this Software
	 */
	public static final String VERSION = "0.04";
	
	private static final long serialVersionUID = -8447120230885011626L;
	static final String It0 = "C:\\G3_TPLE\\_Weapons_1H_Story_It_1H_FlameSword_01.tple";
	static final String It1 = "C:\\G3_TPLE\\_Weapons_1H_World_It_1H_Sword_Rust_01.tple";
	static final String It2 = "C:\\G3_TPLE\\Mission_Items_Story_It_Enzo_Supply.tple";
	static final String It3 = "C:\\G3_TPLE\\Mission_Items_Story_It_Giores_Supply.tple";
	static final String It4 = "C:\\G3_TPLE\\Adanos_Artefacts_Story_It_Artefact_Ring_01.tple";
	static final String It5 = "C:\\G3_TPLE\\Action_Items.lrtpl";
	
	private MainMenu mainMenu;
	private Options options;
	private ContentPane contentPane;
	private StatusBar statusBar;
	/**
	 * Start folders for the dialogs, seeded from the options and updated after each approved
	 * choice.
	 */
	public File FileSaveLocation = null;
	public File FileLoadLocation = null;
	
	/**
	 * Null means no file is open; refreshTreeContent then clears the tree.
	 */
	private TPLE_File currentFile = null;
	private TPLE_Class selectedClass = null;
	
	public TPLE_Editor() {
	super();
	setTitle("G3 Template Editor - Not for commercial use !!" );
	// Set before any component is created, so the menu, panes and dialogs use this look and feel.
	setSystemUI();
	setSize(640, 460);
	setResizable(true);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	System.out.println("Hallo");
	mainMenu = new MainMenu(this);
	setJMenuBar(mainMenu);
	contentPane = new ContentPane(this);
	add(contentPane, BorderLayout.CENTER);
	statusBar = new StatusBar();
	add(statusBar, BorderLayout.SOUTH);
	setLocationRelativeTo(null);
	// Runs before options exists; that works only because currentFile is still null here, so only
	// the clearing branch runs.
	refreshTreeContent();
	options = new Options();
	getContent().setHexeditorVisible(options.isHexVisible());
	mainMenu.setHexVisSelected(options.isHexVisible());
	mainMenu.setUpdateSelected(options.canDoUpdate());
	FileLoadLocation = options.getLoadPath();
	FileSaveLocation = options.getSavePath();
	setVisible(true);
	// Checks the version only when updates are allowed and the user has not already been notified.
	if(options.canDoUpdate() && !options.wasNotified()) {
		options.checkVersion();
	}
	if(options.doesNewExists()) {
		mainMenu.newUpdateAviable();
	}



	}
	public static void main(String[] args) {
	new TPLE_Editor();
	}
	/**
	 * Falls back to the cross-platform look and feel if the system one can't be set; if that fails
	 * too, the trace is printed and Swing's default stays.
	 */
	private void setSystemUI() {
		try {
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		} catch ( Exception e ) {
			try {
				UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
			} catch ( Exception e2 ) {
				e2.printStackTrace();
			};
		};
	}
	public Options getOptions() {
		return options;
	}
	/**
	 * Call after setCurrentFile: it swaps in the file's tree model, refreshes the item hash and
	 * shows both hashes as hex in the status bar.
	 */
	public void refreshTreeContent() {
		if(currentFile != null) {
			contentPane.setTreeModel(currentFile.getTreeModel());
			getContent().setItemHash();
			getStatusBar().setStatusText(
					new StringBuilder("<html><body><strong>Item-Hash:</strong> ")
					.append(Converter.byteToHexString(getCurrentFile().getItemHash()))
					.append("<br /><strong>Haendler-Hash:</strong> ")
					.append(Converter.byteToHexString(getCurrentFile().getHaendlerHash()))
					.append("</body></html>").toString());
		} else {
			contentPane.setTreeModel(null);
		}
		// Cleared in both cases, so no class from the previous tree stays selected when the table
		// is refilled.
		setSelectedClass(null);
		getContent().fillTableData();
		repaint();
	}
	public ContentPane getContent() {
		return contentPane;
	}
	public File getFileSaveLocation() {
		return getFileSaveLocation(null);
	}
	/**
	 * A non-null filename is pre-filled inside the last save folder; cancelling or an exception
	 * both return null.
	 */
	public File getFileSaveLocation(String filename) {
		try {
			final JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(FileSaveLocation);
			if(filename != null) {
				chooser.setSelectedFile(new File(FileSaveLocation, filename));
			}
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			final int returnVal = chooser.showSaveDialog(this);
			if(returnVal != JFileChooser.APPROVE_OPTION) {
				return null;
			}
			// Remembers the folder holding the chosen file, and stores it in the options.
			FileSaveLocation = chooser.getSelectedFile().getParentFile();
			options.setSaveLocation(FileSaveLocation.getPath());
			return chooser.getSelectedFile();
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public File getFileLoadLocation() {
		return getFileLoadLocation(new String[]{});
	}
	/**
	 * An empty array sets no filter, so every file is listed.
	 */
	public File getFileLoadLocation(String[] extensions) {
		return getLoadLocation(extensions, false);
	}
	
	public File getFolderLoadLocation() {
		return getLoadLocation(new String[]{}, true);
	}
	/**
	 * 
	 * @param extensions  file extensions 
	 * @param folderbrowsing activate  folder browsing
	 */
	private File getLoadLocation(final String[] extensions, boolean folderbrowsing) {
		try {
			final JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(FileLoadLocation);
			if(extensions.length > 0) {
				// Folders are always accepted so the user can navigate; files must end with one of
				// the given strings, matched case-sensitively.
				chooser.setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						if(f.isDirectory()) {
							return true;
						}
						for(String ext : extensions) {
							if(f.getName().endsWith(ext)){
								return true;
							}
						}
						return false;
					}
					public String getDescription() {
						return null;
					}
				});
			}
			chooser.setFileSelectionMode(folderbrowsing ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
			final int returnVal = chooser.showOpenDialog(this);
			if(returnVal != JFileChooser.APPROVE_OPTION) {
				return null;
			}
			// Unlike the save path, the chosen file itself is kept here while the options get its
			// parent; JFileChooser opens in a file's parent folder when given a file, so the next
			// dialog starts in the same place.
			FileLoadLocation = chooser.getSelectedFile();
			options.setLoadLocation(FileLoadLocation.getParent());
			return FileLoadLocation;
		}catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Accepts names, compared in lower case, that start with one of five prefixes or end with one
	 * of two extensions; the directory argument is ignored.
	 */
	public FilenameFilter getDefaultFileFilter(){
		return new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if(name.toLowerCase().startsWith("datanorm.")||
						name.toLowerCase().startsWith("datasets.")||
						name.toLowerCase().startsWith("datatext.")||
						name.toLowerCase().startsWith("datpreis.")||
						name.toLowerCase().startsWith("datainfo.")||
						name.toLowerCase().endsWith(".rab")||
						name.toLowerCase().endsWith(".wrg")
				) {
					return true;
				}
				return false;
			}
		};
	}
	public TPLE_File getCurrentFile() {
		return currentFile;
	}
	public void setCurrentFile(TPLE_File currentFile) {
		this.currentFile = currentFile;
	}
	public TPLE_Class getSelectedClass() {
		return selectedClass;
	}
	public void setSelectedClass(TPLE_Class selectedClass) {
		this.selectedClass = selectedClass;
	}
	public StatusBar getStatusBar() {
		return statusBar;
	}
}
