package unnamed;

public class CloseClickListener3 {}
