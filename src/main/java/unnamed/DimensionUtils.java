package unnamed;

public class DimensionUtils extends DensityUtil {
}
