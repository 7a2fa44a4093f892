/*
 * Checks that sorting one column puts numbers of mixed types in numeric order, then empty cells,
 * then text in character order.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortableTableModelTest {

	@Test
	void sortPutsNumbersInOrderBeforeTextAndTakesAnEmptyCellAsEmptyText() {
		SortableTableModel model = new SortableTableModel(new Object[][]{{"b"}, {10}, {null}, {9}, {"(a"}, {2.5f}}, new Object[]{"Value"});
		model.sortByColumn(0);
		List<Object> sorted = new ArrayList<Object>();
		for (int row = 0; row < model.getRowCount(); row++) {
			sorted.add(model.getValueAt(row, 0));
		}
		// The null ends up after the numbers and before "(a", which shows an empty cell sorts as
		// empty text.
		assertEquals(Arrays.asList(2.5f, 9, 10, null, "(a", "b"), sorted);
	}
}
