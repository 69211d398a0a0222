package unnamed;

/**
 * 用于过滤时长统计
 */
public interface StatFilter  {

	/**
	 * @return true表示此url不计算,直接丢弃
	 */
	public boolean isNotStat(TimeCalcTask calcTask);
}
