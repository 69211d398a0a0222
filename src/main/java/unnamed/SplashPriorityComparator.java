/*
 * Orders splash models by ascending pri and returns -1, 0 or 1. For example, pri 2 against pri 5
 * gives -1, so lower values sort first. It is declared as a raw Comparator.
 */
package unnamed;

import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import java.util.Comparator;

final class SplashPriorityComparator implements Comparator {
    SplashPriorityComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByPri((CloudSplashModel) obj, (CloudSplashModel) obj2);
    }

    public int compareByPri(CloudSplashModel cloudSplashModel, CloudSplashModel cloudSplashModel2) {
        return cloudSplashModel.getPri() < cloudSplashModel2.getPri() ? -1 : cloudSplashModel.getPri() > cloudSplashModel2.getPri() ? 1 : 0;
    }
}
