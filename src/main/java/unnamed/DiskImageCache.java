package unnamed;

public class DiskImageCache {}
