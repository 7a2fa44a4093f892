package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import main.enums.ItemCategory;
import opt.Options;

/**
 * Edit in the table and in the hex fields, Save, Save as and the remembered folders, through the
 * window.
 */
class EditJobsTest extends EditorTestBase {

	/** The string table's offset in the Sword sample. */
	static final int TABLE = 0x450;

	/** Selects the row, opens its editor, lets edit change it and commits. */
	void edit(int row, Action edit) throws Exception {
		clickRow(row);
		edt(() -> {
			table().editCellAt(row, 2);
			edit.run();
			table().getCellEditor().stopCellEditing();
		});
	}

	void type(String text) {
		((JTextField) table().getEditorComponent()).setText(text);
	}

	@Test
	void editInTheTableWritesEachTypeAndSaveKeepsTheRest() throws Exception {
		File file = open(SWORD);
		byte[] before = Files.readAllBytes(file.toPath());
		clickTree(1);
		edit(0, () -> {
			JComboBox<?> list = (JComboBox<?>) table().getEditorComponent();
			assertEquals(ItemCategory.Weapon, list.getSelectedItem());
			list.setSelectedItem(ItemCategory.Armor);
		});
		edit(1, () -> {
			// A number with a grouping dot, then the field is left.
			type("1.234");
			for (FocusListener listener : table().getEditorComponent().getFocusListeners()) {
				listener.focusLost(new FocusEvent(table().getEditorComponent(), FocusEvent.FOCUS_LOST));
			}
		});
		edit(2, () -> type("7"));
		edit(3, () -> type("3000000000"));
		edit(4, () -> type("1.5"));
		edit(5, () -> ((JComboBox<?>) table().getEditorComponent()).setSelectedItem(true));
		edit(6, () -> type("FO_Changed"));
		edit(9, () -> type("7"));
		assertEquals(Arrays.asList(ItemCategory.Armor, 1234, (short) 7, 3000000000L, 1.5f, "true", "FO_Changed"), values().subList(0, 7));
		assertEquals(7, values().get(9));
		click("Save");

		ByteBuffer expected = ByteBuffer.wrap(Arrays.copyOf(before, TABLE)).order(ByteOrder.LITTLE_ENDIAN);
		expected.put(0x2BE + 2, (byte) 2).putInt(0x2CE, 1234).putShort(0x2DC, (short) 7).putInt(0x2E8, (int) 3000000000L)
				.putFloat(0x2F6, 1.5f).put(0x304, (byte) 1).put(0x33B + 2, (byte) 7);
		String table = new String(before, TABLE, before.length - TABLE, StandardCharsets.ISO_8859_1)
				.replace("\u0016\u0000FO_It_1H_Test_Sword_01", "\n\u0000FO_Changed");
		byte[] after = Files.readAllBytes(file.toPath());
		assertArrayEquals(expected.array(), Arrays.copyOf(after, TABLE));
		assertEquals(table, new String(after, TABLE, after.length - TABLE, StandardCharsets.ISO_8859_1));
	}

	@Test
	void hexFieldsEditTheSelectedValueAndBothHashes() throws Exception {
		File file = open(SWORD);
		clickTree(1);
		clickRow(1);
		edt(() -> hex(0).setText("7F"));
		assertEquals(127, values().get(1));
		assertEquals(1, table().getSelectedRow());

		clickTree(0);
		edt(() -> hex(3).setText("AB"));
		edt(() -> hex(20).setText("CD"));
		assertEquals((byte) 0xAB, editor.getCurrentFile().getItemHash()[3]);
		assertEquals((byte) 0xCD, editor.getCurrentFile().getHaendlerHash()[4]);
		click("Save");
		byte[] saved = Files.readAllBytes(file.toPath());
		assertEquals(0x7F, saved[0x2CE]);
		assertEquals((byte) 0xAB, saved[0x81 + 3]);
		assertEquals((byte) 0xCD, saved[0x18C + 4]);
	}

	@Test
	void saveAsWritesTheChosenFileWhichSaveThenWrites() throws Exception {
		File file = open(SWORD);
		byte[] before = Files.readAllBytes(file.toPath());
		File copy = Files.createDirectory(home.resolve("out")).resolve("copy.tple").toFile();
		choose("Save as ..", copy);
		assertArrayEquals(before, Files.readAllBytes(copy.toPath()));

		clickTree(1);
		clickRow(1);
		edt(() -> hex(1).setText("01"));
		click("Save");
		assertEquals(1, Files.readAllBytes(copy.toPath())[0x2CE + 1]);
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));
	}

	@Test
	void theDialogsStartInTheRememberedFoldersAfterARestart() throws Exception {
		File in = Files.createDirectory(home.resolve("in")).toFile();
		File out = Files.createDirectory(home.resolve("out")).toFile();
		File file = Files.copy(sample(AXE).toPath(), in.toPath().resolve(AXE)).toFile();
		choose("Open", file);
		choose("Save as ..", new File(out, "copy.tple"));
		assertEquals(in, new Options().getLoadPath());
		assertEquals(out, new Options().getSavePath());

		edt(() -> editor.dispose());
		editor = onEdt(TPLE_Editor::new);
		assertEquals(in, choose("Open", file));
		assertEquals(out, choose("Save as ..", new File(out, "again.tple")));
	}
}
