package unnamed;

public class ClearTraceHandler {}
