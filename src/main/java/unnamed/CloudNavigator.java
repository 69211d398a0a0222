package unnamed;

public class CloudNavigator {}
