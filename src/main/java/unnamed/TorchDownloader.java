package unnamed;

/** TorchManager under the name the splash and ad templates use. */
public class TorchDownloader extends TorchManager {
}
