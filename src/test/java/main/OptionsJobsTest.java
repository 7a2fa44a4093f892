/*
 * Drives the editor window through its menus and status bar to check the preference toggles, the
 * About dialog, the version check with its follow-up download, and the status bar copy action.
 * Each dialog is answered through a future set up before the click that opens it. Results are read
 * back from those futures, from a freshly built Options, or from the system clipboard. The update
 * test rebuilds the editor and changes JVM proxy and folder properties, and restores the working
 * folder afterwards.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import opt.Options;

/**
 * Preferences, About, Update and Copy from the status bar, through the window.
 */
class OptionsJobsTest extends EditorTestBase {

	/** Answers an option pane with the value; completes with its message. */
	static CompletableFuture<Object> answerPane(int value) {
		// The first option pane in the dialog gets the value, which picks that button's answer.
		// The pane's message becomes the future's result, so a test can check the text that was
		// shown.
		return answer(dialog -> {
			JOptionPane pane = all(dialog, JOptionPane.class).get(0);
			pane.setValue(value);
			return pane.getMessage();
		});
	}

	@Test
	void preferencesShowTheHexFieldsAndAreKeptInTheIni() throws Exception {
		// Visibility is set on the hex panel's container two levels up, so that container is
		// checked instead of the panel itself.
		assertFalse(editor.getContent().getHexEditPanel().getParent().getParent().isVisible());
		click("Show Hexeditor");
		assertTrue(editor.getContent().getHexEditPanel().getParent().getParent().isVisible());
		// A fresh Options reads the stored settings again, so these asserts prove the clicks were
		// saved and not only shown.
		assertTrue(new Options().isHexVisible());
		assertTrue(new Options().canDoUpdate());
		click("check Version on start");
		assertFalse(new Options().canDoUpdate());
	}

	@Test
	void aboutShowsTheVersion() throws Exception {
		// Collects the text of every label in the About dialog, so the version line can be looked
		// for among them.
		CompletableFuture<List<String>> answered = answer(dialog -> {
			List<String> texts = new ArrayList<String>();
			for (JLabel label : all(dialog, JLabel.class)) {
				texts.add(label.getText());
			}
			return texts;
		});
		click("About");
		assertTrue(get(answered).contains("G3 Template Editor - V.0.04"));
	}

	@Test
	void updateAsksTheServerAndOffersANewerVersion() throws Exception {
		CompletableFuture<Object> answered = answerPane(JOptionPane.OK_OPTION);
		click("Check Now!");
		assertEquals("There is no Update available at this moment!", get(answered));
		assertFalse(onEdt(() -> editor.getOptions().checkVersion()));

		version = "0.05";
		answered = answerPane(JOptionPane.NO_OPTION);
		// After version becomes 0.05 the check reports true. NO_OPTION declines the download, yet
		// the newer version and the notice are both stored.
		assertTrue(onEdt(() -> editor.getOptions().checkVersion()));
		assertTrue(((String) get(answered)).contains("- Haendler-Hash fix"));
		assertTrue(new Options().doesNewExists());
		assertTrue(new Options().wasNotified());

		edt(() -> editor.dispose());
		// A new window reads the stored newer-version flag and shows the update icon on its last
		// menu.
		editor = onEdt(TPLE_Editor::new);
		JMenuBar bar = editor.getJMenuBar();
		ImageIcon icon = (ImageIcon) bar.getMenu(bar.getMenuCount() - 1).getIcon();
		assertTrue(icon.getDescription().endsWith("images/update.png"));

		// Yes asks for the jar over https; a download that breaks keeps the installed jar.
		Path jar = Files.writeString(home.resolve("g3_tpledit.jar"), "installed");
		String folder = System.getProperty("user.dir");
		// Port 0 lets the system pick a free loopback port. This socket acts as the https proxy:
		// it reads only the request's first line and then closes, so the jar download breaks.
		try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
			System.setProperty("user.dir", home.toString());
			CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = proxy.accept()) {
					return new Scanner(socket.getInputStream()).nextLine();
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
			answerPane(JOptionPane.YES_OPTION);
			assertFalse(onEdt(() -> editor.getOptions().checkVersion()));
			// The download went through the proxy as a tunnel to the update host on port 443.
			assertEquals("CONNECT updates.example:443 HTTP/1.1", get(request));
		} finally {
			System.setProperty("user.dir", folder);
		}
		// The broken download leaves the jar in user.dir untouched.
		assertEquals("installed", Files.readString(jar));
	}

	@Test
	void kopierenCopiesTheSelectedStatusText() throws Exception {
		edt(() -> {
			JEditorPane pane = (JEditorPane) editor.getStatusBar().getComponent(0);
			pane.selectAll();
			// A right-button press flagged as a popup trigger opens the status bar's context menu.
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			for (Window window : Window.getWindows()) {
				for (JMenuItem item : all(window, JMenuItem.class)) {
					if (item.isShowing() && item.getText().equals("Kopieren")) {
						// Swing menu items act on mouse release, so this runs the copy of the
						// showing Kopieren item.
						item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
					}
				}
			}
		});
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals("G3 Template Editor - Not for commercial use !!", copied.trim());
	}
}
