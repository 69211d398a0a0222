package unnamed;

public class ConfigCallback {}
