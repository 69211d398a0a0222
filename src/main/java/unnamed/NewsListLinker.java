/*
 * Folds each item whose "s" is "intexplore_news" or "follow_news" together with the item just
 * before it: the preceding item's JSON is stored on the linked item, the preceding item is
 * dropped, and the list is rewritten in place.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.ArrayList;
import java.util.List;

public class NewsListLinker {

	public static void linkRelativeNews(List<TemplateBase> list) {
		int size = list != null ? list.size() : 0;
		if (list != null && size >= 2) {
			List<TemplateBase> cache = new ArrayList<>();
			for (TemplateBase item : list) {
				cache.add(item);
			}
			TemplateNews lastItem = null;
			for (int i = 0; i < size; i++) {
				
				TemplateNews item  = (TemplateNews)list.get(i);
				boolean isReLink = !TextUtils.isEmpty(item.s) && (item.s.equals("intexplore_news") || item.s.equals("follow_news"));
				// Example: [A, B(follow_news), C] becomes [B, C] with A's JSON in B; lists shorter
				// than two are left as they are.
				if (isReLink && lastItem != null) {
					item.native_relative_news = lastItem.toJsonString();
					cache.remove(lastItem);
				}
				lastItem = item;
			}
			//replace list data
			list.clear();
			for (TemplateBase item  : cache) {
				list.add(item);
			}
		}
	}
}
