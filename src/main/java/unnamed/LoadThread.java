/*
 * Thread that runs its owner's loadFromFile, so CachePrefs parses its file away from the
 * constructing thread.
 */
package unnamed;

class LoadThread extends Thread{
    final CachePrefs owner;
    LoadThread(CachePrefs owner,String name){
        super(name);
        this.owner = owner;
    }
    @Override
    public void run() {
        this.owner.loadFromFile();
    }
}
