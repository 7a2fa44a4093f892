/*
 * Writes the byte typed into one HexField back into the editor's data each time the field holds
 * exactly two characters. Changes the content panel flags as mechanical are skipped. With no class
 * selected, the field index picks a byte of one of two 16-byte hashes. Otherwise it sets that byte
 * of the value in column 0 of the selected item-table row and refreshes the table.
 */
package gui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import main.TPLE_Editor;
import main.data.Converter;
import main.data.TPLE_Value;

public class HexFieldListener implements DocumentListener
{
  private int				index	= 0;
  private TPLE_Editor	MainApp	= null;
  private HexField		field	= null;
  
  public HexFieldListener(TPLE_Editor app, int index, HexField field)
  {
    this.MainApp = app;
    // Byte position this field edits; with no class selected, index 20 addresses HaendlerHash[4].
    this.index = index;
    this.field = field;
  }
  
  @Override
  public void changedUpdate(DocumentEvent e)
  {
    
  }
  
  @Override
  public void insertUpdate(DocumentEvent e)
  {
    changed();
  }
  
  @Override
  public void removeUpdate(DocumentEvent e)
  {
    changed();
  }
  
  private void changed()
  {
    // Only complete two-digit values are written, so typing "3" then "F" writes once, after the
    // "F".
    if(field.getText().length() == 2 && !MainApp.getContent().isMechChange()){
      if(MainApp.getSelectedClass() == null)
      {
        // Without a selected class the first 16 fields write the item hash, the next 16 the
        // Haendler hash.
        if(index < 16) MainApp.getCurrentFile().getItemHash()[index] = Converter.hexToByte(field.getText());
        else MainApp.getCurrentFile().getHaendlerHash()[index - 16] = Converter.hexToByte(field.getText());
      }
      else 
      {
        // Nothing is written while no row of the item table is selected.
        if(MainApp.getContent().getItemTable().getSelectedRow() >= 0)
        {
          TPLE_Value selVal = (TPLE_Value)MainApp.getContent().getItemTable().getValueAt(MainApp.getContent().getItemTable().getSelectedRow(), 0);
          selVal.getValue()[index] = Converter.hexToByte(field.getText());
          MainApp.getContent().fillTableData(true);
        }
      }
    }
  }
}
