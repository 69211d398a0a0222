package unnamed;

import android.graphics.Path;

import com.qihoo.expressbrowser.chargingprotect.ChargingView;

public class ChargingParticle {
    public Path path;
    public float progress;
    final ChargingView view;
    public float scale;
    // Half the size of the square the bubble bitmap is drawn in (named speed by ChargingView).
    public float speed;
    public long startTime;
    public int state;

    private ChargingParticle(ChargingView view) {
        this.view = view;
        this.scale = 1.0F;
        this.startTime = 0L;
        this.state = 0;
    }

    public ChargingParticle(ChargingView view, ChargingPlaceholder placeholder) {
        this(view);
    }
}
