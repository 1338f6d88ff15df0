/*
 * Callback that hands a clicked item to its handler as an untyped Object.
 */
package com.evlatia.android.babyplan.Common.Utils.Interface;

/*
* 点击事件接口
* */

public interface OnItemClickListener {

    void onItemClick(Object object);
}
