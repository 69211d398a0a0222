package unnamed;

public class DiskLruStore {}
