package unnamed;

public class ChannelRequest {}
