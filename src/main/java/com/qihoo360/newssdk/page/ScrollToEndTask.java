package com.qihoo360.newssdk.page;

/**
 * With 10 items it fires once position 9 is visible. With an empty adapter the threshold is -1.
 */
class ScrollToEndTask implements Runnable
{
    /** The owner. */
    final NewsVideoViewPage owner;
    
    /**
     * Instantiates a new scroll to end task.
     *
     * @param owner the owner
     */
    ScrollToEndTask(NewsVideoViewPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // last item is visible: switch the list's pull-load state
        if (owner.mListView.getLastVisiblePosition() >= owner.mAdapter.getCount() - 1)
        {
            owner.mListView.checkFooterVisibility(-3);
        }
    }
}
