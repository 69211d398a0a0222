/*
 * Stand-in for the novel server (www.jingyu.com): the recommended rank list that the charging screen's
 * novels come from (BookRankManager: /qhApi/getRankList?type=recommend, read by BookListCallback as
 * data.books, each with name, cover_url and plugin_url). Answered from stubs/standin/data/novels.json;
 * see StandInServer.
 */
package standin;

import java.io.IOException;

final class NovelService implements StandInServer.Service {

    @Override
    public String[] hosts() {
        return new String[]{"www.jingyu.com"};
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        if (request.path.equals("/qhApi/getRankList") && "recommend".equals(request.param("type"))) {
            return StandInServer.Reply.json(StandInServer.data("novels.json"));
        }
        return null;
    }
}
