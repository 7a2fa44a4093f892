package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum eEShapeGroup, stored as bTPropertyContainer&lt;enum eEShapeGroup&gt;.
 */
public enum ShapeGroup {

    /**
     * Undefined (0) is itself a stored code. fromValue returns null, not Undefined, for numbers
     * outside 0 to 20.
     */
    Undefined(0),
    Static(1),
    Dynamic(2),
    Shield(3),
    MeleeWeapon(4),
    Projectile(5),
    Movement(6),
    WeaponTrigger(7),
    ParadeSphere(8),
    Tree_Trunk(9),
    Tree_Branches(10),
    Camera(11),
    Movement_ZoneNPC(12),
    HeightRepulsor(13),
    Cloth(14),
    PhysicalBodyPart(15),
    KeyframedBodyPart(16),
    Camera_Obstacle(17),
    Projectile_Level(18),
    Trigger(19),
    /**
     * The numbers run from 0 to 20 without gaps. A new constant must carry the number the game
     * stores for it, not just the next free one.
     */
    Door(20);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private ShapeGroup(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // Door (20) gives 1, 0, 20, 0, 0, 0.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static ShapeGroup fromValue(byte[] value) {
        for (ShapeGroup attr : values()) {
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
