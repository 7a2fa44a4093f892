package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEClass, stored as bTPropertyContainer&lt;enum gEClass&gt;.
 */
public enum Class {

    /**
     * Inside this package, Class names this enum rather than java.lang.Class.
     */
    None(0),
    Mage(1),
    Paladin(2),
    Warrior(3),
    Ranger(4),
    EMPTY_A(5),
    EMPTY_B(6),
    EMPTY_C(7),
    EMPTY_D(8),
    EMPTY_E(9),
    EMPTY_F(10),
    EMPTY_G(11);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private Class(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // For example, EMPTY_G (11) gives 01 00 0B 00 00 00.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static Class fromValue(byte[] value) {
        for (Class attr : values()) {
            // Bytes 0 and 1 are not compared. A value shorter than 6 bytes throws, and any number
            // above 11 gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
