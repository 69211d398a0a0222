package unnamed;

import android.os.Binder;

import com.qihoo.sdk.report.network.SurvivalService;

/**
 * Only holds its SurvivalService and defines no calls of its own.
 */
public class SurvivalBinder extends Binder {

    final SurvivalService service;

    public SurvivalBinder(SurvivalService service) {
        this.service = service;
    }
}
