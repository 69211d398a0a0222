/*
 * Plain data holder with public mutable fields that describe one tab's fragment; it has no
 * behaviour.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class TabInfo {

    /**
     * fragment类
     */
    public Class<?> fragmentClass;

    public Fragment fragment;

    public Bundle arguments;
    /**
     *tag标签
     */
    public String tag;
}
