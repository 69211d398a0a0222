package unnamed;

/**
 * An entry that ViewCache keeps for a scene: an export item or the download of a video ad.
 */
public interface ConfigSource {
}
