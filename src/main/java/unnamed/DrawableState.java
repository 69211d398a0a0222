package unnamed;

public class DrawableState {}
