// Stand-in for ScrollLayout (com.yinglan.scrolllayout, not served here): the ScrollView inside a ScrollLayout.
package com.yinglan.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {
    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
