package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 云控配置项目接口
 */
public interface CloudConfigItem2 {
	
	/**
	 * 名称（此标识将用于网络请求）
	 * @return 不能为null或"";
	 */
	String getName();
	
    /**
     * 标识值（每次请求都会带上）
     * @param context
     * @return >= 0的整数
     */
    int getIndex(Context context);
    
    /**
     * 服务端返回数据
     * @param context
     * @param jsonObject
     */
    void handleConfig(Context context, JSONObject jsonObject);
    
}
