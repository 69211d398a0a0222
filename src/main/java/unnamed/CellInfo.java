package unnamed;

public class CellInfo {}
