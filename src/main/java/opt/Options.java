/*
 * Keeps the program's settings in an INI file named g3_tpleditor.ini in the user's home directory
 * and checks online for a newer program version. The constructor loads the file through IniEditor
 * and fills in any missing section or option with a default. Each setter writes the value's text
 * into the editor, updates its cached field and saves the whole file at once, so the getters only
 * read fields that were filled in while loading or by a setter. checkVersion records whether an
 * update exists in the same file, can download the new jar and can restart the program.
 */
package opt;

import gui.MainMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import main.TPLE_Editor;

import com.nikhaldimann.inieditor.IniEditor;

/**
 * Manage a option config file - load/save/edit options,generates default config
 */
public class Options{

	/**
	 * Gets a trailing separator in the constructor and serves both as the folder of the INI file
	 * and as the default load and save location.
	 */
	private String homedir = System.getProperty("user.home");
	private String seperator = System.getProperty("file.separator");
	private IniEditor editor = null;
	private File optionFile = null;
	private File loadPath = null,savePath = null;
	private boolean hexVisible = false;
	private boolean checkUpdate = true;
	private boolean newexists = false;
	private boolean notified = false;
	
	public Options(){
		try{
		editor = new IniEditor();
		// Without this, "/home/u" plus the file name would become "/home/ug3_tpleditor.ini"
		// instead of "/home/u/g3_tpleditor.ini".
		if(!homedir.endsWith(seperator))
			homedir+=seperator;
		optionFile = new File(homedir+"g3_tpleditor.ini");
			loadData();
		}
		catch(IOException e){
			// If loading fails, the error is only printed and the fields keep their initial
			// values, so getLoadPath and getSavePath return null.
			e.printStackTrace();
		}
	}
	
	/**
	 * loads data from the config file and generates default opiton sections if they are not existing 
	 */
	private void loadData() throws IOException{
		// An empty file is created on first run so there is always a file to load and save.
		if(!optionFile.exists())
			optionFile.createNewFile();
		editor.load(optionFile);
		if(!editor.hasSection("Interface")){
			// The setters below write into this section, so it is created first; the stored paths
			// end with a separator because homedir does.
			createInterfaceSection();
			setHexVisible(false);
			setLoadLocation(homedir);
			setSaveLocation(homedir);
		}
		else{
			// Missing options are filled one by one: a missing boolean is written back to the
			// file, while a missing path is only set in memory.
			if(!editor.hasOption("Interface", "HexEditorVisible")){
				setHexVisible(false);
			} else
				hexVisible=Boolean.parseBoolean(editor.get("Interface", "HexEditorVisible"));
			if(!editor.hasOption("Interface", "DefaultLoadLocation")){
				loadPath = new File(homedir);
			} else
				loadPath=new File(editor.get("Interface", "DefaultLoadLocation"));
			if(!editor.hasOption("Interface", "DefaultSaveLocation")){
				savePath = new File(homedir);
			} else
				savePath=new File(editor.get("Interface", "DefaultSaveLocation"));
		}
		if(!editor.hasSection("Update")){
			// The Update section gets its defaults in the same way as the Interface section above.
			createUpdateSection();
			setCheckUpdate(true);
			setUpdateAviable(false);
			setUpdateNotified(false);
		}
		else{
			if(!editor.hasOption("Update", "CheckForUpdates")){
				setCheckUpdate(true);
			} else
				checkUpdate=Boolean.parseBoolean(editor.get("Update", "CheckForUpdates"));
			if(!editor.hasOption("Update", "UpdateAviable")){
				setUpdateAviable(false);
			} else
				newexists=Boolean.parseBoolean(editor.get("Update", "UpdateAviable"));
			if(!editor.hasOption("Update", "Notified")){
				setUpdateNotified(false);
			} else
				notified=Boolean.parseBoolean(editor.get("Update", "Notified"));
		}
	}
	
