// Stand-in for SmartRefreshLayout's api.RefreshHeader (the view shown above the content while refreshing).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The header's view; the layout shows it at its top while refreshing. */
    View getView();

    /** Refreshing starts: the view has just been shown. */
    void onRefreshStart(RefreshLayout layout);

    /** finishRefresh was called: the view is hidden right after this. */
    void onRefreshFinish(RefreshLayout layout, boolean success);
}
