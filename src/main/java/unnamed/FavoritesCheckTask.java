/*
 * Runs on the thread pool and checks whether the site is already among the frequent-visit records.
 * It stores the list and result on AddFavCard, then reports through message 24.
 */
package unnamed;

class FavoritesCheckTask implements Runnable {

    final AddFavCard owner;
    final RecordInfo site;

    FavoritesCheckTask(AddFavCard owner, RecordInfo site) {
        this.owner = owner;
        this.site = site;
    }

    @Override
    public void run() {
        try {
            owner.favorites = FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null);
            owner.gridExists = FrequentVisitHelper.containsItem(site, owner.favorites);
            if (owner.favorites != null) {
                // Visibility is updated only when the query returned a list.
                site.setVisible(owner.gridExists);
            }
            owner.gridItem.setChecked(owner.gridExists);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after the catch, so a failed query still lets the dialog appear once the bookmark
        // check finishes.
        owner.queryDone = true;
        owner.handler.sendEmptyMessage(24);
    }
}
