/*
 * Performs location attempts on the host handler: each run refreshes the host, scans cells, WiFi
 * and beacons, reuses the host's cached fix when the scan is similar enough, and otherwise calls
 * locate, which tries offline lookup, the network engine, a second offline lookup and a CDMA fix
 * in that order. In continuous mode (onceMode false) every run reposts itself with a delay from
 * scheduleNext until stop sets cancelled. Results pass through handleLocation, which filters by
 * distance, tracks stillness in staticCount and hands off to notifyLocation. System fixes enter
 * through onSystemLocation and, via lastFixTime, hold back scan results while recent. errorCode is
 * shared state written during scanning and locating and read when an error is delivered.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.norbelix.mobile.lbs.location.InnLooperThread;
import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LocationTask implements Runnable {
    /**
     * Subtracted from the configured interval to form the base delay in scheduleNext, in
     * milliseconds.
     */
    private static final int LOCATION_REFRESH_INTERVAL = 3000;
    /**
     * Lowest delay used when there is no recent fix and the device is not static.
     */
    private static final int LOCATION_MIN_INTERVAL = 3000;
    /**
     * Extra delay added in scheduleNext; halved in high-accuracy mode when a recent fix exists.
     */
    private static final int FIX_TASK_INTERVAL = 20000;
    /**
     * Added to the base delay instead of using the interval when errorCode is 30008 and no recent
     * fix exists.
     */
    private static final int MOCK_TASK_INTERVAL = 20000;

    LocationListener2 listener;
    LocationOptions options;
    private Handler handler;
    private Looper looper;
    private LocationHost host;
    private BeaconScanResult lastScanResult;
    private QHLocation lastLocation;
    private GpsWatchdog gpsWatchdog;
    /**
     * elapsedRealtime of the last accepted system fix, set in onSystemLocation and compared in
     * hasRecentFix.
     */
    private long lastFixTime;

    private boolean cancelled = false;
    Context appContext;
    /**
     * Last error seen; reset to 0 only after a successful locate, and read when a null result is
     * delivered.
     */
    int errorCode;
    /**
     * 3 * 60 * 1000 = 180000 ms, passed to isOfflineExpired to decide whether offline data may
     * still be used.
     */
    private int offlineMaxAge = 3 * 60 * 1000;
    /**
     * Holds at most five of the latest handled locations, oldest first; the first one is the
     * reference for stillness.
     */
    private LinkedList<QHLocation> recentLocations = new LinkedList<QHLocation>();

    /**
     * Defaults to true, so a task runs once and stops unless this is cleared before start, which
     * also decides whether a GPS watchdog is created.
     */
    boolean onceMode = true;
    /**
     * Counts consecutive handled locations that stayed within 30 m of the oldest recent one; any
     * larger move resets it to 0.
     */
    private int staticCount = 0;

    private int stopScanDelay = 8000;

    LocationTask(LocationListener2 listener, LocationOptions options,
                 LocationHost host, Looper looper) {
        this.listener = listener;
        this.options = options;
        this.host = host;
        this.appContext = host.getContext();

        // Falls back to the host worker thread's looper; if that is also null, handler stays null
        // and notifyLocation calls the listener directly on the calling thread.
        if (looper == null) {
            looper = host.workerThread.getLooper();
        }

        if (looper != null) {
            this.handler = new Handler(looper);
        }

        this.looper = looper;

        if (MLog.isEnabled()) {
            MLog.log("" + options);
        }
    }

    private boolean isNotHighAccuracy() {
        return options.getMode() != LocationMode.Hight_Accuracy;
    }

    /**
     * The watchdog exists only in continuous mode with GPS enabled, which also makes hasRecentFix
     * able to return true; the run itself is posted to the host handler, not to the listener's
     * looper.
     */
    public final void start() {
        if (!onceMode) {
            if (options.isGpsEnabled()) {
                gpsWatchdog = new GpsWatchdog(this, looper,
                        host);
            }
        }

        try {
            host.getHandler().post(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (MLog.isEnabled()) {
            MLog.log("LocationTask start, onceLocationMode=" + onceMode);
        }
    }

    /**
     * Sets the flag checked by run, scheduleNext and notifyLocation, so callbacks already queued
     * on the host handler return early; notifications already posted to the listener handler are
     * still delivered.
     */
    public final void stop() {
        cancelled = true;
        if (gpsWatchdog != null) {
            gpsWatchdog.stop();
            gpsWatchdog = null;
        }
        MLog.log("LocationTask close");
    }

    private boolean isStaticEnough() {
        // Threshold is 10 outside high-accuracy mode and 35 in it; for example 11 consecutive
        // still fixes make a lower-accuracy task static.
        int cnt = isNotHighAccuracy() ? 10 : 35;
        return staticCount > cnt;
    }

    /**
     * Worked example with interval 10000: base is 7000; with a recent fix in high accuracy and not
     * static it becomes 17000; with no recent fix and not static it becomes 10000, or 27000 when
     * errorCode is 30008. With interval 2000 the base drops to 0 and a no-fix, non-static run
     * waits 3000.
     */
    private void scheduleNext() {
        if (onceMode) {
            return;
        }
        if (cancelled) {
            MLog.log("locaiton task canceled");
            return;
        }

        long ms = 0;

        long msBase = options.getInterval() - LOCATION_REFRESH_INTERVAL;
        // A negative base, from an interval under 3000, leaves the delay at 0.
        if (msBase >= 0) {
            ms = msBase;
        }

        // 近期存在定位结果
        if (this.hasRecentFix()) {
            // 近期位置稳定
            if (isStaticEnough()) {
                ms += FIX_TASK_INTERVAL;
            }
            // 非高精度模式
            else if (this.isNotHighAccuracy()) {
                ms += FIX_TASK_INTERVAL;
            }
            // 高精模式
            else {
                ms += FIX_TASK_INTERVAL / 2;
            }
        }
        // 近期不存在定位结果
        else {
            // 近期位置稳定
            if (isStaticEnough()) {
                ms += FIX_TASK_INTERVAL;
            } else {
                // Keeps the base so the 30008 case can add to it after ms is replaced by the
                // interval.
                long offset = ms;
                ms = options.getInterval();
                if (ms < LOCATION_MIN_INTERVAL) {
                    ms = LOCATION_MIN_INTERVAL;
                }
                if (errorCode == 30008) {
                    ms = offset + MOCK_TASK_INTERVAL;
                }
            }
        }

        // Final floor: no branch schedules sooner than the configured interval.
        if (ms < options.getInterval()) {
            ms = options.getInterval();
        }
        if (MLog.isEnabled()) {
            MLog.log("schedule interval:" + ms);
        }
        try {
            // Reposting this same object is what keeps continuous mode running; each run schedules
            // the next one from its finally block.
            host.getHandler().postDelayed(this, ms);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void run() {
        try {
            if (cancelled) {
                MLog.log("locaiton task canceled");
                return;
            }

            MLog.log("run locaiton task");

            try {
                // Host refresh and the watchdog check have their own catch so a failure there does
                // not skip the scan below.
                host.refresh();

                // 定期检查GPS状态, 排除GPS异常
                if (!onceMode && options.isGpsEnabled()) {
                    // A watchdog not healthy within the GPS timeout plus one minute is reset.
                    long maxAge = options.getGpsTimeout() + 60000L;
                    if (gpsWatchdog != null && !gpsWatchdog.isHealthy(maxAge)) {
                        MLog.log("gps reset");
                        gpsWatchdog.reset(true);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            QHLocation l = null;

            try {
                if (MLog.isEnabled()) {// ibeacon
                    MLog.log("ibeacon" +
                            " ---- sdk " + "startTime_test" + " ==== " +
                            System.currentTimeMillis());
                }

                boolean beaconsLike = true;// beacon scenes if alike
                l = null;// net location or offline location

                BeaconScanResult beaconScanResult = new BeaconScanResult();
                // A fresh scan is requested only while no scan result has been kept yet.
                boolean needFresh = this.lastScanResult == null;
                ConcurrentHashMap<String, Map<Long, BeaconRecord>> mLatestBeacons = this
                        .getLatestBeacons();
                this.host.engine.scan(beaconScanResult, needFresh, options.getInterval(),
                        options.isBeaconsEnabled());

                // These checks only ever set errorCode and run in order, so a later match wins: no
                // signals overrides the permission error, which overrides the SIM error, which
                // overrides the cell error.
                if (beaconScanResult.hasCellError()) {
                    errorCode = 30007;
                }

                if (beaconScanResult.hasSimError()) {
                    errorCode = 30006;
                }

                if (beaconScanResult.hasPermissionError()) {
                    errorCode = 30005;
                }

                // When the previous run ended with 30008 and the new scan is at least 0.99 similar
                // to the last kept one, nothing is attempted, l stays null and the same error is
                // reported again.
                if (!beaconScanResult.hasSignals()) {
                    errorCode = 30003;
                } else if (errorCode == 30008 &&
                        lastScanResult != null
                        && beaconScanResult.isSimilar(lastScanResult, 0.99f, 0.99f)) {
                } else {
                    // The scan is kept as lastScanResult only when it is actually used; the
                    // offline update in handleLocation reads it.
                    lastScanResult = beaconScanResult;

                    ConcurrentHashMap<String, Map<Long, BeaconRecord>> mCurrentBeacons = this
                            .getCurrentBeacons();
                    if (MLog.isEnabled()) {
                        Log.d("ibeacon", " ---- beaconsLike" + " currentBeacons size "
                                + " =====  " + mCurrentBeacons.size());
                    }
                    boolean isWGS84 = "WGS84".equals(options.getCoorType());
                    if (isWGS84)
                    {
                        beaconScanResult.wgs84 = true;
                    } else {
                        beaconScanResult.wgs84 = false;
                    }

                    beaconScanResult.precisionLevel = options.getPrecision();

                    if (cancelled) {
                        MLog.log("locaiton task canceled");
                    } else {

                        // The stop-scan task is posted only when beacons are usable: after 5 s in
                        // continuous fast-stop mode, 8 s otherwise.
                        if (this.canUseBeacons() && !this.isBeaconManagerUnavailable()) {

                            if (!onceMode && options.isFastStopScan()) {
                                stopScanDelay = 5000;// stop_scan_delay = 5s
                            } else {
                                stopScanDelay = 8000;// stop_scan_delay = 8s
                            }

                            if (MLog.isEnabled()) {
                                MLog.log("ibeacon" +
                                        " ---- stop_scan_delay =====" + " " +
                                        stopScanDelay);
                            }
                            this.host.getHandler().postDelayed(
                                    new StopScanTask(this, beaconScanResult),
                                    stopScanDelay);
                        }

                        // get beaconsLike
                        if (this.canUseBeacons() && !this.isBeaconManagerUnavailable()) {
                            // Uses getHighSimilarity outside high-accuracy mode and
                            // getLowSimilarity in it, comparing the latest and current beacon
                            // snapshots.
                            beaconsLike = beaconScanResult.isSimilar(mLatestBeacons, mCurrentBeacons,
                                    this.isNotHighAccuracy() ? options.getHighSimilarity()
                                            : options.getLowSimilarity());

                            if (MLog.isEnabled()) {
                                MLog.log("ibeacon" +
                                        " ----  beaconsLike" + "  =======" + " " +
                                        beaconsLike);
                            }
                        }

                        // if close
                        if (options.isBeaconsEnabled() && !beaconsLike) {
                            l = null;
                        } else {
                            // beacon or button no changed
                            BeaconScanResult cachedScan = this.host.getCachedScan();
                            l = this.host.getCachedLocation();

                            if (cachedScan != null && l != null) {
                                float nochangedFactor;
                                // The once-factor applies only after a location has been notified
                                // and outside high-accuracy mode; otherwise the regular factor is
                                // used.
                                if (lastLocation != null && isNotHighAccuracy()) {
                                    nochangedFactor = options.getNoChangeFactorOnce();
                                } else {
                                    nochangedFactor = options.getNoChangeFactor();
                                }
                                if (beaconScanResult.isSimilar(cachedScan, nochangedFactor,
                                        nochangedFactor)) {
                                    // A cached location is reused for up to 24 hours, but only one
                                    // minute for types 6 and 7 (type 7 is what locateByCdma
                                    // assigns); reuse refreshes its time.
                                    long maxAge = 24 * 3600 * 1000;
                                    if (l.getType() == 6 || l.getType() == 7) {
                                        maxAge = 1 * 60 * 1000;
                                    }
                                    if (LocationCache.getAge(l) < maxAge) {
                                        if (MLog.isEnabled()) {
                                            MLog.log("wifi no changed");
                                        }
                                        l.refreshTime();
                                    } else {
                                        if (MLog.isEnabled()) {
                                            MLog.log("cache outdate:" + maxAge);
                                        }
                                        l = null;
                                    }
                                } else {
                                    if (MLog.isEnabled()) {
                                        MLog.log("nochangedFactor:" + nochangedFactor);
                                    }
                                    l = null;
                                }
                            } else {
                                l = null;
                            }

                            if (MLog.isEnabled()) {
                                if (l == null || (l != null && l.getRadioInfo() == null)) {
                                } else {
                                    MLog.log("ibeacon" +
                                            " ----  beaconsLike is true " +
                                            " Cache Beacon Location ----" + " " +
                                            l.getRadioInfo().toString());
                                }
                            }

                        }
                        /** ibeacon if scene alike */
                        if (mCurrentBeacons.size() > 1 || mLatestBeacons.size() > 1) {
                            if (l != null && l.getRadioInfo() == null) {
                                l = null;
                            }
                        }

                        if (l != null) {// if cached
                            if (MLog.isEnabled()) {
                                MLog.log("ibeacon" +
                                        " ---- sdk " + "endTime_test" + " 1" +
                                        " ==== " + System.currentTimeMillis());
                            }
                        } else if (cancelled) {
                            MLog.log("locaiton task canceled");
                        } else {
                            // On success errorCode is cleared and the result cached with its scan;
                            // a result with extra data also becomes LocationHost.lastLocation,
                            // which handleLocation uses to borrow address data.
                            l = locate(beaconScanResult);
                            if (l != null) {
                                errorCode = 0;
                                this.host.cacheLocation(l, beaconScanResult);
                                if (l.hasExtra()) {
                                    LocationHost.lastLocation = l;
                                }
                            }
                        }
                    }
                }

                // While a recent system fix exists, scan results are neither delivered nor used
                // for the stillness count.
                if (!hasRecentFix()) {
                    handleLocation(l);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleLocation(null);
            } finally {
                // Runs even after an exception, so once mode always stops and continuous mode
                // always reschedules.
                if (onceMode) {
                    stop();
                } else {
                    scheduleNext();
                }
            }

            if (MLog.isEnabled()) {
                try {
                    LocationManager locationManager = host.locationManager;
                    MLog.log("LocationManager status gps="
                            + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            + ",network="
                            + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    );
                    MLog.log("LocationManager status isNetAvailable="
                            + host.engine.isNetworkAvailable()
                            + ",isWifiEnable="
                            + host.engine.isWifiEnabled()
                    );
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            // Any failure outside the inner handling stops the task for good.
            e.printStackTrace();
            this.stop();
        }
    }

    /**
     * 近期是否存在定位结果?
     */
    private boolean hasRecentFix() {
        boolean result = false;
        if (gpsWatchdog != null) {
            long now = SystemClock.elapsedRealtime();
            // 开启GPS功能 && 距上次定位时间小于有效期
            if (options.isGpsEnabled() && ((now - lastFixTime) < options.getFixValidDuration())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Rescans into the given result with the force flag, then tries each source in order and
     * returns the first non-null location; on total failure it returns null with errorCode set by
     * the engine, or 20001 when no network is available.
     */
    QHLocation locate(BeaconScanResult beaconScanResult) {
        this.host.engine.scan(beaconScanResult, true);

        // offline scene
        if (options.isOfflineEnabled() && beaconScanResult.hasCells()) {
            QHLocation loc = getOfflineLocation(beaconScanResult);

            if (loc != null) {
                MLog.log("offlineLocation cell");
                return loc;
            }
        }

        // network scene
        if (host.engine.isNetworkAvailable()) {
            // request location from engine
            HttpHelper.timeoutMs = options.getTimeoutMs();
            LocationEngine locationEngine = new LocationEngine();
            QHLocation l = locationEngine.locate(beaconScanResult,
                    options.isNeedAddress(),
                    options.getLocType(),
                    host.engine.isWifiEnabled()
            );

            // ibeacon
            if (MLog.isEnabled()) {
                MLog.log("ibeacon" +
                        " ---- sdk " + "endTime_test" + " 2" +
                        " ==== " + System.currentTimeMillis());
            }

            if (l != null) {
                return l;
            }

            errorCode = LocationEngine.errorCode;
        }
        // no network access
        else {
            errorCode = 20001;
        }

        if (options.isOfflineEnabled() &&
                !beaconScanResult.hasCells() && errorCode != 30008) {
            QHLocation loc = getOfflineLocation(beaconScanResult);

            if (loc != null) {
                MLog.log("offlineLocation wifi");
                errorCode = 0;
                return loc;
            }
        }
        // try cdma location
        if (beaconScanResult.cdma != null) {
            if (beaconScanResult.cdma.isValid()) {
                QHLocation loc = locateByCdma(beaconScanResult);

                if (loc != null) {
                    MLog.log("cdma location");
                    errorCode = 0;
                    return loc;
                }
            }
        }

        return null;
    }

    /**
     * Takes latitude and longitude from the first two array entries; a zero in either is treated
     * as no fix. The result is tagged type 7.
     */
    private static QHLocation locateByCdma(BeaconScanResult beaconScanResult) {
        try {
            if (beaconScanResult.cdma != null) {
                double[] gGps = beaconScanResult.cdma.getLatLng();

                if (gGps != null && gGps.length > 1) {
                    double lat = gGps[0];
                    double longt = gGps[1];
                    if (lat != 0 && longt != 0) {
                        QHLocation l = new QHLocation(LocationManager.NETWORK_PROVIDER);
                        l.setLatitude(lat);
                        l.setLongitude(longt);
                        l.setType(7);
                        l.refreshTime();
                        return l;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private boolean canUseBeacons() {
        BeaconManager beaconManager = BeaconManager.getInstance(appContext);
        return beaconManager != null && options.isBeaconsEnabled() &&
                beaconManager.isScanning() && beaconManager.isReady();
    }

    /**
     * BeaconManager 是否不可用
     */
    private boolean isBeaconManagerUnavailable() {
        return BeaconManager.getInstance(appContext) == null;
    }

    /**
     * Builds a new map on every call, so it is empty whenever beacons cannot be used, and
     * otherwise holds the manager's latest beacons.
     */
    final ConcurrentHashMap<String, Map<Long, BeaconRecord>> getLatestBeacons() {

        ConcurrentHashMap<String, Map<Long, BeaconRecord>> mLatestBeacons = new ConcurrentHashMap<String, Map<Long, BeaconRecord>>();

        if (this.canUseBeacons()) {
            if (!mLatestBeacons.isEmpty()) {
                mLatestBeacons.clear();
            }
            if (!isBeaconManagerUnavailable()) {
                mLatestBeacons.putAll(BeaconManager.getInstance(appContext).getLatestBeacons());
            }

            if (MLog.isEnabled()) {
                Log.d("ibeacon", " ---- beaconsLike" + " mLatestBeacons size" + " ===== " + " " +
                        mLatestBeacons.size());
            }

        }
        return mLatestBeacons;
    }

    /**
     * Returns an empty new map when the manager is unavailable.
     */
    final ConcurrentHashMap<String, Map<Long, BeaconRecord>> getCurrentBeacons() {
        ConcurrentHashMap<String, Map<Long, BeaconRecord>> currentBeacons = isBeaconManagerUnavailable() ?
                new ConcurrentHashMap<String, Map<Long, BeaconRecord>>() :
                BeaconManager.getInstance(appContext).getCurrentBeacons();

        return currentBeacons;
    }

    /**
     * Each key becomes key@tag, for example "k@GCJ02", so offline lookups are separated by
     * coordinate type.
     */
    private static List<String> toSignalKeys(List<SignalEntry> signals, String coorTag) {
        List<String> res = new ArrayList<String>();

        for (SignalEntry signal : signals) {
            res.add(signal.getKey() + "@" + coorTag);
        }

        return res;
    }

    /**
     * Returns null while the offline data is past offlineMaxAge. A configured coordinate type is
     * tried alone; with none configured, GCJ02 is tried first and WGS84 only if that finds
     * nothing.
     */
    private QHLocation getOfflineLocation(BeaconScanResult firstParam) {
        QHLocation l = null;

        if (MLog.isEnabled()) {
            MLog.log("getOfflineLocation:" + firstParam);
        }

        boolean loc = host.engine.isOfflineExpired(offlineMaxAge);

        if (loc) {
            if (MLog.isEnabled()) {
                MLog.log("getOfflineLocation loc :" + loc);
            }
            l = null;
        } else {
            String coorTag = options.getCoorType();

            if (coorTag != null) {
                l = locateOffline(firstParam, coorTag);
            } else {
                l = locateOffline(firstParam, "GCJ02");
                if (l != null) {
                    if (MLog.isEnabled()) {
                        MLog.log("getOfflineLocation coorTypeGcj02 l = " + l);
                    }
                } else {
                    l = locateOffline(firstParam, "WGS84");

                    if (MLog.isEnabled()) {
                        MLog.log("getOfflineLocation coorTypeWgs84 l = " + l);
                    }
                }

            }
        }

        return l;
    }

    /**
     * The resolver fills loc; the result is rejected when a positive maxAccuracy is set and the
     * accuracy exceeds it, and an empty source is set to the tag used for the lookup.
     */
    private QHLocation locateOffline(BeaconScanResult firstParam, String coorTag) {

        QHLocation l = null;

        List<String> wifis = LocationTask.toSignalKeys(firstParam.wifiSignals, coorTag);
        List<String> cells = LocationTask.toSignalKeys(firstParam.cellSignals, coorTag);
        QHLocation loc = new QHLocation(LocationManager.NETWORK_PROVIDER);

        if (host.locator.resolve(wifis, cells, loc, options.isNeedAddress())) {
            if (options.getMaxAccuracy() > 0 && loc.getAccuracy() > options.getMaxAccuracy()) {
            } else {
                loc.refreshTime();

                if (loc.getSource() == null || loc.getSource().isEmpty()) {
                    loc.setSource(coorTag);
                }

                l = loc;
            }
        }
        return l;
    }

    /**
     * Null or NaN coordinates are delivered as errors, NaN with errorCode 100. A valid fix is
     * cached, notified if it is a GPS fix or moved at least minDistance, may refresh offline data,
     * and then updates the stillness history.
     */
    private void handleLocation(QHLocation l) {
        try {
            if (l == null) {
                notifyLocation(null);
            } else if (Double.isNaN(l.getLatitude()) || Double.isNaN(l.getLongitude())) {
                errorCode = 100;
                notifyLocation(null);
            } else {
                // When an address is wanted, a fix without one borrows the address of the global
                // last location if the two lie within 500 m.
                if (options.isNeedAddress() && !l.hasExtra() && LocationHost.lastLocation != null) {
                    if (LocationHost.lastLocation.distanceTo(l) < 500) {// 500m
                        l.setExtra(LocationHost.lastLocation.getExtra());
                    }
                }

                // save cache
                host.cacheLocation(l);
                // With no previous location the distance stays Integer.MAX_VALUE, so the first fix
                // always passes the minDistance check and the 30 m offline-update check.
                double distance = Integer.MAX_VALUE;
                if (lastLocation != null) {
                    if (l == lastLocation) {
                        distance = 0;
                    } else {
                        distance = l.distanceTo(lastLocation);
                    }
                    if (MLog.isEnabled()) {
                        MLog.log("distance to last location:" + distance);
                    }
                }

                if (l.isGpsFix() || distance >= options.getMinDistance()) {
                    lastLocation = l;
                    notifyLocation(l);
                } else {
                    if (MLog.isEnabled()) {
                        MLog.log("discard notify location: distance=" + distance + ", minDistance=" + options.getMinDistance());
                    }
                }
                // Offline data is updated only after a move over 30 m, for types other than 6 and
                // 7, with offline mode on and a scan no older than 7 seconds.
                if (distance > 30 && l.getType() != 6 && l.getType() != 7 && options.isOfflineEnabled()
                        && lastScanResult != null
                        && SystemClock.elapsedRealtime() - lastScanResult.timestamp <= 7000) {

                    String coorTag = l.getSource();

                    List<String> wifis = LocationTask.toSignalKeys(lastScanResult.wifiSignals, coorTag);
                    List<String> cells = LocationTask.toSignalKeys(lastScanResult.cellSignals, coorTag);

                    if (MLog.isEnabled()) {
                        MLog.log("update offlineLocaiton");
                    }
                    host.locator.resolve(wifis, cells, l);
                }

                boolean isStatic = false;
                // analyze is static
                if (!recentLocations.isEmpty()) {
                    // Stillness compares with the oldest kept location: 25 m away counts as static
                    // and increments staticCount, 31 m resets it.
                    QHLocation cl = recentLocations.getFirst();
                    double d = 0;
                    if (l != cl) {
                        d = l.distanceTo(cl);
                    }
                    isStatic = !(d > 30);
                }

                // Removing before adding keeps the list at five entries.
                if (recentLocations.size() >= 5) {
                    recentLocations.removeFirst();
                }
                recentLocations.addLast(l);

                if (isStatic) {
                    staticCount++;
                    if (MLog.isEnabled()) {
                        MLog.log("staticCount=" + staticCount);
                    }
                } else {
                    staticCount = 0;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing once cancelled. With a handler, delivery is posted to the listener's looper;
     * otherwise the listener is called directly, with errorCode for a null location.
     */
    final void notifyLocation(QHLocation l) {
        try {
            if (cancelled) {
                return;
            }
            if (MLog.isEnabled()) {
                MLog.log("beacon notifyReceivedLocation: " + l + ",errorCode:"
                        + errorCode);
            }
            if (this.handler != null) {
                this.handler.post(new NotifyLocationTask(this, l));
            } else if (l != null) {
                this.listener.onReceiveLocation(l);
            } else {
                this.listener.onLocationError(errorCode);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Copies the system fix tagged WGS84, converts it to GCJ02 when that type is configured, or,
     * with no type configured, when mcc is 460 or, without an mcc, when the point lies inside the
     * coordinate box below. A failed conversion drops the fix; an accepted one updates
     * lastFixTime, becomes type 1 with the given status, and goes through handleLocation.
     */
    final void onSystemLocation(Location l, int type) {
        QHLocation qhlocation = new QHLocation(l.getProvider());
        qhlocation.set(l);
        qhlocation.setSource("WGS84");
        String coorType = options.getCoorType();
        boolean convert = false;
        if ("GCJ02".equals(coorType)) {
            convert = true;
        } else if (coorType == null) {
            boolean inChina = false;
            int mcc = host.engine.getMcc();

            if (mcc != 0) {
                inChina = (mcc == 460);
            } else {
                double lat = l.getLatitude();
                double lon = l.getLongitude();

                // For example longitude 116.4 with latitude 39.9 lies inside the box and is
                // converted, while longitude 2.35 lies outside.
                inChina = !(lon < 72.004 || lon > 137.8347
                        || lat < 0.8293 || lat > 55.8271);
            }
            convert = inChina;
        }

        if (convert) {
            if (!InnLooperThread.convertWgs84ToGcj02(qhlocation)) {
                qhlocation = null;
            }
        }

        if (qhlocation != null) {
            lastFixTime = SystemClock.elapsedRealtime();
            qhlocation.setStatus(type);
            qhlocation.setType(1);
            this.handleLocation(qhlocation);
        }
    }
}
