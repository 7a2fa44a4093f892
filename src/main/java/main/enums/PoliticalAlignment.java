package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEPoliticalAlignment, stored as bTPropertyContainer&lt;enum gEPoliticalAlignment&gt;.
 */
public enum PoliticalAlignment {

    /**
     * The numbers run from 0 to 14 without gaps and are the stored codes. Renumbering changes how
     * existing data decodes.
     */
    None(0),
    Orc(1),
    Nrd(2),
    Reb(3),
    Mid(4),
    Ass(5),
    Nom(6),
    Out(7),
    Slave(8),
    Pirate(9),
    Citizen(10),
    Mid_Torn(11),
    Partisan(12),
    Bakaresh(13),
    Gonzalez(14);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private PoliticalAlignment(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // Gonzalez (14) gives 1, 0, 14, 0, 0, 0.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static PoliticalAlignment fromValue(byte[] value) {
        for (PoliticalAlignment attr : values()) {
            // Bytes 0 and 1 are ignored. A value under 6 bytes throws.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
