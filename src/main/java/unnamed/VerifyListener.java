package unnamed;

/** Told the result of a URL safety check; no caller listens yet, so it declares nothing. */
public interface VerifyListener {
}
