package unnamed;

public class DelayedShowResult {}
