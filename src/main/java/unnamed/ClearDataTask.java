package unnamed;

public class ClearDataTask {}
