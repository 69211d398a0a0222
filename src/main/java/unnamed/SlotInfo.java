package unnamed;

/** One ad slot of AdSlotRegistry: its id, name, code, optional token and per-source config. */
class SlotInfo {
    final int id;
    final String name;
    final String code;
    final String token;
    final SlotConfig config;

    SlotInfo(int id, String name, String code, SlotConfig config) {
        this(id, name, code, null, config);
    }

    SlotInfo(int id, String name, String code, String token, SlotConfig config) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.token = token;
        this.config = config;
    }
}
