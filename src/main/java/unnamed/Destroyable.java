package unnamed;

public class Destroyable {}
