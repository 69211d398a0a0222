package unnamed;

public class DownloadNotifier2 {
}
