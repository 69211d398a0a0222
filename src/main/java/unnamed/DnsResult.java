/*
 * Holds the final attempt in answer and, when an earlier attempt failed first, that attempt in
 * answers.
 */
package unnamed;

import java.util.List;

public class DnsResult {
    public DnsQueryInfo answer = null;
    public List<DnsQueryInfo> answers = null;
}
