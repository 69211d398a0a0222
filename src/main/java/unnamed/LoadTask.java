/*
 * Holds one page load's request, page index and status codes for subclasses that parse replies.
 * The status starts at -5 and changes only through setStatus.
 */
package unnamed;

public abstract class LoadTask<Data, Response, Request> {

    private final Request  request;
    private final int      pageIndex;
    /**
     * Until setStatus is called, getStatus reports -5, the same value an unknown code maps to.
     */
    private int            status = -5;
    private int            extraStatus = -1;

    public LoadTask(final Request request, final int pageIndex) {
        this.request = request;
        this.pageIndex = pageIndex;
    }

    final public void setStatus(final int status) {
        // only the known codes -4..0 are kept, anything else falls back to -5
        switch (status) {
            case -4:
            case -3:
            case -2:
            case -1:
            case 0:
                this.status = status;
                break;

            default:
                this.status = -5;
        }
    }

    final public int getStatus() {
        return status;
    }

    /**
     * Stored as given with no range check, unlike setStatus.
     */
    final public void setExtraStatus(final int extraStatus) {
        this.extraStatus = extraStatus;
    }

    final public Request getRequest() {
        return request;
    }

    final public int getPageIndex() {
        return pageIndex;
    }

}
