/*
 * Parses one page reply. Status becomes 0 and true is returned only when the reply's page equals
 * the requested index and TemplateFactory returns a list; every other case sets -1 and returns
 * false. The page number and more flag are kept for callers.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import org.json.JSONObject;

public class NewsPageLoader extends LoadTask<List<TemplateBase>, JSONObject, PageRequest> {

    private List<TemplateBase> templates;
    private boolean hasMore;
    private int page;

    public NewsPageLoader(final PageRequest request, final int pageIndex) {
        super(request, pageIndex);
    }

    public boolean parseResponse(final JSONObject response, final long requestTs, final long responseTs) {
        if (response == null) {
            setStatus(-1);
            return false;
        }

        boolean result = false;
        page = response.optInt("page", -1);
        // For example, a page-2 reply to a page-1 load fails here, and templates keep their
        // earlier value.
        if (page != getPageIndex()) {
            setStatus(-1);
        } else {
            templates = TemplateFactory.createFromNewsWithMore(SdkParams.getContext(), requestTs, responseTs, getRequest(), response, page == 1);
            if (templates != null) {
                setStatus(0);
                result = true;
            } else {
                setStatus(-1);
            }
        }

        // Read even when parsing failed; a missing is_more means no more pages.
        hasMore = response.optInt("is_more") != 0;

        return result;
    }

    public List<TemplateBase> getTemplates() {
        return templates;
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }

}
