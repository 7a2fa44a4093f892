/*
 * Maps each property set type to the number the game stores and back. getValue builds a six-byte
 * value from the constant's number, and fromValue finds a constant by comparing only bytes 2 to 5
 * of a given array against each constant's getValue result. Because the two leading bytes are
 * never compared, any prefix is accepted on read.
 */
package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum eEPropertySetType, stored as bTPropertyContainer&lt;enum eEPropertySetType&gt;.
 */
public enum PropertySetType {

    Unknown(0),
    Base(1),
    MeshVisual(2),
    DummyVisual(3),
    Advanced(4),
    Navigation(5),
    DynamicCollisionCircle(6),
    CollisionCircle(7),
    NavZone(8),
    NegZone(9),
    NavPath(10),
    PrefPath(11),
    NavHelper(12),
    RigidBody(13),
    CollisionShape(14),
    DynamicLight(15),
    DirectionalLight(16),
    PointLight(17),
    SpotLight(18),
    Hemisphere(19),
    MovementBase(20),
    CharacterMovement(21),
    CharacterControl(22),
    CharacterSensor(23),
    CameraAI(24),
    Editor(25),
    AIHelper(26),
    AIHelperFreePoint(27),
    AIHelperSpawnPoint(28),
    AIHelperPlayerStart(29),
    NPC(30),
    Inventory(31),
    Clock(32),
    Effect(33),
    ParticleEffect(34),
    EventFilter(35),
    EventDebugger(36),
    EventLogic(37),
    EventScript(38),
    Trigger(39),
    TriggerList(40),
    TriggerCombiner(41),
    Skydome(42),
    EditorVisual(43),
    EngineCaps(44),
    ScriptRoutine(45),
    SpeedTree(46),
    SpeedTreeWind(47),
    Item(48),
    Interaction(49),
    TouchDamage(50),
    Damage(51),
    DamageReceiver(52),
    QuestManager(53),
    Quest(54),
    InfoManager(55),
    Info(56),
    InfoScript(57),
    InfoScriptLine(58),
    Focus(59),
    PlayerMemory(60),
    NavOffset(61),
    Enclave(62),
    Arena(63),
    Area(64),
    Vegetation(65),
    VegetationBrush(66),
    VegetationRubber(67),
    Dialog(68),
    Lock(69),
    Door(70),
    StaticLight(71),
    StaticPointLight(72),
    StaticSpotLight(73),
    Illuminated(74),
    Statistics(75),
    PhysicScene(76),
    Party(77),
    Anchor(78),
    Letter(79),
    Book(80),
    Map(81),
    LinkContainer(82),
    Projectile(83),
    Sound(84),
    Strip(85),
    ForceField(86),
    Particle(87),
    ParticleSystem(88),
    ParticleEmitter(89),
    SpriteEmitter(90),
    BeamEmitter(91),
    SparkEmitter(92),
    MeshEmitter(93),
    AIZone(94),
    AudioEmitter(95),
    Effect2(96),
    LightStreaks(97),
    WeatherZone(98),
    Precipitation(99),
    Animation(100),
    Magic(101),
    Skill(102),
    Mover(103),
    Teleporter(104),
    ArmorSet(105),
    /**
     * No constant holds 106, so from here on a constant's number no longer equals its ordinal;
     * Flock has ordinal 106 but number 107.
     */
    Flock(107),
    TreasureSet(108),
    Recipe(109),
    WaterZone(110),
    DistanceTrigger(111),
    TimeZone(112);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    /**
     * The number is set once per constant and never changed afterwards.
     */
    private PropertySetType(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        // The int number widens to a long for Converter.longToUInt32.
        byte[] uint = Converter.longToUInt32(number);
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static PropertySetType fromValue(byte[] value) {
        // A linear scan that calls getValue once per constant, building a new array each time,
        // until a match is found.
        for (PropertySetType attr : values()) {
            // A null value throws NullPointerException, and an array shorter than six bytes throws
            // ArrayIndexOutOfBoundsException. Bytes after index 5 are ignored.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        // Reached when no constant's number matches, for example bytes 2 to 5 holding 106 or any
        // number above 112.
        return null;
    }
}
