package unnamed;

public class DateFormatter2 {}
