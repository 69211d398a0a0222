package unnamed;

/** WebViewSetup under the name the news web page uses. */
public class WebViewInitializer extends WebViewSetup {
}
