package unnamed;

/**
 * The owner of an image whose alpha AlphaFadeListener sets when a fade ends; the listener calls
 * nothing on it.
 */
public interface ImageAlphaHost {
}
