package unnamed;

public class CallbackAdapter {}
