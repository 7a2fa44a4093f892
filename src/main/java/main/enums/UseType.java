/*
 * Maps each item use type to the number the game stores for it and converts between constant and
 * stored bytes. getValue builds a fresh six-byte array on each call, and fromValue runs getValue
 * for every constant in turn until bytes 2 to 5 match. The input to fromValue must hold at least
 * six bytes, because Arrays.equals throws when a range runs past the end of the array.
 */
package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEUseType, stored as bTPropertyContainer&lt;enum gEUseType&gt;.
 */
public enum UseType {

    /**
     * Each number here equals the constant's position in declaration order, running 0 to 116, and
     * no two constants share a number, so fromValue can match at most one constant. Java names
     * cannot start with a digit, so the one- and two-handed types are spelled _1H and _2H.
     */
    None(0),
    Action(1),
    _1H(2),
    _2H(3),
    Arrow(4),
    Bow(5),
    CrossBow(6),
    Bolt(7),
    Fist(8),
    Shield(9),
    Armor(10),
    Helmet(11),
    Staff(12),
    Amulet(13),
    Ring(14),
    Cast(15),
    Potion(16),
    Plant(17),
    Meat(18),
    Fruit(19),
    Bread(20),
    Bottle(21),
    Cup(22),
    Bowl(23),
    Torch(24),
    Alarmhorn(25),
    Broom(26),
    Brush(27),
    Lute(28),
    Rake(29),
    TrophyTeeth(30),
    Valuable(31),
    Smoke(32),
    OrcPipe(33),
    Scoop(34),
    Stick(35),
    Shovel(36),
    Hammer(37),
    Fan(38),
    Pan(39),
    Saw(40),
    TrophySkin(41),
    Map(42),
    Book(43),
    Letter(44),
    Key(45),
    Lockpick(46),
    CarryFront(47),
    CarryShoulder(48),
    Pickaxe(49),
    TrophyFur(50),
    Halberd(51),
    Axe(52),
    ITEM_E(53),
    Modify(54),
    PhysicalFist(55),
    ITEM_H(56),
    Anvil(57),
    Forge(58),
    GrindStone(59),
    Cauldron(60),
    Barbecue(61),
    Alchemy(62),
    Bookshelf(63),
    Bookstand(64),
    TakeStone(65),
    DropStone(66),
    PickOre(67),
    PickGround(68),
    DigGround(69),
    Field(70),
    Repair(71),
    SawLog(72),
    Lumberjack(73),
    Bed(74),
    SleepGround(75),
    CleanFloor(76),
    Dance(77),
    FanBoss(78),
    Boss(79),
    Throne(80),
    Pace(81),
    Bard(82),
    Stool(83),
    Bench(84),
    Waterpipe(85),
    WaterBarrel(86),
    PirateTreasure(87),
    Campfire(88),
    SitCampfire(89),
    SitGround(90),
    Smalltalk(91),
    Preach(92),
    Spectator(93),
    Stand(94),
    Guard(95),
    Trader(96),
    Listener(97),
    OrcDance(98),
    Stoneplate(99),
    OrcDrum(100),
    Door(101),
    OrcBoulder(102),
    EatGround(103),
    DrinkWater(104),
    Pee(105),
    Chest(106),
    Shrine(107),
    AttackPoint(108),
    Roam(109),
    BODY_A(110),
    Beard(111),
    Hair(112),
    Head(113),
    Body(114),
    Flee(115),
    Talk(116);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private UseType(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        // Example: Talk(116) gives the bytes 1, 0, 116, 0, 0, 0. A new array is returned each
        // time, so a caller may change it without affecting later calls.
        byte[] uint = Converter.longToUInt32(number);
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static UseType fromValue(byte[] value) {
        for (UseType attr : values()) {
            // The first two bytes of the input are not compared, so an input of {0, 0, 2, 0, 0, 0}
            // still returns _1H.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        // This is reached when the four number bytes match no constant, for example a stored
        // number of 117.
        return null;
    }
}