	 //Getter and setter methods
	public boolean isHexVisible(){ return hexVisible; }
	public boolean canDoUpdate(){ return checkUpdate; }
	public boolean doesNewExists(){ return newexists; }
	public boolean wasNotified(){ return notified; }
	public File getLoadPath(){ return loadPath;};
	public File getSavePath(){ return savePath;};
	/**
	 * Each call rewrites the whole file, so setting three options in a row saves three times.
	 */
	public void setHexVisible(Boolean visible){ editor.set("Interface","HexEditorVisible",visible.toString()); hexVisible=visible; save(); };
	public void setCheckUpdate(Boolean check){ editor.set("Update","CheckForUpdates", check.toString()); checkUpdate=check; save();}
	public void setUpdateAviable(Boolean available){ editor.set("Update", "UpdateAviable", available.toString()); newexists=available; save(); }
	public void setUpdateNotified(Boolean notified){ editor.set("Update", "Notified", notified.toString()); this.notified=notified; save();}
	public void setLoadLocation(String path){ editor.set("Interface", "DefaultLoadLocation", path); loadPath=new File(path); save();};
	public void setSaveLocation(String path){ editor.set("Interface", "DefaultSaveLocation", path); savePath = new File(path); save();}
	
	/**
	 * generates a default Interface section 
	 */
	private void createInterfaceSection(){
		editor.addSection("Interface");
		save();
	}
	
	/**
	 * generates a default Update section
	 */
	private void createUpdateSection(){
		// Adds a blank line to the Interface section so the new section is set apart from it in
		// the file.
		editor.addBlankLine("Interface");
		editor.addSection("Update");
		save();
	}
	
	/**
	 * save to file
	 */
	public void save(){
		// Errors are printed rather than thrown, so callers cannot tell whether the settings
		// reached the disk.
		try{
			editor.save(optionFile);
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks the online version and let user download the program if it is out dated
	 * @return	returns true if an new version exists
	 */
	public boolean checkVersion(){
		try{
			URLConnection con = new URL("http://updates.example/g3/version.php").openConnection();
			Scanner scanner = new Scanner(con.getInputStream());
			// Only the first line of the reply is compared, and any difference from the built-in
			// version counts as newer, not only a higher one.
			boolean newer = !TPLE_Editor.VERSION.equals(scanner.nextLine());
			scanner.close();
			if(newer){
				// Both flags are saved before the dialog, so they stay set even if the user
				// declines the update.
				setUpdateAviable(true);
				setUpdateNotified(true);
				con = new URL("http://updates.example/g3/changes.php").openConnection();
				scanner = new Scanner(con.getInputStream());
				String changes="";
				while(scanner.hasNextLine())
					changes+=scanner.nextLine()+"\n";
				scanner.close();
				int answer = JOptionPane.showConfirmDialog(null,"A new Version is available for Download!\n"+changes+"\nDo you want to update this Version now?","Update available!", JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,new ImageIcon(MainMenu.class.getResource("images/updnfo.png")));
				if(answer == JOptionPane.YES_OPTION){
					// The new jar replaces g3_tpledit.jar in the current working directory, not in
					// the home directory.
					String path = System.getProperty("user.dir");
					if(!path.endsWith(System.getProperty("file.separator")))
						path+=System.getProperty("file.separator");
					path+="g3_tpledit.jar";
					File f = new File(path);
					// The program is fetched over https, so the server's certificate vouches for it. It
					// is downloaded beside the installed jar, which it replaces only once it is complete.
					File part = new File(path+".part");
					con = new URL("https://updates.example/g3/g3_tpledit.jar").openConnection();
					try(InputStream in = con.getInputStream(); FileOutputStream out = new FileOutputStream(part)){
						byte[] buffer = new byte[1024];
						int numRead;
						// read returns -1 at the end of the stream, and only numRead bytes are
						// written because the last chunk is usually shorter than the buffer.
						while((numRead = in.read(buffer)) != -1)
							out.write(buffer, 0, numRead);
						out.flush();
					}
					// Without REPLACE_EXISTING the move would fail whenever the installed jar is
					// already there.
					Files.move(part.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
					answer=JOptionPane.showConfirmDialog(null,"Update is successfully completed!\nYou must restart the Programm to work with the new Version,do you want to restart now?","Update success!", JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE,new ImageIcon(MainMenu.class.getResource("images/updnfo.png")));
					if(answer == JOptionPane.YES_OPTION){
						// The flags are cleared before the process exits so that the next start
						// does not report an update that is already installed.
						setUpdateAviable(false);
						setUpdateNotified(false);
						// Starts the new jar through the Windows command interpreter, then ends
						// the running JVM.
						Runtime.getRuntime().exec("cmd.exe /C \""+f.getAbsolutePath()+"\"");
						System.exit(0);
					}
					// Returns true whether or not the user chose to restart.
					return true;

				}
				else{
					return true;
				}
			}
			else{
				return false;
			}
		}
		catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}

}
