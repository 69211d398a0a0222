package unnamed;

public class DismissListener5 {}
