package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a column header as a bold JLabel with the column's header text and a grey line below
 * and to the right.
 */
public class CustomTableHeadRenderer implements TableCellRenderer
{
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // A null header value shows as an empty label, not the text "null".
    JLabel label = new JLabel(value == null ? "" : value.toString());
    label.setFont(table.getFont().deriveFont(Font.BOLD));
    // The matte border draws only the bottom and right lines, so neighbouring headers share one
    // grey line. The empty border keeps the text 2 pixels off it.
    label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.GRAY),
        BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    return label;
  }
}
