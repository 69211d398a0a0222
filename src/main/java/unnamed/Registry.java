package unnamed;

/**
 * The ReleaseManager under the name the third-party grids use; getInstance() is ReleaseManager's.
 */
public class Registry extends ReleaseManager {
}
