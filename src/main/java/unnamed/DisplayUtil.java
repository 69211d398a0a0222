package unnamed;

/**
 * Density conversions of DensityUtil, under the name some views use.
 */
public class DisplayUtil extends DensityUtil {
}
