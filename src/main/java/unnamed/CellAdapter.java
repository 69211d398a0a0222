package unnamed;

public class CellAdapter {}
