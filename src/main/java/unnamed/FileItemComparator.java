/*
 * Orders file entries for a listing: directories come before other entries, and within each group
 * names compare case-insensitively through a locale collator. Each side gets a score: one point
 * for sorting later by name, and ten points for not being a directory. The two scores are then
 * compared.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

final class FileItemComparator implements Comparator {
    private final Collator collator;

    public FileItemComparator() {
        collator = Collator.getInstance();
    }

    public int compareFileItems(FileItem fileItem1, FileItem fileItem2) {
        String name1 = fileItem1.name.toLowerCase();
        String name2 = fileItem2.name.toLowerCase();
        int score2;
        int score1;

        /**
         * 按名称（忽略大小写）排序
         */
        if (collator.compare(name1, name2) > 0) {
            // score1 is the score for fileItem1 and score2 for fileItem2; the larger score sorts later.
            score2 = 0;
            score1 = 1;
        } else {
            score2 = collator.compare(name1, name2) < 0 ? 1 : 0;
            score1 = 0;
        }

        // 非文件夹排在文件夹之后
        if (!fileItem1.isDirectory()) {
            // The ten points outweigh the name point. For directory "b" against file "a", the
            // scores are 1 and 10, so the result is -1 and the directory comes first.
            score1 += 10;
        }
        if (!fileItem2.isDirectory()) {
            score2 += 10;
        }
        if (score1 <= score2) {
            return score1 >= score2 ? 0 : -1;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Raw Comparator: an argument that is not a FileItem throws ClassCastException here.
        return compareFileItems((FileItem) obj1, (FileItem) obj2);
    }
}
