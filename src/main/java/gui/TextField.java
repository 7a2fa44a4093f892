/*
 * A JTextField that turns the numeric keypad's decimal key into a comma, tints its background
 * while focused, and can cap its length. Key, mouse and focus listeners are all attached in
 * createTextField, which the constructors call after setting the limit fields. Its setText
 * override marks programmatic changes through isMechanicalChange and always moves the caret to the
 * start.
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

import javax.swing.JTextField;

/**
 * <p>Ein angepaßtes JTextField</p>
 */
public class TextField extends JTextField {

	private static final long serialVersionUID = 8081968431030920564L;
	private int TextFieldLength = 0;
	private boolean isLimited = false;
	private Color DefaultBackgroundColor = Color.WHITE;
	private Color SelectionBackgroundColor = new Color(255,255,210);

	private boolean mechanicalChange = false;
	
	private boolean badCommata = false;

	public TextField() {
		super();
		createTextField();
	}

	public TextField(int LimitLength) {
		super();
		// isLimited and the length must be set before createTextField, which reads them to decide
		// whether to attach the length check and the document.
		isLimited = true;
		TextFieldLength = LimitLength;
		createTextField();
	}

	private void createTextField() {
		// Dezimaltaste des Ziffernblocks immer als Komma einfügen
		this.addKeyListener(new KeyListener()
		{	
			public void keyPressed(KeyEvent e)
			{
				if (isEnabled() && isEditable()) {
					// keyPressed only swallows the keypad key and sets badCommata; the comma
					// itself is inserted by keyTyped, which follows for the same key stroke.
					if (e.getKeyCode() == KeyEvent.VK_DECIMAL && badCommata == false) {
							e.consume();
							badCommata = true;
					}
				}
			}
		    
			public void keyReleased(KeyEvent e)
			{
				if (isEnabled() && isEditable()) {
					if (e.getKeyCode() == KeyEvent.VK_DECIMAL) {
						e.consume();
					}
				}
			}
			
			public void keyTyped(KeyEvent e) 
			{
				if (isEnabled() && isEditable()) {
					if (badCommata == true) {
						e.consume();
						badCommata = false;
						
						// Blindes Komma bei Tastendruck setzen
						int CaretPosition = getCaretPosition();
						
						// Insertion goes through the setText override, which moves the caret to 0,
						// so the caret is restored past the new comma; e.g. text 12 with the caret
						// at 2 becomes "12," with the caret at 3.
						setText(getText().substring(0, CaretPosition) + "," + getText().substring(CaretPosition));
						setCaretPosition(CaretPosition + 1);
					}
				}
			}
		});
		
		this.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {	
			}
		
		    public void mouseEntered(MouseEvent e) {
		    }
		      
		    public void mouseExited(MouseEvent e) {
		    }
		
		    public void mousePressed(MouseEvent e) {
		      showPopUp(e);
		    }
		
		    public void mouseReleased(MouseEvent e) {
		      showPopUp(e);
		    }
		  });
	
		  // Focus-Listener mit Farben-Aenderung
		  this.addFocusListener(new FocusListener() {
		      public void focusGained(FocusEvent e) {
		    	  // Colours change only for enabled, editable fields; the empty FocusGainedExtra
		    	  // and FocusLostExtra hooks let subclasses add their own focus behaviour.
		    	  if (isEnabled() && isEditable()) {
			          setBackground(SelectionBackgroundColor);
			          FocusGainedExtra();
		    	  }
		      }
	
		      public void focusLost(FocusEvent evt) {
		    	  if (isEnabled() && isEditable()) {
		              setBackground(DefaultBackgroundColor);
		              FocusLostExtra();
		              
		              //clear Selection
		              setSelectionStart(0);
		              // Collapsing the selection on focus loss stops a highlighted range from
		              // lingering in an unfocused field.
		              setSelectionEnd(0);
		    	  }
		      }
		  });
	      
		// Inhaltslaengen-Controll
		if (isLimited) {
			this.addKeyListener(new KeyListener()
			{	
				public void keyPressed(KeyEvent e) {
				}
			    
				public void keyTyped(KeyEvent e) {
				}
				
				public void keyReleased(KeyEvent e)
				{					
					if (isEnabled() && isEditable()) {
						String tmpText = getText();
						// After each key release, text past the limit is cut back with a beep;
						// e.g. a limit of 4 with text 12345 becomes 1234.
						if (tmpText.length() > TextFieldLength) {
							Toolkit.getDefaultToolkit().beep();
							setText(tmpText.substring(0, TextFieldLength));
						}
					}
				}
			});
			// The limited document is installed after the listeners are attached, and setDocument
			// replaces whatever text the field held.
			setDocument(new TextFieldDocument(TextFieldLength));
		}		
	}

	public void FocusLostExtra() {}

	public void FocusGainedExtra() {}
	
	private void showPopUp(MouseEvent e) {
		if (e.isPopupTrigger()) {
			// On a popup trigger the field only takes focus; no menu is shown from here.
			requestFocus();
		}
	}

	public void setDefaultBackgroundColor(Color mColor) {
		DefaultBackgroundColor = mColor;
	}
	
	public void setSelectionBackgroundColor(Color mColor) {
		SelectionBackgroundColor = mColor;
	}

	public void setText(String t) {
		// mechanicalChange stays true for the whole of super.setText, so listeners fired by the
		// document change can tell a programmatic update from typing via isMechanicalChange.
		mechanicalChange = true;
		super.setText(t);
		super.setCaretPosition(0);
		mechanicalChange = false;
	}

	public boolean isMechanicalChange() {
		return mechanicalChange;
	}
}
