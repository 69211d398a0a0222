package unnamed;

public class ContinueClickListener {}
