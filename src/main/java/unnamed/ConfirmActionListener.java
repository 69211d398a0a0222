package unnamed;

public class ConfirmActionListener {}
