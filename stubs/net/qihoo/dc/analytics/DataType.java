// Stand-in for net.qihoo.dc.analytics.DataType: the kinds of rows handed to the analytics store.
package net.qihoo.dc.analytics;

public enum DataType {
    ActivityInfo, Page, CustomEvent, Basic, BasicTag, BasicUserId, BasicABTest, BasicExtraTag, BasicLocation, Any,
    DataLevel
}
