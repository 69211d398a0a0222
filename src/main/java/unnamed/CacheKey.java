/*
 * Names used as stored preference keys for times and dates; ControlUpdateTime paces
 * ControlConfig's configuration fetches.
 */
package unnamed;

/**
 * 用于判断两个时间差的缓存名
 */
public enum CacheKey {

    SurvivalSendTime,
    SurvivalSendDate,
    SurvivalSaveDate,
    LastSendDate, // 最后一次发送数据的日期
    LastSendTime, // 最后一次发送数据的时间
    TodayNumber, // 今日访问数

    ControlUpdateTime, // 上次拉取配置信息的时间

    StartDate,
    TodayExceptionDate,
}
