package unnamed;

public class DownloadRequestBuilder {}
