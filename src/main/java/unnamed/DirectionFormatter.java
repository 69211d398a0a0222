package unnamed;

public class DirectionFormatter {}
