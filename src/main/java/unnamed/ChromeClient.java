package unnamed;

public class ChromeClient {}
