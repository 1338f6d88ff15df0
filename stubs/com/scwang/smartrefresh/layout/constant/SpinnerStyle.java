/* Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): how the header/footer sits; only Translate
 * (content moves aside for it) is used and laid out.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
