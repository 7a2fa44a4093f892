/*
 * Compares every enum in main.enums with a shared list of the game's enums. Through reflection it
 * checks names, order and numbers in both directions.
 */
package main.enums;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class EnumsTest {

	/** Every enum against ../shared/g3-enums.txt: constants, order and numbers. */
	@Test
	void eachEnumHasTheGamesConstantsAndNumbers() throws Exception {
		Path list = Path.of("../shared/g3-enums.txt");
		// Without the shared list the test is skipped, not failed.
		Assumptions.assumeTrue(Files.exists(list));
		int enums = 0;
		for (String line : Files.readAllLines(list)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			// A line holds the enum name, then a second word that is not read, then NAME=number
			// pairs in declaration order.
			String[] words = line.trim().split(" ");
			java.lang.Class<?> type = java.lang.Class.forName("main.enums." + words[0]);
			Object[] constants = type.getEnumConstants();
			assertEquals(words.length - 2, constants.length, words[0]);
			Method fromValue = type.getMethod("fromValue", byte[].class);
			for (int i = 0; i < constants.length; i++) {
				String[] constant = words[i + 2].split("=");
				int number = Integer.parseInt(constant[1]);
				// Numbers are stored as six bytes: 1 and 0, then the number little-endian in two
				// bytes, then two zeros. For example, 300 gives 1, 0, 0x2C, 0x01, 0, 0.
				byte[] value = {1, 0, (byte) number, (byte) (number >> 8), 0, 0};
				assertEquals(constant[0], constants[i].toString());
				assertArrayEquals(value, (byte[]) type.getMethod("getValue").invoke(constants[i]), words[i + 2]);
				assertEquals(constants[i], fromValue.invoke(null, value));
			}
			enums++;
		}
		assertEquals(50, enums);
		// A number that no constant has gives null instead of an exception.
		assertNull(ItemCategory.fromValue(new byte[]{1, 0, 99, 0, 0, 0}));
	}
}
