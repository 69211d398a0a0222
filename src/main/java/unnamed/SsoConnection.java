/*
 * Tracks one AccountServiceClient connection through two flags set by the client's callbacks.
 * pause marks the connection ready, start and seekTo mark it not ready, and all three, like close,
 * mark it closed. SsoAccountApi reads these flags to decide whether to call the engine or
 * reconnect.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * SSO 连接状态
 */
class SsoConnection implements PlaybackController {
	private boolean ready;
    private boolean closed;
    private final AccountServiceClient engine;
    final SsoAccountApi owner;
    
    SsoConnection(SsoAccountApi owner, Context context, Looper looper) {
    	this.owner = owner;
        this.engine = new AccountServiceClient(context, this, looper);
    }

    public boolean isReady() {
        return ready;
    }

    public void close() {
        ready = false;
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    AccountServiceClient getEngine() {
        return engine;
    }

	@Override
	public void seekTo(int code) {
		ready = false;
        closed = true;
	}

	@Override
	public void start() {
		ready = false;
        closed = true;
	}

	@Override
	public void pause() {
		ready = true;
        closed = true;
	}
}
