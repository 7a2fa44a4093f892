package main.data;

import main.enums.KnownDataTypes;

/**
 * Holds one named, typed value of its owning class, as raw bytes and, for string types, a string
 * reference.
 */
public class TPLE_Value {

    private TPLE_Class parent = null;
    private TPLE_String name = new TPLE_String();
    private TPLE_String type = new TPLE_String();
    private TPLE_String sValue = new TPLE_String();
    /**
     * Defaults to 0 until setPosition is called.
     */
    private long position = 0;
    /**
     * Starts empty, so the getters that index into it throw until a value is set.
     */
    private byte[] value = new byte[0];

    /**
     * Constructor
     *
     * @param parent the owning class
     */
    public TPLE_Value(TPLE_Class parent) {
        this.parent = parent;
    }

    /**
     * Get parent
     *
     * @return the parent
     */
    public TPLE_Class getParent() {
        return parent;
    }

    /**
     * Set parent
     *
     * @param parent the parent to set
     */
    public void setParent(TPLE_Class parent) {
        this.parent = parent;
    }

    /**
     * Get name
     *
     * @return the name
     */
    public TPLE_String getName() {
        return name;
    }

    /**
     * Set name
     *
     * @param name the name to set
     */
    public void setName(TPLE_String name) {
        this.name = name;
    }

    /**
     * Get data type
     *
     * @return the type
     */
    public TPLE_String getType() {
        return type;
    }

    /**
     * Set data type
     *
     * @param type the type to set
     */
    public void setType(TPLE_String type) {
        this.type = type;
    }

    /**
     * Get value data
     *
     * @return the value
     */
    public byte[] getValue() {
        return value;
    }

    /**
     * Set value data
     *
     * @param value the value to set
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Get position
     *
     * @return the position
     */
    public long getPosition() {
        return position;
    }

    /**
     * Set position
     *
     * @param position the position to set
     */
    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Get value string
     *
     * @return the string value
     */
    public TPLE_String getString() {
        return sValue;
    }

    /**
     * Set value string
     *
     * @param string the string
     */
    public void setString(TPLE_String string) {
        this.sValue = string;
    }

    /**
     * Set value string
     *
     * @param string the string
     */
    public void setStringValue(String string) {
        // Passes the current string index and new text to the grandparent's newStringValue; sValue
        // itself is not replaced, and a null parent or grandparent throws.
        this.getParent().getParent().newStringValue(this.sValue.getIndex(), string);
    }

    /**
     * Get data type
     *
     * @return the data type
     */
    public KnownDataTypes getDataType() {
        // Maps the stored type name to a known type; names not listed map to UNKNOWN or
        // UNKNOWN_ENUM.
        return KnownDataTypes.fromValue(this.type.getValue());
    }

    /**
     * Is value a string
     *
     * @return true if the data type is one of the string types
     */
    public boolean isString() {
        // Only these four types are treated as strings; every enum and number type returns false.
        switch (this.getDataType()) {
            case STRING:
            case LOC_STRING:
            case MESH_RES_STRING:
            case ANIM_RES_STRING:
                return true;
            default:
                return false;
        }
    }

    /**
     * Get boolean value
     *
     * @return the value
     */
    public boolean getBoolean() {
        // Any non-zero first byte counts as true; an empty value array throws rather than
        // returning false.
        if (value[0] != 0) {
            return true;
        }

        return false;
    }

    /**
     * Get 32-bit integer value
     *
     * @return the value
     */
    public int getInteger() {
        // The unsigned 32-bit result is narrowed to int, so stored values above Integer.MAX_VALUE
        // come back negative.
        return (int) Converter.UInt32ToLong(value);
    }

    /**
     * Get 32-bit integer value
     *
     * @return the value
     */
    public long getLong() {
        return Converter.UInt32ToLong(value);
    }

    /**
     * Get 16-bit integer value
     *
     * @return the value
     */
    public short getShort() {
        // Narrowing to short makes stored values above 32767 come back negative.
        return (short) Converter.UInt16ToLong(value);
    }

    /**
     * Get float value
     *
     * @return the value
     */
    public float getFloat() {
        return Converter.byteToFloat(value);
    }

    /**
     * Get 32-bit integer value from enum
     *
     * @return the value
     */
    public int getEnumInt() {
        // Enum payloads carry a two-byte prefix before the 32-bit value, so the integer is read
        // from bytes 2 to 5; a buffer shorter than six bytes throws.
        return (int) Converter.UInt32ToLong(new byte[]{value[2], value[3], value[4], value[5]});
    }

    /**
     * Set boolean value
     *
     * @param value the value to set
     */
    public void setValue(boolean value) {
        this.value = new byte[]{value ? (byte) 1 : (byte) 0};
    }

    /**
     * Set 32-bit integer value
     *
     * @param value the value to set
     */
    public void setValue(int value) {
        this.value = Converter.longToUInt32(value);
    }

    /**
     * Set 32-bit integer value
     *
     * @param value the value to set
     */
    public void setValue(long value) {
        this.value = Converter.longToUInt32(value);
    }

    /**
     * Set 16-bit integer value
     *
     * @param value the value to set
     */
    public void setValue(short value) {
        this.value = Converter.longToUInt16(value);
    }

    /**
     * Set float value
     *
     * @param value the value to set
     */
    public void setValue(float value) {
        this.value = Converter.floatToByte(value);
    }

    /**
     * Set 32-bit integer value
     *
     * @param value the value to set
     */
    public void setEnumInt(int value) {
        byte[] uint = Converter.longToUInt32(value);
        // Writes the same six-byte layout getEnumInt reads: a prefix of 1 and 0, then the four
        // bytes from longToUInt32.
        this.value = new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    @Override
    public String toString() {
        // Uses the name only, so values with the same name print alike.
        return this.name.getValue();
    }
}
