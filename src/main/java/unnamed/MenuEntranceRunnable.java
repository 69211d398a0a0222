/*
 * Posted 40 ms after the show animation starts; it runs the dialog's startEntranceAnimation.
 */
package unnamed;

class MenuEntranceRunnable implements Runnable {
    final MenuShowAnimatorListener owner;

    MenuEntranceRunnable(MenuShowAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.menu.startEntranceAnimation();
    }
}
