package unnamed;

class SmsCheckTask implements Runnable {
    final SmsCodeObserver observer;

    SmsCheckTask(SmsCodeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        this.observer.readVerificationCode();
    }
}
