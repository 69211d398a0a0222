/*
 * Holds one reverse-geocode request: the point, the options sent with it and cacheRadius. It also
 * decides whether a new request matches a cached one closely enough to reuse that result.
 */
package unnamed;

import android.location.Location;

public class GeoCoordinate {

    double latitude;
    double longitude;

    int mode;
    int poiNum;

    String coordSystem;

    boolean globalSearch;
    double cacheRadius;
    String language;


    public GeoCoordinate() {
        mode = 1;
        poiNum = 3;//返回poi个数,默认3个
        coordSystem = "GCJ02";//输入坐标系
        globalSearch = false;//全局搜索
        cacheRadius = 0.0D;
        language = "";
    }

    public GeoCoordinate setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    /**
     * True only when the points are at most radius metres apart and mode, poiNum, coordSystem and
     * globalSearch all agree. language is not compared. Any exception, such as a null coord, gives
     * false.
     */
    boolean matchesCached(GeoCoordinate coord, double radius) {
        try {
            if (isWithin(coord, radius) && mode == coord.mode && poiNum == coord.poiNum
                    && equalsNullable(coordSystem, coord.coordSystem)
                    && globalSearch == coord.globalSearch) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    double distanceTo(GeoCoordinate coord) {
        // distanceBetween writes the distance in metres into the first slot of the array.
        float[] justMyself = new float[1];
        Location.distanceBetween(latitude, longitude, coord.latitude, coord.longitude, justMyself);
        return justMyself[0];
    }

    private static boolean equalsNullable(String x, String y) {
        // Identity covers two nulls and the same instance; one null alone gives false.
        if (x == y) {
            return true;
        }
        if (x == null || y == null) {
            return false;
        }
        return x.equals(y);
    }

    private boolean isWithin(GeoCoordinate coord, double radius) {
        return distanceTo(coord) <= radius;
    }


}
