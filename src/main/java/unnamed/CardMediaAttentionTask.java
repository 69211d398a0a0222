package unnamed;

public class CardMediaAttentionTask {}
