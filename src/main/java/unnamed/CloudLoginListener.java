package unnamed;

public class CloudLoginListener {}
