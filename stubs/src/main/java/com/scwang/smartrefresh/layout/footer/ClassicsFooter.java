// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.footer.ClassicsFooter
// (1.0.x is not served by the registries here): a text line telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Shows the load-more state only as centred text, without the arrow and progress images of
 * SmartRefreshLayout's ClassicsFooter; states not named in the switch get the default line.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        onStateChanged(RefreshState.None);
    }

    /** Background colour; the text turns white on it. */
    public ClassicsFooter setPrimaryColor(int color) {
        setBackgroundColor(color);
        setTextColor(Color.WHITE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToLoad:
                setText("释放立即加载");
                break;
            case Loading:
                setText("正在加载...");
                break;
            case LoadFinish:
                setText("加载完成");
                break;
            case NoMoreData:
                setText("没有更多数据了");
                break;
            default:
                setText("上拉加载更多");
                break;
        }
    }
}
