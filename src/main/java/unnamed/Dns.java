package unnamed;

public interface Dns {}
