/*
 * ListView whose measured height, unless the parent gives an exact height, is the total height of
 * its rows and dividers instead of the ListView default.
 */
package com.tornelix.gw.structs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView {
    private int defaultHeight = -1;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            ListAdapter adapter = getAdapter();

            if (adapter != null && !adapter.isEmpty()) {
                int listPosition = 0;

                for (listPosition = 0; listPosition < adapter.getCount(); listPosition++) {
                    if (listPosition == 99)
                        break;
                    View listItem = adapter.getView(listPosition, null, this);
                    if (listItem instanceof ViewGroup) {
                        // Rows that are ViewGroups get wrap-content params so that measure has
                        // layout params to read.
                        listItem.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    height += listItem.getMeasuredHeight();
                }
                height += getDividerHeight() * listPosition;
            }
            if (mode == MeasureSpec.AT_MOST && height > maxHeight) {
                if (height > maxHeight)
                    height = maxHeight;
            }
        } else {
            height = getMeasuredHeight();
        }

        setMeasuredDimension(getMeasuredWidth(), height);
    }

}
