package unnamed;

public class DownloadTaskList {}
