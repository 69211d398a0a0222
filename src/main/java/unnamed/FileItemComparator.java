package unnamed;

import java.text.Collator;
import java.util.Comparator;

final class FileItemComparator implements Comparator {
    private final Collator collator;

    public FileItemComparator() {
        // Uses the default-locale Collator, so names are ordered by the locale's rules rather than
        // by raw character codes.
        collator = Collator.getInstance();
    }

    public int compareFileItems(FileItem fileItem1, FileItem fileItem2) {
        String s1 = fileItem1.name.toLowerCase();
        String s2 = fileItem2.name.toLowerCase();
        int k1;
        int j1;

        /**
         * 按名称（忽略大小写）排序
         */
        if (collator.compare(s1, s2) > 0) {
            // j1 is the score for fileItem1 and k1 for fileItem2; the larger score sorts later.
            k1 = 0;
            j1 = 1;
        } else {
            k1 = collator.compare(s1, s2) < 0 ? 1 : 0;
            j1 = 0;
        }

        // 非文件夹排在文件夹之后
        if (!fileItem1.isDirectory()) {
            // Adding 10 outweighs the 0/1 name score, so directories always come before files and
            // the name only orders items of the same kind.
            j1 += 10;
        }
        if (!fileItem2.isDirectory()) {
            k1 += 10;
        }
        if (j1 <= k1) {
            return j1 >= k1 ? 0 : -1;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareFileItems((FileItem) obj1, (FileItem) obj2);
    }
}
