/*
 * Checks that a template file saves back byte for byte, and that input which is not a template is
 * rejected with an error naming the file. It also checks how a four-byte value reads through the
 * wider and narrower getters.
 */
package main.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TPLE_FileTest {

	@TempDir
	Path folder;

	/**
	 * Copies a classpath resource into the temporary folder, so tests work on a copy and never
	 * change the resource.
	 */
	File sample(String name) throws Exception {
		Path copy = folder.resolve(name);
		Files.copy(getClass().getResourceAsStream("/" + name), copy);
		return copy.toFile();
	}

	@Test
	void anOlderHeaderVersionWithShuffledSlotsSavesUnchanged() throws Exception {
		File axe = sample("_Weapons_1H_Test_It_1H_Old_Axe_01.tple");
		File copy = folder.resolve("copy.tple").toFile();
		new TPLE_File(axe).saveAs(copy);
		assertArrayEquals(Files.readAllBytes(axe.toPath()), Files.readAllBytes(copy.toPath()));
	}

	@Test
	void aFileThatIsNoTemplateThrowsNamingIt() throws Exception {
		byte[] sword = Files.readAllBytes(sample("_Weapons_1H_Test_It_1H_Test_Sword_01.tple").toPath());
		Path wrongMagic = Files.write(folder.resolve("magic.tple"), "GENOMFLX".getBytes());
		// A real template cut to its first 0x300 bytes, which is 768.
		Path cutShort = Files.write(folder.resolve("short.tple"), Arrays.copyOf(sword, 0x300));
		for (Path file : new Path[]{wrongMagic, cutShort}) {
			IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, () -> new TPLE_File(file.toFile()));
			assertTrue(thrown.getMessage().contains(file.getFileName().toString()), thrown.getMessage());
		}
	}

	@Test
	void numbersAreReadUnsignedAndNarrowedByTheGetters() {
		TPLE_Value value = new TPLE_Value(null);
		value.setValue(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
		// Four bytes of 0xFF give 0xFFFFFFFF, which reads unsigned as 4294967295. Narrowed to int
		// or to short, the same all-ones bits give -1.
		assertEquals(4294967295L, value.getLong());
		assertEquals(-1, value.getInteger());
		assertEquals(-1, value.getShort());
	}
}
