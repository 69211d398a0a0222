package unnamed;

public class ChecksumUtil {}
