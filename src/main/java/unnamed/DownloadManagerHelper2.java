package unnamed;

public class DownloadManagerHelper2 {}
