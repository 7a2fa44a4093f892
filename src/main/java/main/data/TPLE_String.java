package main.data;

/**
 * One entry of the file's string table: its index in the table and its text. Every value that
 * names the entry holds this same object, so a new text shows everywhere.
 */
public class TPLE_String {

    /**
     * These are the defaults for the empty constructor: index 0 and no text.
     */
    private int index = 0;
    private String value = "";

    /**
     * Constructor for an empty string
     */
    public TPLE_String() {
    }

    /**
     * Constructor
     *
     * @param index the index in the string table
     * @param value the text
     */
    TPLE_String(int index, String value) {
        this.index = index;
        this.value = value;
    }

    /**
     * @return the text
     */
    public String getValue() {
        return value;
    }

    /**
     * Package-private, so texts change only through TPLE_File.newStringValue. The index never
     * changes.
     */
    void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the index in the string table
     */
    public int getIndex() {
        return index;
    }
}
