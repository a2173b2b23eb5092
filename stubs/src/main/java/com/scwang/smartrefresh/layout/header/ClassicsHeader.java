// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.header.ClassicsHeader
// (1.0.x is not served by the registries here): a text line telling the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        onStateChanged(RefreshState.None);
    }

    /** Background colour; the text turns white on it. */
    public ClassicsHeader setPrimaryColor(int color) {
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
            case ReleaseToRefresh:
                setText("释放立即刷新");
                break;
            case Refreshing:
                setText("正在刷新...");
                break;
            case RefreshFinish:
                setText("刷新完成");
                break;
            default:
                setText("下拉可以刷新");
                break;
        }
    }
}
