/*
 * Lets callers pull an AdapterCollectList.Model from any implementing object.
 */
package com.evlatia.android.babyplan.User.Interface;

import com.evlatia.android.babyplan.User.Adapter.AdapterCollectList;

public interface OnAlbumObject {
    AdapterCollectList.Model onGetModel();
}
