package unnamed;

public interface DownloadCallback {}
