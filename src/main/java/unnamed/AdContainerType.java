/*
 * Fixed set of ad container kinds, each tied to an integer code. A lookup from code back to
 * constant is built once, when the enum class initializes. Each constant also takes a sequence
 * number from SequenceCounter in declaration order, so the first constant gets 0, the next 1, and
 * so on.
 */
package unnamed;

import android.util.SparseArray;

public enum AdContainerType {
    CONTAINER_TYPE_3030(3030),
    CONTAINER_TYPE_3031(3031),
    CONTAINER_TYPE_3032(3032),
    CONTAINER_TYPE_3033(3033),
    CONTAINER_TYPE_3034(3034),
    CONTAINER_TYPE_3035(3035),
    CONTAINER_TYPE_3036(3036),
    CONTAINER_TYPE_3037(3037),
    CONTAINER_TYPE_3038(3038),
    CONTAINER_TYPE_3039(3039),
    CONTAINER_TYPE_3040(3040),
    CONTAINER_TYPE_3041(3041),
    CONTAINER_TYPE_3042(3042),
    CONTAINER_TORCH_4002(4002),
    CONTAINER_TORCH_4003(4003),
    CONTAINER_TORCH_4004(4004),
    CONTAINER_TORCH_4005(4005),
    CONTAINER_TORCH_4006(4006),

    CONTAINER_TORCH_4020(4020),

    CONTAINER_CSJ_5005(5005),
    CONTAINER_GDTAPI_6005(6004);


    /**
     * Keyed by code; filled only by the static block below.
     */
    public static final SparseArray<AdContainerType> byCode = new SparseArray<AdContainerType>();

    /**
     * Returns null for a code that no constant carries, since SparseArray.get gives null for an
     * absent key.
     */
    public static AdContainerType fromCode(int typeCode) {
        return byCode.get(typeCode);
    }


    public final int code;

    // Declaration-order index shared through SequenceCounter
    public final int sequence = SequenceCounter.nextSequence++;

    public int getCode() {
        return code;
    }

    AdContainerType(int code) {
        this.code = code;
    }

    static {
        // Runs after every constant has been created, so values() is complete here; if two
        // constants carried the same code, the later one would replace the earlier in the map.
        for (AdContainerType type : values()) {
            byCode.put(type.getCode(), type);
        }
    }
}
