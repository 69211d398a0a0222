/*
 * Sums the counts returned by the subclass's countBatch. An id array longer than SQL_LIMIT is
 * split into BATCH_SIZE chunks, with one countBatch call per chunk; a null or empty array gives 0.
 */
package unnamed;

import java.util.Arrays;

public abstract class BatchCounter {

    private static final int BATCH_SIZE = 500;
    private static final int SQL_LIMIT = 800;

    abstract int countBatch(long... ids);

    public int countInBatches(long... ids) {
        if (ids == null || ids.length == 0) return 0;

        int sumCount = 0;
        int count=ids.length;
        // Up to 800 ids go in a single call. For example, 1234 ids become the chunks 0–499 and
        // 500–999, then a tail of 1000–1233.
        if (count>SQL_LIMIT){
            for (int batch=0;batch<count/BATCH_SIZE;++batch){
                long[] batchedIds = Arrays.copyOfRange(ids,batch*BATCH_SIZE,(batch+1)*BATCH_SIZE);
                sumCount+=countBatch(batchedIds);
            }
            if (ids.length % BATCH_SIZE>0){
                long[] batchedIds = Arrays.copyOfRange(ids, (count/BATCH_SIZE)*BATCH_SIZE, count);
                sumCount+=countBatch(batchedIds);
            }
        }else {
            sumCount=countBatch(ids);
        }
        return sumCount;
    }
}
