package unnamed;

public class DebugFlags {}
