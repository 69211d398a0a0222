package unnamed;

public class CrashStrategy {
	public CrashStrategy() {
	}

	public String getAppKey(){
		return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
	}

	public String getVersionCode(){
		return "303";
	}

	public String getVersionName(){
		return "3.0.3";
	}

	public String getChannel(){
        return "nh00001";
	}

	public long getRetryInterval() {
		return 0;
	}

	/**
	 * Delay before uploading
	 * @return Delay in milliseconds, or -1 to disable uploading
	 */
	public long getUploadDelay() {
	        // Negative by default, so scheduleUpload does nothing unless a strategy overrides
	        // this.
	        return -1;
	}
}
