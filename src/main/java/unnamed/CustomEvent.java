package unnamed;

public class CustomEvent {}
