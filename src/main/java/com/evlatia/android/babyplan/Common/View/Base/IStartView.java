package com.evlatia.android.babyplan.Common.View.Base;

/**
 * 启动页
 */
public interface IStartView extends IBaseView {
}
