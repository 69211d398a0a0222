/*
 * Receives one statistics report as three integer codes and a description.
 */
package unnamed;

/**
 * 上报统计Callback
 */
public interface ReportCallback2 {

  void onReport(int type, int actionType, int code, String desc);

}
