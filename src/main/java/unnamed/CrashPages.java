package unnamed;

public class CrashPages {}
