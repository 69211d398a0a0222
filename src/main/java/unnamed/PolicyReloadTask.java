/*
 * Clears loaded under the lock, then calls loadPolicies, which would otherwise return at once;
 * getPolicy callers wait in the meantime.
 */
package unnamed;

class PolicyReloadTask implements Runnable{
    final PolicyManager owner;

    PolicyReloadTask(PolicyManager owner) {
        this.owner = owner;
    }

    @Override
    public void run(){
        synchronized (this.owner.lock){
            this.owner.loaded = false;
        }

        this.owner.loadPolicies();
    }
}
