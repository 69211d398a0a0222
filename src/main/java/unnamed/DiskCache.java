package unnamed;

public class DiskCache {}
