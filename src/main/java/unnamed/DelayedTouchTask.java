package unnamed;

public class DelayedTouchTask {}
