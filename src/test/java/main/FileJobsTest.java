/*
 * Drives the editor window the way a user would, through the helpers of EditorTestBase. Each test
 * opens a copy of a sample, which answers the file chooser from a background thread. It then
 * clicks tree rows and table rows through mouse events on the event thread. Finally it reads the
 * tree, the Value column, the status bar, the hex fields and the menu state.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

import com.nikhaldimann.inieditor.IniEditor;

import main.enums.AttribModOperation;
import main.enums.AttribReqOperation;
import main.enums.ItemCategory;
import main.enums.LightmapType;
import main.enums.Slot;
import main.enums.UseType;

/**
 * Start, Open, Browse, Inspect and Close, through the window.
 */
class FileJobsTest extends EditorTestBase {

	/**
	 * Tree rows are read on the event thread. Each label is the last path component's text, so an
	 * open file gives the file name followed by one row per property set.
	 */
	List<String> rows() throws Exception {
		return onEdt(() -> {
			JTree tree = editor.getContent().getTreeView();
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < tree.getRowCount(); row++) {
				rows.add(tree.getPathForRow(row).getLastPathComponent().toString());
			}
			return rows;
		});
	}

	@Test
	void startShowsTheWindowAndWritesTheIni() throws Exception {
		assertTrue(editor.isShowing());
		assertEquals("G3 Template Editor - Not for commercial use !!", editor.getTitle());
		JMenuBar bar = editor.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			if (bar.getMenu(m) != null) {
				menus.add(bar.getMenu(m).getText());
			}
		}
		assertEquals(Arrays.asList("File", "Preferences", "Info", "Update"), menus);
		assertEquals(Arrays.asList(), rows());
		assertEquals(0, table().getRowCount());
		assertTrue(status().contains("Not for commercial use"));
		// The base class points user.home at the temporary folder, so finding the ini there shows
		// that starting the editor wrote it.
		IniEditor ini = new IniEditor();
		ini.load(home.resolve("g3_tpleditor.ini").toFile());
		assertTrue(ini.hasSection("Interface"));
		assertTrue(ini.hasSection("Update"));
	}

	@Test
	void openShowsThePropertySetsAndHashesAndKeepsItOnCancelOrAFaultyFile() throws Exception {
		open(SWORD);
		List<String> rows = Arrays.asList(SWORD, "gCItem_PS", "gCInteraction_PS", "eCMesh_PS");
		assertEquals(rows, rows());
		assertArrayEquals(new int[]{0}, editor.getContent().getTreeView().getSelectionRows());
		assertTrue(editor.getTitle().startsWith(SWORD));
		assertTrue(status().contains("Item-Hash: 44 20 82 3C FD E6 F1 C2 6B 30 F9 0E C7 DD 01 E4"), status());
		assertTrue(status().contains("Haendler-Hash: 88 75 34 A2 0F 0B 0D 04 C3 6E D8 0E 71 E0 FD 77"), status());
		// Hex fields 0 to 15 show the item hash and 16 to 31 the Haendler hash. The first and last
		// byte of each match the status line.
		assertEquals("44", hex(0).getText());
		assertEquals("E4", hex(15).getText());
		assertEquals("88", hex(16).getText());
		assertEquals("77", hex(31).getText());
		String title = editor.getTitle();

		// Cancelling the chooser must leave the open file, and therefore the tree, unchanged.
		CompletableFuture<File> cancelled = answer(dialog -> {
			all(dialog, JFileChooser.class).get(0).cancelSelection();
			return null;
		});
		click("Open");
		get(cancelled);
		assertEquals(rows, rows());

		// Only the first 300 bytes of the axe sample are written, so the file cannot be read. The
		// failure must name the file and leave the earlier file, its tree rows and the title in
		// place.
		File cutShort = home.resolve("cut.tple").toFile();
		Files.write(cutShort.toPath(), Arrays.copyOf(Files.readAllBytes(sample(AXE).toPath()), 300));
		CompletableFuture<File> answered = answer(choose(cutShort));
		// The click runs inside a FutureTask on the event thread, so an exception thrown there
		// reaches the test wrapped in an ExecutionException.
		ExecutionException thrown = assertThrows(ExecutionException.class, () -> click("Open"));
		get(answered);
		assertTrue(thrown.getCause().getMessage().contains("cut.tple"));
		assertEquals(rows, rows());
		assertEquals(title, editor.getTitle());
	}

	@Test
	void browseShowsEachSetsDecodedValuesThroughShuffledSlots() throws Exception {
		open(AXE);
		clickTree(1);
		assertEquals("gCItem_PS", editor.getSelectedClass().toString());
		List<String> names = new ArrayList<String>();
		for (int row = 0; row < table().getRowCount(); row++) {
			names.add((String) table().getValueAt(row, 1));
		}
		assertEquals(Arrays.asList("Category", "GoldValue", "Quantity", "SortValue", "Weight", "Dropped", "Description",
				"ReqAttrib1Operation", "ModAttrib1Operation", "HoldType", "Transform"), names);
		// The expected types show how each property decodes: an enum constant, an Integer, a
		// Short, a Long (70000), a Float, a Boolean shown as a string, and plain strings.
		// Transform is not decoded and shows "use Hex-Editor".
		assertEquals(Arrays.asList(ItemCategory.Weapon, 42, (short) 3, 70000L, 2.5f, "false", "FO_It_1H_Old_Axe_01",
				AttribReqOperation.MaxGreaterEqual, AttribModOperation.SetVal, 4, "use Hex-Editor"), values());
		clickTree(2);
		assertEquals(Arrays.asList(UseType._1H, Slot.RightHand, "true"), values());
		clickTree(3);
		assertEquals(Arrays.asList("G3_Item_Weapon_1H_Test_01.xcmsh", "Hero_Sword.xmot", "It_1H_Old_Axe_01", LightmapType.Mixed), values());

		// Selecting the file row clears the selected set and the table, and the status line and
		// hex fields go back to the hashes.
		clickTree(0);
		assertNull(editor.getSelectedClass());
		assertEquals(0, table().getRowCount());
		assertTrue(status().contains("Item-Hash: A5 4D CA 18"), status());
		assertEquals("A5", hex(0).getText());
	}

	@Test
	void removingTheSelectedSetSelectsTheFileRowWhichStays() throws Exception {
		open(SWORD);
		clickTree(1);
		List<String> rows = Arrays.asList(SWORD, "gCInteraction_PS", "eCMesh_PS");
		// The first removal drops the selected set and moves the selection to row 0. A second
		// removal, with the file row selected, must not remove the file row.
		edt(() -> editor.getContent().getTreeView().removeSelectedChild());
		assertEquals(rows, rows());
		assertArrayEquals(new int[]{0}, editor.getContent().getTreeView().getSelectionRows());
		edt(() -> editor.getContent().getTreeView().removeSelectedChild());
		assertEquals(rows, rows());
	}

	@Test
	void inspectShowsARowsBytesTypeAndPositionAndAtMost32Bytes() throws Exception {
		open(SWORD);
		clickTree(1);
		// The status line shows the row's type, name, all six stored bytes and their offset in the
		// file. Only hex fields 0 to 5 are filled, field 6 is disabled, and the hash fields are
		// emptied.
		clickRow(0);
		assertEquals("bTPropertyContainer<enum gEItemCategory> Category { 01 00 01 00 00 00 } - Hex-Adr.: [2BE]", status().trim());
		assertEquals("01", hex(0).getText());
		assertEquals("01", hex(2).getText());
		assertEquals("00", hex(5).getText());
		assertFalse(hex(6).isEnabled());
		assertEquals("", hex(16).getText());

		// For the Transform row, the 32 hex fields are all filled and enabled up to index 31. The
		// status line starts and ends with the bytes 00 00 80 3F, which is the float 1.0 in
		// little-endian order.
		clickRow(10);
		assertTrue(status().trim().startsWith("bCMatrix Transform { 00 00 80 3F"), status());
		assertTrue(status().trim().endsWith("00 00 80 3F } - Hex-Adr.: [34B]"), status());
		assertEquals("3F", hex(3).getText());
		assertEquals("00", hex(31).getText());
		assertTrue(hex(31).isEnabled());
	}

	@Test
	void closeEmptiesTreeAndTableAndGreysTheFileItems() throws Exception {
		open(SWORD);
		clickTree(1);
		assertTrue(item("Save").isEnabled());
		// Close clears the tree, the table and the hex fields, disables Save, Save as and Close,
		// and restores the window title shown at start.
		click("Close");
		assertEquals(Arrays.asList(), rows());
		assertEquals(0, table().getRowCount());
		assertFalse(item("Save").isEnabled());
		assertFalse(item("Save as ..").isEnabled());
		assertFalse(item("Close").isEnabled());
		assertEquals("G3 Template Editor - Not for commercial use !!", editor.getTitle());
		assertEquals("", hex(0).getText());
	}
}
