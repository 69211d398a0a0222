package unnamed;

public class CenterClickListener {}
