package com.qihoo.expressbrowser.component.update.models;

import java.io.Serializable;

/**
 * 搜索引擎标签模块: a section of CloudConfigModelWrapper.
 */
public class SearchEngineTabModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
