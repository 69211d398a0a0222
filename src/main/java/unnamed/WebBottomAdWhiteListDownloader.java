/*
 * Downloads a zipped web bottom ad whitelist and installs one file from it as the local cache. If
 * the existing cache file's MD5 matches the expected value, the run ends at once. Otherwise the
 * archive is fetched synchronously into a temp file. The first zip entry whose name starts with
 * the configured prefix is extracted to the cache path, and the result is checked against the MD5
 * again. A run that reaches the end records url plus MD5 in preferences.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.WebBottomAdWhiteList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件下载类
 */
public final class WebBottomAdWhiteListDownloader implements Runnable {
	final WebBottomAdWhiteList whiteList;
	public WebBottomAdWhiteListDownloader(WebBottomAdWhiteList whiteList){
		this.whiteList = whiteList;
	}
	@Override
	public void run() {
		OutputStream ouputStream = null;
		InputStream inputStream = null;
		FileOutputStream fos = null;
		ZipFile file = null;
		
		try {
        	File cacheFile = WebBottomAdWhiteList.getCacheFile();
        	// A cache file that matches needs no download; a mismatched one is deleted before
        	// anything is fetched, so only a new extraction can recreate it.
        	if(cacheFile.exists()){
        		if(whiteList.getMd5().equalsIgnoreCase(Md5Utils.md5OfFile(cacheFile))){//md5匹配
        			return;
        		}else{//不匹配后要重新下载
        			cacheFile.delete();
        		}
        	}
        	//创建临时文件
        	File tmpFile = WebBottomAdWhiteList.getTmpFileStatic();
        	// Either branch leaves no old bytes behind: an existing temp file is removed, and the
        	// FileOutputStream below creates it again when it writes.
        	if(tmpFile.exists()){
        		tmpFile.delete();
        	}else{
        		tmpFile.createNewFile();
        	}
        	//发起下载请求
            HttpResponse response = CacheRequestHelper.getSync(new HttpRequestBuilder().url(whiteList.getUrl()).get().build());
            // A null or unsuccessful response ends the run early, before the preference record is
            // written.
            if(response == null){
            	return;
            }
            if(response.isSuccessful()){
            	// Copies the body in 1024-byte chunks until read returns -1. The streams are
            	// closed here on the normal path, and the finally block closes them if an
            	// exception cuts the copy short.
            	byte[] buf = new byte[1024];  
            	inputStream = response.body().byteStream();
                int len;  
                ouputStream =new FileOutputStream(tmpFile);
                while ((len= inputStream.read(buf)) != -1) {  
                   ouputStream.write(buf, 0, len);  
                }  
                ouputStream.close();
                inputStream.close();
        	}else{
                return;
            }
            //解zip包
            file = new ZipFile(tmpFile.getAbsolutePath());
            //查找指定前缀的子文件
            Enumeration<? extends ZipEntry> entrys = file.entries();
            // The first entry whose name starts with the prefix is used. With no match nothing is
            // extracted, and the cache file stays absent because it was deleted or never existed.
            ZipEntry zipEntry = null;
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                if(entry.getName().startsWith(whiteList.getFilePrefix())){
                	zipEntry = entry;
                	break;
                }
            }
            cacheFile = WebBottomAdWhiteList.getCacheFile();
            if(zipEntry != null){//有文件，抽取
                int len;  
                byte[] buf = new byte[1024];  
                fos = new FileOutputStream(cacheFile);
                InputStream entryStream = file.getInputStream(zipEntry);
                while ((len= entryStream.read(buf)) != -1) {  
                   fos.write(buf, 0, len);  
                }  
                fos.close();
                entryStream.close();
            }
            
            // After the temp archive is removed, the extracted file is hashed again and deleted on
            // mismatch. The preference value is the url string followed by the MD5 string, e.g.
            // "u" and "m" give "um". It is written even when the check has just deleted the file.
            tmpFile.delete();//删除临时文件
            //再比对一次md5
            if(!Md5Utils.md5OfFile(cacheFile).equalsIgnoreCase(whiteList.getMd5())){
            	cacheFile.delete();//md5校验失败，删除本次下载
            }
            //记录本次下载，无论下载成功与否，下次不会胡乱再下
            PreferenceStore.getInstance().putStringValue("local_key_web_bottom_white_list", WebBottomAdWhiteList.extractUrl(whiteList)+WebBottomAdWhiteList.extractMd5(whiteList));
        } catch (Throwable e) {
            // Any Throwable, including IO and zip errors, is printed and triggers an index version
            // sync for the web_bottom_white_list config.
            e.printStackTrace();
            CloudConfigSync.syncIndexVersion("web_bottom_white_list");
        } finally {
        	// Each resource is closed in its own try, so one failing close does not skip the
        	// others.
        	if(ouputStream != null){
        		try {
					ouputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
        	}
        	if(inputStream != null){
        		try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
        	}
        	if(fos != null){
        		try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        	if(file != null){
        		try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
	}

}
