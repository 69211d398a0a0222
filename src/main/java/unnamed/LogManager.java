package unnamed;

/**
 * Module loggers of the news portal; the same loggers as Logger.getLogger.
 */
public class LogManager {

    public static Logger getLogger(String module) {
        return Logger.getLogger(module);
    }
}
