package unnamed;

public class CardMediaRequestCallback {}
