package unnamed;

public class ConfigTask {}
