/*
 * Text field for one hex byte. Key events are filtered so only 0-9, A-F and six editing or
 * navigation keys pass, with lowercase a-f turned into uppercase. At most two characters are
 * accepted. Gaining focus selects the whole text so typing replaces it, and losing focus cuts
 * anything past two characters.
 */
package gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class HexField extends JTextField
{
  private static final long serialVersionUID = 3732908024107719766L;
  
  public HexField()
  {
    this.setHorizontalAlignment(RIGHT);
    
    addFocusListener(new FocusListener()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        if(getText().length() > 2) setText(getText().substring(0, 2));
      }
      
      @Override
      public void focusGained(FocusEvent e)
      {
        setSelectionStart(0);
        setSelectionEnd(getText().length());
      }
    });
    
    addKeyListener(new KeyListener()
    {
      @Override
      public void keyTyped(KeyEvent e)
      {
        check(e);
      }
      
      @Override
      public void keyReleased(KeyEvent e)
      {
        check(e);
      }
      
      @Override
      public void keyPressed(KeyEvent e)
      {
        check(e);
      }
    });
  }
  
  /**
   * check a key is valid for hex-editor
   * 
   * @param e = event
   */
  private void check(KeyEvent e)
  {
    // Runs for pressed, typed and released events alike, rewriting a-f to uppercase on the event
    // itself so the inserted character is uppercase.
    char c = e.getKeyChar();
    
    if(c == 'a')
    {
      c = 'A';
      e.setKeyChar('A');
    } else if(c == 'b')
    {
      c = 'B';
      e.setKeyChar('B');
    } else if(c == 'c')
    {
      c = 'C';
      e.setKeyChar('C');
    } else if(c == 'd')
    {
      c = 'D';
      e.setKeyChar('D');
    } else if(c == 'e')
    {
      c = 'E';
      e.setKeyChar('E');
    } else if(c == 'f')
    {
      c = 'F';
      e.setKeyChar('F');
    }
    // Anything that is neither a hex digit nor left, right, backspace, delete, end or home is
    // consumed; typing 'g' leaves the text unchanged.
    if(c != '0' && c != '1' && c != '2' && c != '3' && c != '4' && c != '5' && c != '6' && c != '7' && c != '8'
        && c != '9' && c != 'A' && c != 'B' && c != 'C' && c != 'D' && c != 'E' && c != 'F'
        && e.getKeyCode() != KeyEvent.VK_LEFT && e.getKeyCode() != KeyEvent.VK_RIGHT
        && e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE
        && e.getKeyCode() != KeyEvent.VK_END && e.getKeyCode() != KeyEvent.VK_HOME)
    {
      e.consume();
    }
    else if(isEnabled() && isEditable())
    {
      String tmpText = getText();
      // Erlaubt nur 2 Zeichen maximal
      if(tmpText.length() == 2 && e.getKeyCode() != KeyEvent.VK_LEFT && e.getKeyCode() != KeyEvent.VK_RIGHT
          && e.getKeyCode() != KeyEvent.VK_BACK_SPACE && e.getKeyCode() != KeyEvent.VK_DELETE
          && e.getKeyCode() != KeyEvent.VK_END && e.getKeyCode() != KeyEvent.VK_HOME && getSelectedText() == null)
      {
        e.consume();
      } else if(tmpText.length() > 2)
      {
        // Text already longer than two characters is cut back to its first two.
        setText(tmpText.substring(0, 2));
      }
    }
  }
}
