package unnamed;

public interface DismissListener3 {}
