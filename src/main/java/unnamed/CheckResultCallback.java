package unnamed;

public class CheckResultCallback {}
