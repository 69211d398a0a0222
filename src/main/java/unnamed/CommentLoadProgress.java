package unnamed;

/**
 * Progress of a comment page load: how many comments have arrived.
 */
public class CommentLoadProgress {
    public final int loaded;

    public CommentLoadProgress(int loaded) {
        this.loaded = loaded;
    }
}
