/* Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): makes the header every layout gets.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
