/*
 * Shared format for launch argument strings: entries separated by semicolons, each a key=value
 * pair, with four reserved keys mapped to intent fields.
 */
package com.qihoo.expressbrowser.homepage.frequent.model;

public class FrequentItemHelper {
    public static final String ARGS_SEPARATOR = ";";
    public static final String KEY_VALUE_SEPARATOR = "=";

    public static final String KEY_NAME_ACTION = "IAction";
    public static final String KEY_NAME_DATA = "IData";
    public static final String KEY_NAME_TYPE = "IType";
    public static final String KEY_NAME_PACKAGE = "IPackage";
}
