/*
 * Scheduled by CrashReporter.scheduleUpload; runs uploadAllCrash with the context stored by init.
 */
package unnamed;

final class UploadAllTask implements Runnable {

    @Override
    public void run(){
        CrashUploader.uploadAllCrash(CrashReporter.appContext);
    }
}
