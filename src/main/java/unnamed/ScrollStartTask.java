/*
 * Posted one second after FollowGuidePopup is built, to start its channel text scrolling.
 */
package unnamed;

class ScrollStartTask implements Runnable {
    final FollowGuidePopup owner;

    ScrollStartTask(FollowGuidePopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollText.startScroll();
    }
}
