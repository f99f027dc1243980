package com.samsung.mobilemcs.utils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * Result listener for the picture selector; a cancelled selection is ignored here.
 */
class PictureSelectorContainer$8 implements OnResultCallbackListener<LocalMedia>{

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onResult(List<LocalMedia> result) {
        throw null;
    }
}
