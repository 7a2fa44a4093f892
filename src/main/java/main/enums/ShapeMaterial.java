package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum eEShapeMaterial, stored as bTPropertyContainer&lt;enum eEShapeMaterial&gt;.
 */
public enum ShapeMaterial {

    /**
     * None (0) is a stored code like the rest. fromValue gives null only for numbers outside 0 to
     * 21.
     */
    None(0),
    Wood(1),
    Metal(2),
    Water(3),
    Stone(4),
    Earth(5),
    Ice(6),
    Leather(7),
    Clay(8),
    Glass(9),
    Flesh(10),
    Snow(11),
    Debris(12),
    Foliage(13),
    Magic(14),
    Grass(15),
    SpringAndDamper1(16),
    SpringAndDamper2(17),
    SpringAndDamper3(18),
    Damage(19),
    Sand(20),
    Movement(21);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private ShapeMaterial(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // A new array is built on each call. Movement (21) gives 1, 0, 21, 0, 0, 0.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static ShapeMaterial fromValue(byte[] value) {
        for (ShapeMaterial attr : values()) {
            // Bytes 0 and 1 are ignored. A null value or one under 6 bytes throws.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
