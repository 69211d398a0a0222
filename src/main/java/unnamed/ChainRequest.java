package unnamed;

public class ChainRequest {}
