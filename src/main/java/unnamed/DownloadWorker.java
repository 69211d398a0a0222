package unnamed;

public class DownloadWorker {}
