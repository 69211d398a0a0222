/*
 * Shared singleton condition whose default match is true when the default locale's layout
 * direction equals 1, checked on each call.
 */
package unnamed;

import java.util.Locale;

class DefaultLocaleCondition extends ConditionalCharMatcher{
    static final DefaultLocaleCondition INSTANCE = new DefaultLocaleCondition();

    DefaultLocaleCondition(){
        super(null);
    }

    @Override
    protected boolean defaultMatch(){
        return LayoutDirectionUtil.getLayoutDirection(Locale.getDefault()) == 1;
    }
}
