/*
 * Maps type names read as strings to enum constants, each constant holding the exact string it
 * stands for. fromValue scans every constant for an exact, case-sensitive match and, failing that,
 * falls back to UNKNOWN_ENUM for any enum-style container name or UNKNOWN for anything else.
 */
package main.enums;

public enum KnownDataTypes {

    UNKNOWN(""),
    /**
     * This string is the bare prefix with no type argument, so it matches only that exact text;
     * fromValue also returns this constant for unlisted "bTPropertyContainer<enum ..." names.
     */
    UNKNOWN_ENUM("bTPropertyContainer"),
    INTEGER("int"),
    LONG("long"),
    SHORT("short"),
    FLOAT("float"),
    BOOLEAN("bool"),
    STRING("bCString"),
    LOC_STRING("eCLocString"),
    MESH_RES_STRING("bCMeshResourceString"),
    ANIM_RES_STRING("bCAnimationResourceString"),
    /**
     * Enum-backed types match only on the full string including the generic argument; a name
     * differing in any character, spacing included, falls through to the prefix test in fromValue.
     */
    ITEM_CATEGORY("bTPropertyContainer<enum gEItemCategory>"),
    ATTRIB_REQ_OPERATION("bTPropertyContainer<enum EAttribReqOperation>"),
    ATTRIB_MOD_OPERATION("bTPropertyContainer<enum EAttribModOperation>"),
    ACTION("bTPropertyContainer<enum gEAction>"),
    AI_MODE("bTPropertyContainer<enum gEAIMode>"),
    AMBIENT_ACTION("bTPropertyContainer<enum gEAmbientAction>"),
    ANI_STATE("bTPropertyContainer<enum gEAniState>"),
    ATTACK_REASON("bTPropertyContainer<enum gEAttackReason>"),
    ATTITUDE("bTPropertyContainer<enum gEAttitude>"),
    BEARING("bTPropertyContainer<enum gEBearing>"),
    CLASS("bTPropertyContainer<enum gEClass>"),
    DAMAGE_TYPE("bTPropertyContainer<enum gEDamageType>"),
    FOCUS("bTPropertyContainer<enum gEFocus>"),
    FOCUS_LOOK_AT("bTPropertyContainer<enum gEFocusLookAt>"),
    FOCUS_LOOK_AT_KEYS_FOR("bTPropertyContainer<enum gEFocusLookAtKeysFOR>"),
    FOCUS_NAME_TYPE("bTPropertyContainer<enum gEFocusNameType>"),
    FOCUS_PRIORITY("bTPropertyContainer<enum gEFocusPriority>"),
    GENDER("bTPropertyContainer<enum gEGender>"),
    GUARD_STATUS("bTPropertyContainer<enum gEGuardStatus>"),
    HIT_DIRECTION("bTPropertyContainer<enum gEHitDirection>"),
    LAST_FIGHT_AGAINST_PLAYER("bTPropertyContainer<enum gELastFightAgainstPlayer>"),
    NPC_TYPE("bTPropertyContainer<enum gENPCType>"),
    PARTY_MEMBER_TYPE("bTPropertyContainer<enum gEPartyMemberType>"),
    PLAYER_CRIME("bTPropertyContainer<enum gEPlayerCrime>"),
    POLITICAL_ALIGNMENT("bTPropertyContainer<enum gEPoliticalAlignment>"),
    SLOT("bTPropertyContainer<enum gESlot>"),
    SPECIES("bTPropertyContainer<enum gESpecies>"),
    TRADE_CATEGORY("bTPropertyContainer<enum gETradeCategory>"),
    USE_TYPE("bTPropertyContainer<enum gEUseType>"),
    COLLISION_GROUP("bTPropertyContainer<enum eECollisionGroup>"),
    DIRECTIONAL_SHADOW_TYPE("bTPropertyContainer<enum eEDirectionalShadowType>"),
    DYNAMIC_LIGHT_EFFECT("bTPropertyContainer<enum eEDynamicLightEffect>"),
    EVENT_TYPE("bTPropertyContainer<enum eEEventType>"),
    FINAL_BLEND("bTPropertyContainer<enum eEFinalBlend>"),
    LIGHTMAP_AMBIENT_OCCLUSION("bTPropertyContainer<enum eELightmapAmbientOcclusion>"),
    LIGHTMAP_TYPE("bTPropertyContainer<enum eELightmapType>"),
    PHYSIC_RANGE_TYPE("bTPropertyContainer<enum eEPhysicRangeType>"),
    PROPERTY_SET_TYPE("bTPropertyContainer<enum eEPropertySetType>"),
    SHAPE_GROUP("bTPropertyContainer<enum eEShapeGroup>"),
    SHAPE_MATERIAL("bTPropertyContainer<enum eEShapeMaterial>"),
    STATIC_ILLUMINATED("bTPropertyContainer<enum eEStaticIlluminated>"),
    STATIC_LIGHING_TYPE("bTPropertyContainer<enum eEStaticLighingType>"),
    STRIP_SPAWNING("bTPropertyContainer<enum eEStripSpawning>"),
    CAST_TYPE("bTPropertyContainer<enum gECastType>"),
    ENCLAVE_STATUS("bTPropertyContainer<enum gEEnclaveStatus>"),
    SKILL_CATEGORY("bTPropertyContainer<enum gESkillCategory>"),
    SPELL_DEITY("bTPropertyContainer<enum gESpellDeity>"),
    SPELL_TARGET("bTPropertyContainer<enum gESpellTarget>"),
    SPELL_TYPE("bTPropertyContainer<enum gESpellType>"),
    TREASURE_DISTRIBUTION("bTPropertyContainer<enum gETreasureDistribution>");

    /**
     * The exact spelling compared in fromValue; if two constants shared one string, the later one
     * could never be returned, because the scan stops at the first match in declaration order.
     */
    private String value;

    /**
     * Constructor
     *
     * @param val string value
     */
    private KnownDataTypes(String val) {
        this.value = val;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the data type for a given string value
     *
     * @param val the value to get
     * @return the value
     */
    public static KnownDataTypes fromValue(String val) {
        // values() yields the constants in declaration order; a null val throws
        // NullPointerException here because equals is called on val.
        for (KnownDataTypes attr : values()) {
            if (val.equals(attr.getValue())) {
                return attr;
            }
        }

        // Example: "bTPropertyContainer<enum gENew>" matches no constant but starts with this
        // prefix, giving UNKNOWN_ENUM; "Int" fails the case-sensitive match and the prefix test,
        // giving UNKNOWN.
        if (val.startsWith("bTPropertyContainer<enum")) {
            return KnownDataTypes.UNKNOWN_ENUM;
        } else {
            return KnownDataTypes.UNKNOWN;
        }
    }
}
