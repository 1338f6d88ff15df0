/*
 * Single no-argument success callback, with no result and no failure path.
 */
package com.evlatia.android.babyplan.Common.Utils.Interface;

/**
 * 图片压缩完成的接口
 *
 */
public interface OnCompressListener {
    void onSuccess();
}
