package com.qihoo360.newssdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

/**
 * News cards laid out in a grid: rows of the given number of columns, with the given spacing
 * between cards.
 */
public class MultiListContainer extends LinearLayout {

    public MultiListContainer(Context context, List<TemplateBase> templates, int columns, int spacing) {
        super(context);
        setOrientation(VERTICAL);
        if (templates == null || columns <= 0) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < templates.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = spacing;
                }
                addView(row, rowParams);
            }
            View card = ContainerFactory.build(context, templates.get(i));
            LayoutParams cardParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (i % columns != 0) {
                cardParams.leftMargin = spacing;
            }
            if (card == null) {
                card = new View(context);
            }
            row.addView(card, cardParams);
        }
        // Pads the last row so its cards keep the column width.
        int rest = templates.size() % columns;
        if (rest != 0 && row != null) {
            for (int i = rest; i < columns; i++) {
                LayoutParams filler = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                filler.leftMargin = spacing;
                row.addView(new View(context), filler);
            }
        }
    }
}
