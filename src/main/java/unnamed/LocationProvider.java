/*
 * Supplies a latitude and a longitude as doubles.
 */
package unnamed;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
