package unnamed;

public class ConfigChangeRunnable {}
