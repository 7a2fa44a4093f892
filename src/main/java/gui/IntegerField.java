/*
 * Right-aligned text field holding a whole number, reformatted on focus loss and on setValue
 * without grouping marks and with any fraction cut off. Reading treats '.' as a grouping mark to
 * drop and ',' as the decimal mark, so "1.234,9" reads as 1234. The keypad decimal key is turned
 * into a comma at the caret. mechanicalChange is true while the field rewrites its own text and is
 * exposed through isMechanicalChange. FocusGainedExtra and FocusLostExtra are empty hooks for
 * subclasses.
 */
package gui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class IntegerField extends JTextField
{
  private static final long	serialVersionUID	= 2240515324034560146L;
  
  private boolean				mechanicalChange	= false;
  /**
   * Set when the keypad decimal key is pressed; the next keyTyped swallows its character and
   * inserts a comma at the caret instead.
   */
  private boolean				badCommata				= false;
  
  public IntegerField()
  {
    this.setBorder(BorderFactory.createEmptyBorder());
    this.setHorizontalAlignment(SwingConstants.RIGHT);
    this.setText("0");
    
    this.addKeyListener(new KeyListener()
    {
      @Override
      public void keyTyped(KeyEvent e)
      {
        if(badCommata)
        {
          e.consume();
          badCommata = false;
          int CaretPosition = getCaretPosition();
          // Text "12" with the caret at 2 becomes "12," with the caret at 3.
          setText(IntegerField.this.getText().substring(0, CaretPosition)+ "," + IntegerField.this.getText().substring(CaretPosition));
          setCaretPosition(CaretPosition + 1);
        }
      }
      
      @Override
      public void keyReleased(KeyEvent e)
      {
        // The release of the keypad decimal key is consumed too, so no part of that keystroke
        // reaches the text directly.
        if(e.getKeyCode() == KeyEvent.VK_DECIMAL)
        {
          e.consume();
        }
      }
      
      @Override
      public void keyPressed(KeyEvent e)
      {
        // Arms the flag read by keyTyped, which swallows whatever character this key produces and
        // inserts a comma instead.
        if(e.getKeyCode() == KeyEvent.VK_DECIMAL && !badCommata)
        {
          e.consume();
          badCommata = true;
        }
      }
    });
    
    this.addMouseListener(new MouseListener()
    {
      @Override
      public void mouseReleased(MouseEvent e)
      {
        showPopUp(e);
      }
      
      @Override
      public void mousePressed(MouseEvent e)
      {
        showPopUp(e);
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
    
    this.addFocusListener(new FocusListener()
    {
      @Override
      public void focusGained(FocusEvent e)
      {
        // Set around the field's own setText so document listeners that check isMechanicalChange
        // can tell these edits apart from typing.
        mechanicalChange = true;
        if(IntegerField.this.isEditable())
        {
          IntegerField.this.setBackground(new Color(255, 255, 210));
          // Rewrites the text with itself and then selects it all, so typing replaces the whole
          // number.
          IntegerField.this.setText(IntegerField.this.getText());
          IntegerField.this.selectAll();
          FocusGainedExtra();
        }
        mechanicalChange = false;
      }
      
      @Override
      public void focusLost(FocusEvent evt)
      {
        mechanicalChange = true;
        if(IntegerField.this.isEditable())
        {
          IntegerField.this.setBackground(Color.WHITE);
          formatIntegerField();
          FocusLostExtra();
        }
        mechanicalChange = false;
      }
    });
  }
  
  public Integer getValue()
  {
    String tempText = this.getText();
    // Empty text reads as 0; text that still is not a number after the mapping makes parseDouble
    // throw NumberFormatException.
    if(tempText.equals("")) tempText = "0";
    char[] TextArray = tempText.trim().toCharArray();
    tempText = "";
    for(int i = 0; i < TextArray.length; i++)
    {
      if(TextArray[i] != '.')
      {
        if(TextArray[i] == ',')
        {
          tempText += ".";
        }
        else tempText += TextArray[i];
      }
    }
    Double d = Double.parseDouble(tempText);
    return d.intValue();
  }
  
  public Long getValue_Long()
  {
    String tempText = this.getText();
    if(tempText.equals("")) tempText = "0";
    char[] TextArray = tempText.trim().toCharArray();
    tempText = "";
    for(int i = 0; i < TextArray.length; i++)
    {
      if(TextArray[i] != '.')
      {
        if(TextArray[i] == ',')
        {
          tempText += ".";
        }
        else tempText += TextArray[i];
      }
    }
    // Same mapping as getValue. Going through a double, digits beyond about 2^53 are not kept
    // exactly.
    Double d = Double.parseDouble(tempText);
    return d.longValue();
  }
  
  public void setValue(Integer mValue)
  {
    mechanicalChange = true;
    this.setText(mValue.toString());
    // Runs the same formatting as focus loss, so a value set here is displayed exactly as if the
    // user had typed it and left the field.
    formatIntegerField();
    mechanicalChange = false;
  }
  
  public void setValue(Long mValue)
  {
    mechanicalChange = true;
    this.setText(mValue.toString());
    formatIntegerField();
    mechanicalChange = false;
  }
  
  /**
   * Formatiert mich. <br>
   * Testet einfach, ob mein Inhalt einer Fließkommazahl entspricht.
   */
  private void formatIntegerField()
  {
    String content = this.getText();
    if(content.length() != 0)
    {
      try
      {
        // Reads dots as grouping marks, as getValue does, and cuts off any fraction, so "1.234,9" is
        // shown as "1234"; invalid text beeps, takes focus back and gets an orange border.
        Double d = Double.parseDouble(content.replace(".", "").replace(',', '.'));
        // The pattern has no grouping, so 1234567 is shown as "1234567" and a parsed 12.9 as "12".
        DecimalFormat df = new DecimalFormat("###########0");
        this.setText(df.format(d.longValue()));
        this.setBorder(BorderFactory.createEmptyBorder());
      }
      catch(NumberFormatException nfe)
      {
        Toolkit toolkit = this.getToolkit();
        toolkit.beep();
        // Pulls focus back so the user stays in the field until the text parses, marked by the
        // orange border.
        this.requestFocus();
        this.setBorder(BorderFactory.createLineBorder(new Color(255,100,50), 1));
      }
    }
    else
    {
      // Empty text is replaced by "0".
      this.setText("0");
      this.setBorder(BorderFactory.createEmptyBorder());
    }
  }
  
  public void FocusLostExtra()
  {
  }
  
  public void FocusGainedExtra()
  {
  }
  
  /**
   * Kontextmenu checken
   * 
   * @param e = Event
   */
  private void showPopUp(MouseEvent e)
  {
    // Checked on both press and release because platforms differ in which one is the popup
    // trigger; the trigger only moves focus here and no menu is shown.
    if(e.isPopupTrigger() && isEnabled())
    {
      this.requestFocus();
    }
  }
  
  public void setEnabled(Boolean enabled)
  {
    super.setEnabled(enabled);
  }
  
  public boolean isMechanicalChange()
  {
    return mechanicalChange;
  }
}
