package unnamed;

public class DownloadsProviderContract {}
