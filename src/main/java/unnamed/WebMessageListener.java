package unnamed;

/** WebMessageHandler under the name the detail page uses. */
public interface WebMessageListener extends WebMessageHandler {
}
