/*
 * Runs TypeCheck over a folder holding a template at top level, another in a subfolder and a text
 * file, and captures what it prints to standard output.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TypeCheckTest {

	@Test
	void checkListsTheStringsOfEveryTemplateInAFolderSorted(@TempDir Path folder) throws Exception {
		Files.copy(getClass().getResourceAsStream("/_Weapons_1H_Test_It_1H_Old_Axe_01.tple"), folder.resolve("axe.tple"));
		Files.copy(getClass().getResourceAsStream("/_Weapons_1H_Test_It_1H_Test_Sword_01.tple"),
				Files.createDirectory(folder.resolve("more")).resolve("sword.tple"));
		Files.writeString(folder.resolve("notes.txt"), "not a template");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Output is captured and System.out is restored in finally, so a failing check does not
		// leave the console redirected.
		System.setOut(new PrintStream(out, true));
		try {
			new TypeCheck().check(folder.toFile());
		} finally {
			System.setOut(console);
		}
		// \R splits on any line break, so the check does not depend on the platform's line
		// separator.
		List<String> lines = Arrays.asList(out.toString().split("\\R"));
		List<String> sorted = new ArrayList<String>(lines);
		Collections.sort(sorted);
		assertEquals(sorted, lines);
		assertTrue(lines.containsAll(Arrays.asList("gCItem_PS", "It_1H_Old_Axe_01", "It_1H_Test_Sword_01", "bCMatrix")), lines.toString());
		// gCItem_PS shows up once only, so a repeated string is printed one time.
		assertEquals(1, Collections.frequency(lines, "gCItem_PS"));
		// File names are not printed, only strings read from the templates.
		assertTrue(lines.stream().noneMatch(line -> line.endsWith(".tple")));
	}
}
