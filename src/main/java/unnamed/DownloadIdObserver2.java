package unnamed;

public class DownloadIdObserver2 {}
