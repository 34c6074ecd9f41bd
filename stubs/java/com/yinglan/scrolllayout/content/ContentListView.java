// Stand-in for ScrollLayout (com.yinglan.scrolllayout, not served here): the ListView inside a ScrollLayout.
package com.yinglan.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ContentListView extends ListView {
    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
