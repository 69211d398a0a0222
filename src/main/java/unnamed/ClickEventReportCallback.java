package unnamed;

public class ClickEventReportCallback {}
