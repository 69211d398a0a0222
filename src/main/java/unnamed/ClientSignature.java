package unnamed;

public class ClientSignature {}
