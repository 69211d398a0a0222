package unnamed;

public class CustomDialog {}
