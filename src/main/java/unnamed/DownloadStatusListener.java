package unnamed;

public interface DownloadStatusListener {}
