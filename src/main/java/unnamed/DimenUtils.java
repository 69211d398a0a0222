package unnamed;

public class DimenUtils extends DensityUtil {
}
