package unnamed;

/**
 * Where a clicked comment image sits, passed along with CommentActionListener.onImageClicked.
 * No caller reads it yet.
 */
public class PosConfig {
}
