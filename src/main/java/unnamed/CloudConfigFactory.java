package unnamed;

public class CloudConfigFactory {}
