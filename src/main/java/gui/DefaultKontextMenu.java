/*
 * Popup menu bound to one text component, offering a single item, "Kopieren", that puts the
 * selected text on the system clipboard. Opening the menu reads the clipboard contents and
 * disables the copy item when nothing is selected. Closing or cancelling the menu enables the item
 * again, so copy acts only while the item was enabled. cut and paste rebuild the component's text
 * around its selection and do nothing when the component is not editable.
 */
package gui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * Normales Kontext-Menu für Textfelder - Ausscheiden und einfügen
 */
public class DefaultKontextMenu extends JPopupMenu
{
  private static final long serialVersionUID = 9181534415694498322L;
  private JMenuItem mnuCopy;
  private JTextComponent txtParent;
  /**
   * Clipboard fetched once in the constructor; transData keeps the contents read from it most
   * recently.
   */
  private Clipboard Zwischenablage;
  private Transferable transData;

  /**
   * Neues Kontext-Menu für das TextFeld
   * 
   * @param myParent = zugehöriges TextFeld
   */
  public DefaultKontextMenu(JTextComponent myParent)
  {
    txtParent = myParent;
    Zwischenablage = Toolkit.getDefaultToolkit().getSystemClipboard();
    // Registered before mnuCopy exists; its callbacks run only when the menu is shown, and by then
    // the constructor has assigned the item.
    addPopupMenuListener(new PopupMenuListener()
    {
      @Override
      public void popupMenuCanceled(PopupMenuEvent e)
      {
        mnuCopy.setEnabled(true);
      }

      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
        mnuCopy.setEnabled(true);
      }

      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
        // A fresh snapshot of the clipboard is taken each time the menu opens.
        transData = Zwischenablage.getContents(null);
        if(txtParent.getSelectedText() == null) mnuCopy.setEnabled(false);
      }
    });
    mnuCopy = new JMenuItem("Kopieren");
    // Copy fires on a mouse release over the item, not through an action listener.
    mnuCopy.addMouseListener(new MouseListener()
    {
      @Override
      public void mouseReleased(MouseEvent e)
      {
        copy();
      }

      @Override
      public void mousePressed(MouseEvent e)
      {
      }

      @Override
      public void mouseExited(MouseEvent e)
      {
      }

      @Override
      public void mouseEntered(MouseEvent e)
      {
      }

      @Override
      public void mouseClicked(MouseEvent e)
      {
      }
    });
    add(mnuCopy);
  }

  /**
   * Gewählten Text Ausscheiden
   */
  public void cut()
  {
    if(txtParent.isEditable())
    {
      String newText = "";
      String selText = txtParent.getSelectedText();
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(selText), null);
      // Text "abcdef" with "cd" selected (start 2, end 4) becomes "ab" + "ef" = "abef", and the
      // caret goes to 2.
      if(txtParent.getSelectionStart() > 0) newText += txtParent.getText().substring(0,
          txtParent.getSelectionStart());
      newText += txtParent.getText().substring(txtParent.getSelectionEnd());
      int CarretPosition = txtParent.getSelectionStart();
      txtParent.setText(newText);
      txtParent.setCaretPosition(CarretPosition);
    }
  }

  /**
   * Gewählten Text Kopieren
   */
  public void copy()
  {
    // Only copies while the item is enabled, so with no selection the clipboard stays unchanged.
    if(mnuCopy.isEnabled())
    {
      Toolkit.getDefaultToolkit().getSystemClipboard()
          .setContents(new StringSelection(txtParent.getSelectedText()), null);
    }
  }

  /**
   * Text aus Zwischenablage Einfügen
   */
  public void paste()
  {
    if(txtParent.isEditable())
    {
      try
      {
        String newText = "";
        String selText = "";
        // Reads the clipboard again at paste time. Contents that are not text insert an empty
        // string, which still deletes the selection.
        transData = Zwischenablage.getContents(null);
        if(transData != null && transData.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
          selText = (String)transData.getTransferData(DataFlavor.stringFlavor);
        }
        // Text "abef" with the caret at 2 and no selection, pasting "cd", gives "abcdef" with the
        // caret at 4, just after the inserted text.
        newText += txtParent.getText().substring(0, txtParent.getSelectionStart());
        newText += selText;
        newText += txtParent.getText().substring(txtParent.getSelectionEnd());
        int CarretPosition = txtParent.getSelectionStart();
        txtParent.setText(newText);
        txtParent.setCaretPosition(CarretPosition + selText.length());
      } catch (UnsupportedFlavorException e1)
      {
        e1.printStackTrace();
      } catch (IOException e1)
      {
        e1.printStackTrace();
      }
    }
  }
}
