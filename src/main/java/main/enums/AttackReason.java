package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEAttackReason, stored as bTPropertyContainer&lt;enum gEAttackReason&gt;.
 */
public enum AttackReason {

    None(0),
    LeaveZone(1),
    Livestock(2),
    StopThief(3),
    Theft(4),
    UseInteractObject(5),
    ReactToWeapon(6),
    Angry(7),
    StopFight(8),
    ReactToDamage(9),
    GateGuard(10),
    Intruder(11),
    Enemy(12),
    Murder(13),
    Prey(14),
    DriveAway(15),
    PlayerCommand(16),
    Duel(17),
    Arena(18),
    Revolution(19);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private AttackReason(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // For example, Revolution (19) gives 01 00 13 00 00 00.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static AttackReason fromValue(byte[] value) {
        for (AttackReason attr : values()) {
            // Only bytes 2 to 5 are compared. A value shorter than 6 bytes throws
            // ArrayIndexOutOfBoundsException, and an unknown number gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
