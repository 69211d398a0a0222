package unnamed;

public class DirectionHeuristic {}
