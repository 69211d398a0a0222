package unnamed;

class HomeDrawTask implements Runnable {

    private final InitHomeRootView homeView;

    HomeDrawTask(InitHomeRootView view) {
        this.homeView = view;
    }

    @Override
    public void run() {
        // Dispatches idle startup work after the first home draw.
        IdleTaskManager.getInstance().dispatchStartup();
    }
}
