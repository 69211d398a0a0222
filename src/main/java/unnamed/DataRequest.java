package unnamed;

public class DataRequest {}
