package main.enums;

import java.util.Arrays;

import main.data.Converter;

/**
 * The game's enum eECollisionGroup, stored as bTPropertyContainer&lt;enum eECollisionGroup&gt;.
 */
public enum CollisionGroup {

    Undefined(0),
    Static(1),
    Dynamic(2),
    Player(3),
    NPC(4),
    Item_Equipped(5),
    Item_World(6),
    Item_Attack(7),
    Interactable(8),
    Trigger(9),
    Zone(10),
    Camera(11),
    Tree(12),
    DownCharacter(13),
    PlayerTrigger(14),
    ObjectTrigger(15),
    Ghost(16),
    Mover(17),
    RagDoll(18);

    /**
     * The number the game stores for the constant.
     */
    private int number;

    private CollisionGroup(int number) {
        this.number = number;
    }

    /**
     * @return the stored value: 1, 0, then the number as 4 little-endian bytes
     */
    public byte[] getValue() {
        byte[] uint = Converter.longToUInt32(number);
        // For example, RagDoll (18) gives 01 00 12 00 00 00.
        return new byte[]{1, 0, uint[0], uint[1], uint[2], uint[3]};
    }

    /**
     * Returns the constant for a stored value
     *
     * @param value the stored value
     * @return the constant whose number stands in bytes 2 to 5, or null
     */
    public static CollisionGroup fromValue(byte[] value) {
        for (CollisionGroup attr : values()) {
            // Only bytes 2 to 5 are compared. A value shorter than 6 bytes throws
            // ArrayIndexOutOfBoundsException, and a number above 18 gives null.
            if (Arrays.equals(value, 2, 6, attr.getValue(), 2, 6)) {
                return attr;
            }
        }
        return null;
    }
}
