package unnamed;

/**
 * 等待安装回调函数2
 */
public interface InstallCallback2 {

    /**
     * 安装结果
     *
     * @param packageName 包名
     * @param isInstalled 是否已安装
     * @param isSameMd5   md5是否相同
     */
    void onInstallResult(String packageName, boolean isInstalled,
                         boolean isSameMd5);
}
