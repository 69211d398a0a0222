package com.qihoo360.newssdk.page.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per channel, where its list was scrolled to (first visible row and its top), so
 * the list comes back there.
 */
public class NewsPortalPositionHelper {

    public static class Position {
        public int select;
        public int top;

        public Position(int select, int top) {
            this.select = select;
            this.top = top;
        }
    }

    private final Map<String, Position> mPositions = new HashMap<String, Position>();

    public Position get(String channel) {
        return mPositions.get(channel);
    }

    public void put(String channel, int select, int top) {
        mPositions.put(channel, new Position(select, top));
    }
}
