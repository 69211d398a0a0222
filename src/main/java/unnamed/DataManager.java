package unnamed;

public class DataManager {}
