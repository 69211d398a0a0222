package unnamed;

public class DisplayUtils2 extends DensityUtil {
}
