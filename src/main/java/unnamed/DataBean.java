package unnamed;

public class DataBean {}
