package unnamed;

/**
 * How LocationHost locates: the update interval (negative: one fix only), the distance that
 * counts as a move, and the coordinate system of the results.
 */
public class LocationOptions {
    private long interval = -1L;
    private float minDistance;
    private String coordSystem = "WGS84";

    public LocationOptions setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationOptions setMinDistance(float minDistance) {
        this.minDistance = minDistance;
        return this;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public LocationOptions setCoordSystem(String coordSystem) {
        this.coordSystem = coordSystem;
        return this;
    }

    public String getCoordSystem() {
        return coordSystem;
    }
}
