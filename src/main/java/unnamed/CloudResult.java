package unnamed;

public class CloudResult {}
