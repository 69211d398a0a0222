package unnamed;

/**
 * Names of the columns and intent extras that carry the SIM card of a message or call on Samsung
 * GT dual-SIM phones, and the mapping between their values and the card ids (0 and 1).
 */
public class SimColumnHelper {
    private static final SimColumnHelper instance = new SimColumnHelper();

    public static SimColumnHelper getInstance() {
        return instance;
    }

    public String getMsgSimIdColumn() {
        return "sim_id";
    }

    public String getCallSimIdColumn() {
        return "simnum";
    }

    public String getSimIdExtra() {
        return "simSlot";
    }

    public String getCallSimIdExtra() {
        return "simnum";
    }

    /** A stored value to the card id: calls count cards from 1, messages from 0. */
    public int toSimId(ServiceType service, int value) {
        return service == ServiceType.CALL ? Math.max(value - 1, 0) : value;
    }

    /** A card id to the stored value. */
    public int toColumnValue(ServiceType service, int simId) {
        return service == ServiceType.CALL ? simId + 1 : simId;
    }
}
