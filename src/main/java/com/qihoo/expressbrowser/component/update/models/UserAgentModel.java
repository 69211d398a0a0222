package com.qihoo.expressbrowser.component.update.models;

import java.io.Serializable;

/**
 * 用户代理(UA)模块: a section of CloudConfigModelWrapper.
 */
public class UserAgentModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
