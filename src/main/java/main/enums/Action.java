/*
 * Maps each constant of the game's action enum to the number the file stores, and back again.
 * getValue builds a constant's six-byte stored form: the bytes 1 and 0, then the number as 4
 * little-endian bytes from Converter.longToUInt32. fromValue compares only bytes 2 to 5 of a
 * stored value with each constant's form, so the first two bytes of the input never affect the
 * result.
 */
package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum gEAction, stored as bTPropertyContainer&lt;enum gEAction&gt;.
 */
public enum Action {

    None(0),
    Attack(1),
    PowerAttack(2),
    QuickAttack(3),
    QuickAttackR(4),
    QuickAttackL(5),
    SimpleWhirl(6),
    TurnLeft(7),
    TurnRight(8),
    SprintAttack(9),
    WhirlAttack(10),
    PierceAttack(11),
    JumpAttack(12),
    RamAttack(13),
    HackAttack(14),
    FinishingAttack(15),
    Parade(16),
    ParadeR(17),
    ParadeL(18),
    ExitParade(19),
    QuickParadeStumble(20),
    ParadeStumble(21),
    ParadeStumbleR(22),
    ParadeStumbleL(23),
    HeavyParadeStumble(24),
    QuickStumble(25),
    Stumble(26),
    StumbleR(27),
    StumbleL(28),
    SitKnockDown(29),
    GetUpAttack(30),
    GetUpParade(31),
    LieKnockDown(32),
    LieKnockOut(33),
    PierceStumble(34),
    Die(35),
    LieDead(36),
    LiePiercedKO(37),
    LiePiercedDead(38),
    AbortAttack(39),
    Aim(40),
    Shoot(41),
    Reload(42),
    Cock(43),
    Cast(44),
    PowerCast(45),
    MagicParade(46),
    QuickCast(47),
    Summon(48),
    Heal(49),
    Wait(50),
    JumpBack(51),
    Fwd(52),
    Back(53),
    Left(54),
    Right(55),
    Move(56),
    Jump(57),
    Evade(58),
    Slide(59),
    Fall(60),
    Dive(61),
    /**
     * An ordinary constant with number 62: fromValue returns it for a stored 62 like any other.
     */
    COMBATACTIONS_END(62),
    Use(63),
    Equip(64),
    Reach(65),
    Take(66),
    Drop(67),
    Hold(68),
    HoldLeft(69),
    HoldRight(70),
    Transfer(71),
    FlameSword(72),
    Fry(73),
    Eat(74),
    Drink(75),
    Stand(76),
    Sneak(77),
    Kneel(78),
    SitGround(79),
    SitStool(80),
    SitBench(81),
    SitThrone(82),
    SleepBed(83),
    SleepGround(84),
    OrcDrum(85),
    Waterpipe(86),
    Anvil(87),
    OrcAnvil(88),
    Forge(89),
    CoolWeapon(90),
    DrinkWaterBarrel(91),
    GrindStone(92),
    Cauldron(93),
    Barbecue(94),
    Alchemy(95),
    Bookstand(96),
    Stoneplate(97),
    PickOre(98),
    OpenChest(99),
    Lockpick(100),
    OpenDoor(101),
    ExitInteract(102),
    PickGround(103),
    DigGround(104),
    Repair(105),
    SawLog(106),
    Lumberjack(107),
    RakeField(108),
    CleanFloor(109),
    TiltOrcBoulder(110),
    HoldOrcBoulder(111),
    LiftOrcBoulder(112),
    Fan(113),
    Dance(114),
    OrcDance(115),
    FieldWork(116),
    EatGround(117),
    DrinkWater(118),
    ArmsCrossed(119),
    HandsOnHips(120),
    Warn(121),
    Ambient(122),
    Think(123),
    Pee(124),
    Say(125),
    Listen(126),
    WatchFight(127),
    Cheer(128),
    SuperCheer(129),
    Applaud(130),
    QuickUse0(131),
    QuickUse1(132),
    QuickUse2(133),
    QuickUse3(134),
    QuickUse4(135),
    QuickUse5(136),
    QuickUse6(137),
    QuickUse7(138),
    QuickUse8(139),
    QuickUse9(140),
    QuickUseH(141),
    QuickUseM(142),
    QuickUseS(143),
    /**
     * No constant has the number 144, so a stored 144 gives null from fromValue.
     */
    Count(145);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private Action(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        // Only the low four bytes are kept; for example, Count's 145 becomes 91 00 00 00, so
        // Count's stored form is {1, 0, 0x91, 0, 0, 0}.
        byte[] uint = Converter.longToUInt32(number);
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static Action fromValue(byte[] value) {
        // Constants are tried in declaration order, and each pass builds a fresh array with
        // getValue. All numbers are distinct, so at most one constant can match.
        for (Action attr : values()) {
            // The ranged Arrays.equals throws if value is shorter than 6 bytes. Longer arrays
            // still work, because only bytes 2 to 5 are read.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        // Reached for any number without a constant, such as 144 or any number above 145.
        return null;
    }
}
