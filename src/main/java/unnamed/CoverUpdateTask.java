package unnamed;

public class CoverUpdateTask {}
