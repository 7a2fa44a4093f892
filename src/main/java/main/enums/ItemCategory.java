package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEItemCategory, stored as bTPropertyContainer&lt;enum gEItemCategory&gt;.
 */
public enum ItemCategory {

    /**
     * Count (11) is an ordinary constant, so a stored 11 decodes to it. Only numbers outside 0 to
     * 11 give null.
     */
    None(0),
    Weapon(1),
    Armor(2),
    Artefact(3),
    Alchemy(4),
    Empty_A(5),
    Misc(6),
    Written(7),
    Empty_B(8),
    Spellbook(9),
    Skill(10),
    Count(11);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private ItemCategory(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static ItemCategory fromValue(byte[] value) {
        for (ItemCategory attr : values()) {
            // Bytes 0 and 1 are ignored. A value under 6 bytes throws rather than returning null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
