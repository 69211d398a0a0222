package unnamed;

/** What a dual-SIM record belongs to: a text, a multimedia message or a call. */
public enum ServiceType {
    SMS,
    MMS,
    CALL
}
