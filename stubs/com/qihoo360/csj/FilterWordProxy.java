// Stand-in for com.qihoo360.csj.FilterWordProxy: a reason a user may give for not wanting an ad.
package com.qihoo360.csj;

import java.util.List;

public interface FilterWordProxy {
    String getName();

    boolean hasSecondOptions();

    List<FilterWordProxy> getOptions();
}
