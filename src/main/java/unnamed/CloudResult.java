package unnamed;

/**
 * Answer of the cloud disk login: errno 0 for success; a failed token check carries the
 * check's own answer.
 */
public class CloudResult {
    public int errno;
    public CloudResult tokenCheckResult;

    public CloudResult(int errno) {
        this.errno = errno;
    }
}
