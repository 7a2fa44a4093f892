/*
 * Renders table cells as opaque JLabels 20 pixels high. A value that already is a JLabel is
 * reused; any other value is wrapped as text. Each call resets the font, colours and border from
 * the table. It then adds a tooltip when the text is wider than its column, a selection or
 * alternating column background, grey italics for one marker text, and a per-column alignment
 * code. For values prefixed "setIcon:" it loads an icon from the rest of the text. Alignment codes
 * live in a list indexed by column that grows on demand with code 0.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CustomTableCellRenderer implements TableCellRenderer
{
  /**
   * Scratch fields holding the text last measured and its pixel width; each render call overwrites
   * them.
   */
  protected int			length;
  protected char[]		chars;
  /**
   * Alignment code per column index, read by alignLabel; a column not yet listed is filled with 0
   * (centred) when it is first rendered.
   */
  protected ArrayList<Integer>	COLUMNS;
  /**
   * When true and the cell is not selected, even columns get FirstColor and odd columns get
   * SecondColor.
   */
  protected boolean 	isColored 	= false;
  protected boolean 	isMarked 		= false;
  protected Color		FirstColor	= new Color(255,255,245);
  protected Color		SecondColor	= new Color(255,252,255);
  
  protected void instance()
  {
    COLUMNS = new ArrayList<Integer>();
  }
  
  public CustomTableCellRenderer()
  {
    instance();
  }
  
  /**
   * Copies the codes in order, so ausrichtung[2] becomes the alignment code of column 2.
   */
  public CustomTableCellRenderer(Integer[] ausrichtung)
  {
    instance();
    for(int it=0;it<ausrichtung.length;it++)COLUMNS.add(ausrichtung[it]);
  }
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
  {
    JLabel label = null;
    // A JLabel value is reused as it is, so every setting below changes that stored label. Other
    // values are shown by their toString, and null gives an empty label.
    if(!(value instanceof JLabel) && value != null)
    {
      label = new JLabel(value.toString());
    }
    else if(value != null)
    {
      label = (JLabel)value;
    }
    else label = new JLabel();
    label.setOpaque(true);
    label.setFont(table.getFont());
    label.setForeground(table.getForeground());
    label.setBackground(table.getBackground());
    // Keeps the label's natural width but pins its height to 20 pixels in the preferred, maximum
    // and minimum sizes.
    label.setPreferredSize(new Dimension(label.getPreferredSize().width, 20));
    label.setMaximumSize(new Dimension(label.getPreferredSize().width, 20));
    label.setMinimumSize(new Dimension(label.getPreferredSize().width, 20));
    label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
    
    if(value != null)
    {
      chars = value.toString().toCharArray();
      // Measures the text in the label's font. A 120-pixel text in a 100-pixel column gets the
      // full text as its tooltip; in a 150-pixel column the tooltip is cleared, which also drops
      // any tooltip a reused JLabel still carries from an earlier render.
      length = label.getFontMetrics(label.getFont()).charsWidth(chars, 0, chars.length);
      if(table.getColumnModel().getColumn(column).getWidth() < length)
      {
        label.setToolTipText(value.toString());
      }
      else label.setToolTipText(null);
    }
    else label.setToolTipText(null);
    
    // Selection takes priority over column striping.
    if(isSelected && label != null)
    {
      label.setBackground(new Color(255,255,210));
      label.setForeground(table.getSelectionForeground());
    }
    else if(isColored && label != null)
    {
      if(column % 2 == 0)
      {
        label.setBackground(FirstColor);
      }
      else label.setBackground(SecondColor);
    }
    // Checked after the colouring, so the grey foreground replaces the selection foreground as
    // well.
    if(label.getText().equals("use Hex-Editor"))
    {
      label.setFont(label.getFont().deriveFont(Font.ITALIC));
      label.setForeground(Color.GRAY);
    }
    
    while(COLUMNS.size() <= column) COLUMNS.add(0);
    if(label != null)alignLabel(label, COLUMNS.get(column));
    
    // setIcon:URL when Icon should be shown in table.
    if(value != null && value.toString().startsWith("setIcon:"))
    {
      try
      {
        label.setText(null);
        label.setToolTipText(null);
        label.setIcon(new ImageIcon(new URL(value.toString().substring(8))));
      } catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
    }
    
    return label;
  }
  
  /**
   * Code 0 centres the text. Codes 1 to 8 run clockwise round the edges from top-centre:
   * top-right, centre-right, bottom-right, bottom-centre, bottom-left, centre-left, top-left. Any
   * other code keeps the label's current alignment.
   */
  protected void alignLabel(JLabel label, int align)
  {
    switch (align)
    {
    case 0:
      label.setVerticalAlignment(SwingConstants.CENTER);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      break;
    case 1:
      label.setVerticalAlignment(SwingConstants.TOP);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      break;
    case 2:
      label.setVerticalAlignment(SwingConstants.TOP);
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      break;
    case 3:
      label.setVerticalAlignment(SwingConstants.CENTER);
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      break;
    case 4:
      label.setVerticalAlignment(SwingConstants.BOTTOM);
      label.setHorizontalAlignment(SwingConstants.RIGHT);
      break;
    case 5:
      label.setVerticalAlignment(SwingConstants.BOTTOM);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      break;
    case 6:
      label.setVerticalAlignment(SwingConstants.BOTTOM);
      label.setHorizontalAlignment(SwingConstants.LEFT);
      break;
    case 7:
      label.setVerticalAlignment(SwingConstants.CENTER);
      label.setHorizontalAlignment(SwingConstants.LEFT);
      break;
    case 8:
      label.setVerticalAlignment(SwingConstants.TOP);
      label.setHorizontalAlignment(SwingConstants.LEFT);
      break;
    }
  }
  
  public Color getFirstColor()
  {
    return FirstColor;
  }
  
  public void setFirstColor(Color firstColor)
  {
    FirstColor = firstColor;
  }
  
  public Color getSecondColor()
  {
    return SecondColor;
  }
  
  public void setSecondColor(Color secondColor)
  {
    SecondColor = secondColor;
  }
  
  public boolean isColored()
  {
    return isColored;
  }
  
  /**
   * The flag is read on the next render call, so cells already painted keep their colours until
   * the table repaints.
   */
  public void setColored(boolean isColored)
  {
    this.isColored = isColored;
  }
  
  public boolean isMarked()
  {
    return isMarked;
  }
  
  public void setMarked(boolean isMarked)
  {
    this.isMarked = isMarked;
  }
}
