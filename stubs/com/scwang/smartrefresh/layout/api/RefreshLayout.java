/* Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the layout as the listeners get it
 * (the app calls nothing on it; SmartRefreshLayout has the methods).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
