package unnamed;

public class ContainerView3037FromIconListener {}
