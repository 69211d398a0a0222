package unnamed;

import java.util.List;

public interface ItemFilter {

    /**
     * 对已有的资讯数据进行一次过滤
     *
     * @param items 频道下的所有资讯
     * @return 过滤后的列表
     */
    List<ChannelInfo> filter(List<ChannelInfo> items);

}
