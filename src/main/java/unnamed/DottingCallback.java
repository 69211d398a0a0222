package unnamed;

public class DottingCallback {}
