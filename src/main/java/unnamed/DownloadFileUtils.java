package unnamed;

public class DownloadFileUtils {}
