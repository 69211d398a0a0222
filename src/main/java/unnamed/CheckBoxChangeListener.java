package unnamed;

public class CheckBoxChangeListener {}
