package com.qihoo360.newssdk.page;

/**
 * Runnable wrapper; the network check is made inside loadVideoInfoWithNetCheck.
 */
class LoadVideoInfoTask implements Runnable
{
    /** The owner. */
    final NewsVideoViewPage owner;

    /**
     * Instantiates a new load video info task.
     *
     * @param owner the owner
     */
    LoadVideoInfoTask(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.loadVideoInfoWithNetCheck();
    }
}
