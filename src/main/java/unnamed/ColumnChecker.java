package unnamed;

public class ColumnChecker {}
