package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import gui.HexField;

/**
 * Starts the editor as main does, in a temporary user.home, with the JVM's proxy pointed at an
 * update server on 127.0.0.1 that the tests start, so the real update address is never asked.
 */
abstract class EditorTestBase {

	static final String SWORD = "_Weapons_1H_Test_It_1H_Test_Sword_01.tple";
	static final String AXE = "_Weapons_1H_Test_It_1H_Old_Axe_01.tple";
	static HttpServer server;
	/** What the update server answers for version.php. */
	static volatile String version = "0.04";

	@TempDir
	Path home;
	TPLE_Editor editor;

	interface Action {
		void run() throws Exception;
	}

	@BeforeAll
	static void startUpdateServer() throws Exception {
		// @BeforeAll runs once per test class. The null check keeps a single server for every
		// class sharing this static field.
		if (server == null) {
			// Port 0 lets the system pick a free port, which is read back for the proxy setting.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/g3/", exchange -> {
				// Any path ending in version.php gets the version. Every other path under /g3/
				// gets the changelog text.
				byte[] body = (exchange.getRequestURI().getPath().endsWith("version.php") ? version : "- Haendler-Hash fix\n").getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			// With the proxy pointed here, the editor's plain HTTP requests reach this server
			// instead of the real address.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
	}

	@BeforeEach
	void startEditor() throws Exception {
		// A test may change version, so it is reset before the next test starts.
		version = "0.04";
		// Set before the editor is built, so the ini is written in the temporary home.
		System.setProperty("user.home", home.toString());
		editor = onEdt(TPLE_Editor::new);
	}

	@AfterEach
	void closeEditor() throws Exception {
		edt(() -> editor.dispose());
	}

	/** Runs call on the event thread; a dialog left unanswered fails the test instead of hanging it. */
	static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		// After 30 seconds this throws instead of hanging. An exception from call arrives wrapped
		// in ExecutionException.
		return task.get(30, TimeUnit.SECONDS);
	}

	static void edt(Action action) throws Exception {
		onEdt(() -> {
			action.run();
			return null;
		});
	}

	/**
	 * Answers the next dialog that shows: on the event thread, hands it to how and completes with
	 * what how returns; the dialog is closed in any case.
	 */
	static <T> CompletableFuture<T> answer(Function<JDialog, T> how) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Thread thread = new Thread(() -> {
			// The thread polls 400 times at 25 ms, about 10 seconds, before failing with "no
			// dialog showed".
			for (int i = 0; i < 400 && !result.isDone(); i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						// A modal dialog keeps the event queue running, so this runs while the
						// click that opened it still waits.
						SwingUtilities.invokeLater(() -> {
							try {
								result.complete(how.apply((JDialog) window));
							} catch (Throwable t) {
								result.completeExceptionally(t);
							} finally {
								window.dispose();
							}
						});
						// Only the first showing dialog is answered. Each dialog needs its own
						// call.
						return;
					}
				}
				try {
					Thread.sleep(25);
				} catch (InterruptedException e) {
					return;
				}
			}
			result.completeExceptionally(new AssertionError("no dialog showed"));
		});
		// As a daemon, a thread still polling never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return result;
	}

	/** Approves the file chooser with the file; completes with the folder it opened in. */
	static Function<JDialog, File> choose(File file) {
		return dialog -> {
			JFileChooser chooser = all(dialog, JFileChooser.class).get(0);
			// Read before approving, so the result is the folder the chooser opened in.
			File folder = chooser.getCurrentDirectory();
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return folder;
		};
	}

	static <T> T get(CompletableFuture<T> answered) throws Exception {
		return answered.get(20, TimeUnit.SECONDS);
	}

	static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	JMenuItem item(String text) {
		JMenuBar bar = editor.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			JMenu menu = bar.getMenu(m);
			// getMenu and getItem give null for entries that are not menus or items, such as
			// separators.
			for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
					return menu.getItem(i);
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	void click(String menuItem) throws Exception {
		edt(() -> item(menuItem).doClick());
	}

	/** A copy of a sample in the temporary home. */
	File sample(String name) throws Exception {
		Path copy = home.resolve(name);
		// Files.copy fails if the target exists, so each name can be copied only once per test.
		Files.copy(getClass().getResourceAsStream("/" + name), copy);
		return copy.toFile();
	}

	File open(String name) throws Exception {
		File file = sample(name);
		choose("Open", file);
		return file;
	}

	/** Clicks the menu item and approves its file chooser with the file; returns the folder it opened in. */
	File choose(String menuItem, File file) throws Exception {
		// The dialog watcher starts before the click, because the click does not return until the
		// modal dialog closes.
		CompletableFuture<File> answered = answer(choose(file));
		click(menuItem);
		return get(answered);
	}

	static void mouse(Component component, Rectangle at) {
		// The click lands 5 pixels in from the left edge, at half the height.
		int x = at.x + 5, y = at.y + at.height / 2;
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void clickTree(int row) throws Exception {
		edt(() -> mouse(editor.getContent().getTreeView(), editor.getContent().getTreeView().getRowBounds(row)));
	}

	void clickRow(int row) throws Exception {
		// Column 1 is clicked, while values are read from column 2.
		edt(() -> mouse(table(), table().getCellRect(row, 1, true)));
	}

	JTable table() {
		return editor.getContent().getItemTable();
	}

	/** The table's Value column, row by row. */
	List<Object> values() throws Exception {
		return onEdt(() -> {
			List<Object> values = new ArrayList<Object>();
			for (int row = 0; row < table().getRowCount(); row++) {
				values.add(table().getValueAt(row, 2));
			}
			return values;
		});
	}

	HexField hex(int index) {
		return (HexField) editor.getContent().getHexEditPanel().getComponent(index);
	}

	String status() throws Exception {
		return onEdt(() -> {
			JEditorPane pane = (JEditorPane) editor.getStatusBar().getComponent(0);
			return pane.getDocument().getText(0, pane.getDocument().getLength());
		});
	}
}
