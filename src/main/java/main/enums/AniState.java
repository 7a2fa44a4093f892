package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEAniState, stored as bTPropertyContainer&lt;enum gEAniState&gt;.
 */
public enum AniState {

    /**
     * Here the numbers equal the ordinals, from 0 to 30.
     */
    Dummy0(0),
    Dummy1(1),
    Stand(2),
    Sneak(3),
    Parade(4),
    Kneel(5),
    SitGround(6),
    SitStool(7),
    SitBench(8),
    SitThrone(9),
    SleepBed(10),
    SleepGround(11),
    TiltOrcBoulder(12),
    HoldOrcBoulder(13),
    LiftOrcBoulder(14),
    SitKnockDown(15),
    LieKnockDown(16),
    LieKnockOut(17),
    LieStraightDead(18),
    LieDead(19),
    LiePiercedKO(20),
    LiePiercedDead(21),
    TalkStand(22),
    TalkSitGround(23),
    TalkSitStool(24),
    TalkSitBench(25),
    TalkSitThrone(26),
    Wade(27),
    Swim(28),
    Dive(29),
    Count(30);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private AniState(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // For example, SleepBed (10) gives 01 00 0A 00 00 00.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static AniState fromValue(byte[] value) {
        for (AniState attr : values()) {
            // Only bytes 2 to 5 are compared. A value shorter than 6 bytes throws
            // ArrayIndexOutOfBoundsException, and an unknown number gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
