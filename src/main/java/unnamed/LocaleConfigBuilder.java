/*
 * Builds a DirectionFormatter for the text direction of the default locale. It returns the shared
 * rtl or ltr instance when the settings are the defaults, and a new instance otherwise.
 */
package unnamed;

import java.util.Locale;

public final class LocaleConfigBuilder {
    private boolean isRtl;
    private int variant;
    private TextFilter style;

    public LocaleConfigBuilder() {
        applyLocale(DirectionFormatter.isLocaleRtl(Locale.getDefault()));
    }

    private void applyLocale(boolean isRtl) {
        this.isRtl = isRtl;
        this.style = DirectionFormatter.defaultEstimator;
        this.variant = 2;
    }

    private static DirectionFormatter resolveDirection(boolean isRtl) {
        return isRtl ? DirectionFormatter.rtl : DirectionFormatter.ltr;
    }

    public DirectionFormatter build() {
        // The constructor always sets variant 2 and the default estimator, and nothing else
        // changes them, so this test always passes and build returns one of the shared instances.
        if (this.variant == 2 && this.style == DirectionFormatter.defaultEstimator) {
            return resolveDirection(this.isRtl);
        }
        return new DirectionFormatter(this.isRtl, this.variant, this.style);
    }
}
