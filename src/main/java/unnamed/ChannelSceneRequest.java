package unnamed;

public class ChannelSceneRequest {}
