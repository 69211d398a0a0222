/* Stand-in for the cloud config and update servers, answered from stubs/standin/data; see StandInServer. */
package standin;

import java.io.IOException;

final class ConfigService implements StandInServer.Service {

    @Override
    public String[] hosts() {
        return new String[0];
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        return null;
    }
}
