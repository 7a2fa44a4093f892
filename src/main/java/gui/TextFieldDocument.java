package gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain text document that takes no text past its length.
 */
public class TextFieldDocument extends PlainDocument {

	private static final long serialVersionUID = -6372512364927410233L;
	private int length;

	public TextFieldDocument(int length) {
		super();
		this.length = length;
	}

	/**
	 * Inserts only as much of the text as still fits.
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str != null) {
			// Cuts the text to the room that is left. For example, with length 10 and 8 taken,
			// "abcde" inserts "ab". Math.max keeps the cut at 0 when no room is left, and null
			// text inserts nothing.
			super.insertString(offset, str.substring(0, Math.max(0, Math.min(str.length(), length - getLength()))), a);
		}
	}
}
