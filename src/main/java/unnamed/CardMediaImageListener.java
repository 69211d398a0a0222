package unnamed;

public class CardMediaImageListener {}
