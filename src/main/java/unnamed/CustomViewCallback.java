package unnamed;

public class CustomViewCallback {}
