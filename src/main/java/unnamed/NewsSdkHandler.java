package unnamed;

/** The news SDK's app event receiver: forwards its events to the browser's statistics. */
public class NewsSdkHandler extends StatisticsBridge {
}
