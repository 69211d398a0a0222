package unnamed;

public class CloudSession {}
