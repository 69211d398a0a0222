package unnamed;

/** Receives the image addresses of a page and the bytes of its images, from the web view. */
public interface WebImageDataListener extends ImageQueryListener {
}
