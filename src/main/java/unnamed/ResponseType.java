package unnamed;

/**
 * How a JsonResponse reads its result field: as text or as a true/false flag.
 */
public enum ResponseType {
    RESPONSE_STRING,
    RESPONSE_BOOL
}
