package unnamed;

public class DigestUtil {}
