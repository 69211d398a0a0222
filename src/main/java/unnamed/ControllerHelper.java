package unnamed;

public class ControllerHelper {}
