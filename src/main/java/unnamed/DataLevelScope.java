/*
 * Scopes for a per-app-key upload level. The constant's name forms the preference key, e.g.
 * "DataUploadLevelPage".
 */
package unnamed;

public enum DataLevelScope {
	/**
	 * 数据上传等级包括：页面上传等级
	 */
	Page;
}
