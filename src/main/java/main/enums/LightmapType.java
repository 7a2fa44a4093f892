package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum eELightmapType, stored as bTPropertyContainer&lt;enum eELightmapType&gt;.
 */
public enum LightmapType {

    /**
     * Only 0 and 1 are defined. Any other stored number decodes to null.
     */
    PerVertex(0),
    Mixed(1);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private LightmapType(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // A new array is built on each call. Mixed (1) gives 1, 0, 1, 0, 0, 0.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static LightmapType fromValue(byte[] value) {
        for (LightmapType attr : values()) {
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
