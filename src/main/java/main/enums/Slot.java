package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gESlot, stored as bTPropertyContainer&lt;enum gESlot&gt;.
 */
public enum Slot {

    /**
     * The lookup goes by these numbers, not by declaration order, so each number must stay unique.
     */
    None(0),
    RightHand(1),
    LeftHand(2),
    EquipLeftHand(3),
    Beard(4),
    BackLeft(5),
    BackRight(6),
    Bow(7),
    Crossbow(8),
    Armor(9),
    Belt(10),
    Amulet(11),
    Ring1(12),
    Ring2(13),
    Ammo(14),
    Hair(15),
    Head(16),
    Body(17),
    Helmet(18);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private Slot(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // Helmet's 18, for example, becomes 1, 0, 18, 0, 0, 0.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static Slot fromValue(byte[] value) {
        for (Slot attr : values()) {
            // Only bytes 2 to 5 are compared, so the leading 1, 0 may differ. A value shorter than
            // 6 bytes throws, and an unknown number gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
