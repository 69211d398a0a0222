package unnamed;

/**
 * The thread-pool lanes of TaskPriority, under the name the image viewer uses for its decode and
 * save tasks.
 */
public final class ImageCachePolicy {
    public static final TaskPriority HEAVY = TaskPriority.HEAVY;

    private ImageCachePolicy() {
    }
}
