package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gESpecies, stored as bTPropertyContainer&lt;enum gESpecies&gt;.
 */
public enum Species {

    Human(0),
    Skeleton(1),
    Zombie(2),
    Golem(3),
    Demon(4),
    Orc(5),
    Goblin(6),
    Troll(7),
    Minecrawler(8),
    Scavenger(9),
    Wolf(10),
    Boar(11),
    Sabertooth(12),
    Shadowbeast(13),
    Bison(14),
    Rhino(15),
    Ripper(16),
    Lurker(17),
    Varan(18),
    Snapper(19),
    Alligator(20),
    Trex(21),
    FireVaran(22),
    Bloodfly(23),
    Lizard(24),
    Fish(25),
    Meatbug(26),
    Vulture(27),
    Rabbit(28),
    Deer(29),
    Chicken(30),
    Molerat(31),
    Snake(32),
    Pig(33),
    Cow(34),
    Spider(35),
    Turtle(36),
    Bird(37),
    Gargoyle(38),
    SwampLurker(39),
    /**
     * A stored 40 reads as EMPTY_B rather than null.
     */
    EMPTY_B(40),
    Ogre(41),
    Ray(42),
    Scorpion(43),
    Seagull(44),
    Walrus(45),
    Whale(46),
    Eagle(47),
    FireGolem(48),
    IceGolem(49),
    ScorpionKing(50),
    Stalker(51),
    Dragon(52);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private Species(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        // Each call builds a new array. Dragon's 52 becomes 1, 0, 52, 0, 0, 0.
        byte[] uint = Converter.longToUInt32(number);
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static Species fromValue(byte[] value) {
        for (Species attr : values()) {
            // The search goes by number, not declaration order. With a duplicate number, the
            // constant declared first wins. A value under 6 bytes throws, and an unknown number
            // gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
