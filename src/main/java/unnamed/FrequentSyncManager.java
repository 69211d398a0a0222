/*
 * Synchronizes the frequent-site list with a remote service in either direction. scheduleSync
 * debounces a request onto a main-looper SyncHandler2; syncFrequents runs one pass on the caller's
 * thread under a lock and turns any exception or error into a default SyncResult. Both directions
 * sign requests with an MD5 of a millisecond time stamp and the decoded cookie, so the account
 * must be a UserAccount. Downloads skip leading response lines and Base64-decode JSON into view
 * models merged on the main thread; uploads send local entries as Base64-encoded JSON.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo.expressbrowser.cloudconfig.items.FrequentViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@SuppressLint({ "ShowToast", "HandlerLeak" })
public class FrequentSyncManager {

	/** the session lock */
	private Object lock = new Object();

	private static final String TAG = FrequentSyncManager.class
			.getSimpleName();

	// Created on the main looper; carries the delayed sync message (what 1) and the merge
	// runnables posted after downloads.
	private Handler handler;

	private Context context;

	LoginState account;

	public FrequentSyncManager(Context context, LoginState account) {
		super();
		this.account = account;
		this.initContext(context);
	}

	public void initContext(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
			handler = new SyncHandler2(this,
					Looper.getMainLooper());
		}
	}

	public final void scheduleSync() {
		this.scheduleSyncDelayed(3000);
	}

	public final void scheduleSyncDelayed(int delayed) {
		// Removing the pending message collapses repeated calls: calls at 0 ms and 2000 ms give
		// one sync at 5000 ms.
		handler.removeMessages(1);
		Message msg = Message.obtain(handler, 1);
		handler.sendMessageDelayed(msg, delayed);
	}
	
	// Returns the server's API-RESULT code, 1 on success, or -101 on missing arguments, hashing
	// failure or a throwing request.
	private int uploadFrequents(LoginState account, String arrayString) {

		int responseCode = -101;

		// The cookie check casts account to UserAccount, so another LoginState type throws here,
		// outside the try, and is caught by syncFrequentsLocked.
		if (null == arrayString || null == account
				|| null == account.getUsername()
				|| null == ((UserAccount) account).getCookie()) {
			AppLogger
					.error(TAG,
							"uploadFrequentsData some param is null return ERROR_UNKOWN");
			return responseCode;
		}

		UploadResult resp = new UploadResult();
		resp.resultCode = -101;

		// 组装数据
		byte[] postData = null;
		try {
			// The md5 query parameter is computed over these same bytes, which postData sends as
			// the body.
			postData = arrayString.getBytes();

			// 计算md5
			String md5 = null;
			try {
				md5 = Md5Utils.md5HexOfBytes(postData);
				if (TextUtils.isEmpty(md5))
					return -101;
			} catch (Exception e) {
				e.printStackTrace();
				return -101;
			} catch (Error e) {
				e.printStackTrace();
				return -101;
			}

			String time = System.currentTimeMillis() + "";
			// Sign seed is the time, the decoded cookie, then the time's first nine digits: time
			// 1234567890123 with cookie c gives 1234567890123c123456789.
			String md5SeedTemp = time
					+ ((UserAccount) account).getDecodedCookie()
					+ time.substring(0, 9);
			String sign = Md5Utils.md5Upper(md5SeedTemp).toLowerCase();

			// 组装请求URL
			String postUrl = SyncHttpClient.buildUploadUrl(
					(UserAccount) account, time, sign, "no", md5);
			// 只记录不含查询参数（登录凭据）的部分
			AppLogger.verboseFormatted(TAG, "upload url=" + postUrl.substring(0, postUrl.indexOf('?')));
			// 请求服务器
			try {
				String respResult = SyncHttpClient.postData(postUrl, postData,
						resp);
				AppLogger.error(TAG, resp.resultCode + respResult);
				// Only code 1 is inspected further; a body containing version that is not JSON
				// makes the parse throw, returning -101.
				if (resp.resultCode == 1) {
					if (!TextUtils.isEmpty(respResult) && respResult.contains("version")) {
						String serverVersion = new JSONObject(respResult).getString("version");
						AppLogger.error(TAG, "upload echo serverVersion = " + serverVersion);
					}
					
				} else if (1003 == resp.resultCode
						|| 1005 == resp.resultCode
						|| 3000 == resp.resultCode
						|| resp.resultCode == 0) {

				} else {
					// 服务器返回的错误码
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 网络异常
				return -101;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		return resp.resultCode;
	}

	public SyncResult syncFrequents(LoginState account, boolean fromHome) {
		return syncFrequentsLocked(account,fromHome);
	}


	/**
	 * 与服务器同步常用网站数据
	 * 
	 * @param fromHome
	 *            为true表示下载，为false表示上传
	 */
	public SyncResult doSynchronizeOnline(LoginState account,
			boolean fromHome) {
		// Both codes start at -101; this method sets only uploadCode, so downloadState stays -101.
		SyncResult syncResult = new SyncResult(this);

		if (null == this.context) {

			return syncResult;
		}
		String userName = account.getUsername();
		AppLogger.verboseFormatted(
				TAG,
				"doSynchronizeOnlineMobileBookmark --> username=" + userName);

		if (fromHome) {
			DownloadState3 dlState = this.downloadFrequentsDb(account);
			AppLogger.verboseFormatted(TAG, "download state:" + dlState.state+" download json:"+dlState.json);
			// Only state 1 carries a body; 2 triggers a plain notify, and 0 or any other value
			// does nothing.
			if (dlState.state == 1) {
				//处理收藏json
				try {
					Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
					
					// A null json, left when reading failed after state 1, throws here and lands
					// in the catch, which also notifies.
					dlState.json = new  String(Base64.decode(dlState.json.getBytes(), Base64.DEFAULT));
					AppLogger.verboseFormatted(TAG, "download state:" + dlState.state+" download json:"+dlState.json);
					FrequentViewModel tmp = new FrequentViewModel("GGP");
					// Only fields annotated with @Expose are read, through the list type the
					// temporary model supplies.
					List<FrequentViewModel> list = gson.fromJson(dlState.json, tmp.getListType());
					// Whether the marker text parses or throws, it ends in notifyDataChanged, as
					// does an empty or null list.
					if ("#-1#".equals(dlState.json) || list == null || list.size() == 0) {
						FrequentVisitHelper.notifyDataChanged();
					}
					else 
					{
						String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).format(new Date(System.currentTimeMillis()));
						for (FrequentViewModel vm : list) {
							vm.setCreateTime(createTime);
							vm.setIsnew("0");
						}
						// The merge is queued onto the main looper rather than run here.
						handler.post(new FrequentPostRunnable(this,tmp, list));
					}
				}catch (Exception e) {
					FrequentVisitHelper.notifyDataChanged();
				} 
			} else if (dlState.state == 2) {
				FrequentVisitHelper.notifyDataChanged();
			}

		} else {
			
			// Uploading needs a live activity for its ContentResolver; otherwise uploadCode stays
			// -101.
			if (AppContext.activity == null || AppContext.activity.isFinishing()) {

				return syncResult;
			}
			
			java.util.List<UrlInfo> list = FrequentVisitHelper.queryAll(
					AppContext.activity.getContentResolver(), (Handler) null);
			// A null query result uploads nothing and leaves uploadCode at -101.
			if (list != null) {
				java.util.List<FrequentViewModel> resultlist = new ArrayList<FrequentViewModel>();
				
				for (int i = 0 ; i < list.size(); i++) {
					UrlInfo urlinfo = list.get(i);
					if (!urlinfo.url.startsWith("file://")) {
						resultlist.add(toViewModel(urlinfo));
					}
					
					// Only type 1 entries with children are flattened, and only one level deep.
					if (urlinfo.children != null && urlinfo.children.size() != 0 && urlinfo.type == 1) {
						for (int j = 0 ; j < urlinfo.children.size(); j++) {
							UrlInfo childrenInfo = urlinfo.children.get(j);
							if (!childrenInfo.url.startsWith("file://")) {
								resultlist.add(toViewModel(childrenInfo));
							}
						}
					}
				}
				
				String arrayString = "";
				if (resultlist.size() != 0) {
					arrayString = new GsonBuilder().create().toJson(
							resultlist);
				}

				// An empty list becomes the marker #-1#, which the download side treats as no
				// data.
				if (TextUtils.isEmpty(arrayString)) {
					arrayString = "#-1#";
				}

				AppLogger.verboseFormatted(TAG, "upload json: " + arrayString);
				if (null != arrayString) {
					syncResult.uploadCode = uploadFrequents(account,
							android.util.Base64.encodeToString(arrayString.getBytes(), android.util.Base64.DEFAULT));
					// Only a code of 1 records the time for this username in AccountPrefs.
					if (1 == syncResult.uploadCode) {
						AppLogger.verboseFormatted(TAG,
								"uploadFrequentsData resultCode="
										+ syncResult.uploadCode);
						AccountPrefs.getInstance().setLastFrequentsDownloadTime(account
								.getUsername());
					}
				}
			}

		}

		return syncResult;
	}
	
	public FrequentViewModel toViewModel(UrlInfo info) {
		FrequentViewModel vm = new FrequentViewModel();
		vm.setName(info.title);
		vm.setUrl(info.url);
		vm.setIcon(info.logoUrl);
		vm.setFfid(String.valueOf(info.parentId));
		vm.setLaunchPackageName(info.ext1);
		vm.setLaunchClassName(info.ext2);
		vm.setDownloadUrl(info.ext3);
		vm.setAppItem(info.appItem);
		vm.setPluginItem(info.pluginItem);
		// isFolder is "0" for type 0; any other type stores createTime as text, so createTime 42
		// gives "42".
		if (info.type == 0) {
			vm.setIsFolder("0");
		}
		else {
			vm.setIsFolder(String.valueOf(info.createTime));
		}
    	return vm;
    }

	// Holds the session lock for the whole pass, so concurrent callers on one manager run one
	// after another.
	public SyncResult syncFrequentsLocked(LoginState account, boolean fromHome) {	
		synchronized (lock) {
			AppLogger.verboseFormatted(TAG, "doSynchronizeOnlineFrequents .....");
			SyncResult result = null;
			try {
				result = doSynchronizeOnline(account, fromHome);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

			// result is null only when doSynchronizeOnline threw; the fallback reports
			// downloadState 0 and uploadCode -101.
			if (result == null) {
				result = new SyncResult(this);
				result.downloadState = 0;
				result.uploadCode = -101;
			}
			return result;
		}
	}
	
	// Returns state 1 with the body, 2 as the server reported, or 0 for other codes or early
	// failures.
	private DownloadState3 downloadFrequentsDb(LoginState account) {
		InputStream inputStream = null;
		DownloadState3 dlState = new DownloadState3();
		try {
			String time = System.currentTimeMillis() + "";
			String md5SeedTemp = time
					+ ((UserAccount) account).getDecodedCookie()
					+ time.substring(0, 9);
			String sign = Md5Utils.md5Lower(md5SeedTemp);

			// 组装请求URL
			String urlNameString = SyncHttpClient.buildDownloadUrl(
					(UserAccount) account, time, sign, "no");
			// 只记录不含查询参数（登录凭据）的部分
			AppLogger.verboseFormatted(TAG,
					"downloadFrequentsDbToTempPath --> url=" + urlNameString.substring(0, urlNameString.indexOf('?')));

			try {
				DownloadResult resp = new DownloadResult();
				// 请求服务器
				inputStream = SyncHttpClient.openDownloadStream(urlNameString, resp);

				// Code 2 returns without reading, even with a null stream; the finally still
				// closes it.
				if (resp.responseCode == 2) {
					dlState.state = resp.responseCode;
					return dlState;
				} else if (1 == resp.responseCode
						&& null != inputStream) {
					dlState.state = resp.responseCode;
					AppLogger.verboseFormatted(TAG,
							"Get resp.responseCode = " + dlState.state + "; need handle download dbfile");
					
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
						
					// The leading lines up to the double line break are dropped, so only the rest
					// is buffered.
					readLines(inputStream);
					
					byte data[] =new byte[1024];
					int totalCount = -1;
					// The bytes are turned into a String once, at the end, with the default charset.
					while ((totalCount = inputStream.read(data)) != -1) {
						buffer.write(data, 0, totalCount);
					}
			        
					dlState.json = buffer.toString();
					

				} else {
					dlState.state = 0;
				}
			} catch (Exception e) {
				// 请求或读取失败时保留已设置的状态
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dlState.state = 0;
		} catch (Error e) {
			e.printStackTrace();
			dlState.state = 0;
		} finally {
			// 关闭输入流
			StreamUtils2.closeQuietly(inputStream);
		}
		return dlState;
	}
	// 读取到流结束，或读到两个相连的两字符换行（如\r\n\r\n）为止；相同字符的连续换行（如\n\n）不算结束
	private final String readLines(InputStream input) throws Exception
	{
		// For "ab\r\n\r\nXY" the loop stops after the fourth break character and returns
		// "ab\r\n\r\n", leaving XY in the stream.
		StringBuilder s = new StringBuilder();
		s.setLength(0);
		while (true)
		{
			int read = input.read();
			if (read == -1)
			{
				break; // 流已结束
			}
			s.append((char) read);
			if (read != '\n' && read != '\r')
			{
				continue;
			}
			int next = input.read(); // 再判断下一个字符
			s.append((char) next);
			if ((next != '\n' && next != '\r') || next == read)
			{
				continue;
			}
			int third = input.read(); // 再判断下一个字符
			s.append((char) third);
			if (third != '\n' && third != '\r')
			{
				continue;
			}
			int fourth = input.read(); // 再判断下一个字符
			if (fourth != '\r' && fourth != '\n')
			{
				// Three break characters followed by a non-break, as in \r\n\rX, throw;
				// downloadFrequentsDb then keeps state 1 without json.
				throw new Exception("expecting two char line feed");
			}
			s.append((char) fourth);
			break;
		}
		return s.toString();
	}
}
