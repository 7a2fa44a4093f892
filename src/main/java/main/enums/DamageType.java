package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEDamageType, stored as bTPropertyContainer&lt;enum gEDamageType&gt;.
 */
public enum DamageType {

    None(0),
    Impact(1),
    Blade(2),
    Missile(3),
    Fire(4),
    Ice(5),
    Lightning(6),
    Physics(7);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private DamageType(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // For example, Physics gives 01 00 07 00 00 00.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static DamageType fromValue(byte[] value) {
        for (DamageType attr : values()) {
            // Bytes 0 and 1 are not compared. A value shorter than 6 bytes throws, and any number
            // above 7 gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
