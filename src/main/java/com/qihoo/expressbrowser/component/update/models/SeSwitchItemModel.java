package com.qihoo.expressbrowser.component.update.models;

import java.io.Serializable;

/**
 * 搜索引擎开关项: a section of CloudConfigModelWrapper.
 */
public class SeSwitchItemModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
