/*
 * Configures the gallery picker for a single image with camera, preview and compression, then
 * forwards the chosen media to the listener field. openSelector creates the shared GlideEngine on
 * first use before passing it to the selection model. The callback registered with forResult reads
 * listener only when a result arrives, so the listener can be set or replaced after the picker
 * opens.
 */
package com.samsung.mobilemcs.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * PictureSelectorContainer opens the picture selector and hands the selected media to a listener
 */
public class PictureSelectorContainer {
    /**
     * Read only when a result arrives; if it is still null then, the selection is dropped.
     */
    public PictureSelectorListener listener;

    public final void openSelector(Activity activity) {
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        model.maxSelectNum(1);
        model.minSelectNum(1);
        model.imageSpanCount(3);
        // 延迟创建共享的图片加载引擎
        if (GlideEngine.instance == null) {
            synchronized (GlideEngine.class) {
                if (GlideEngine.instance == null) {
                    GlideEngine.instance = new GlideEngine();
                }
            }
        }
        GlideEngine engine = GlideEngine.instance;
        model.imageEngine(engine);
        model.selectionMode(PictureConfig.SINGLE);
        model.isPreviewImage(true);
        model.isCamera(true);
        model.isZoomAnim(true);
        model.isEnableCrop(false);
        model.isCompress(true);
        model.withAspectRatio(3, 4);
        model.freeStyleCropEnabled(true);
        model.isGif(false);
        model.circleDimmedLayer(false);
        model.showCropFrame(true);
        model.showCropGrid(true);
        model.hideBottomControls(false);
        model.isOpenClickSound(false);
        model.minimumCompressSize(100);
        model.synOrAsy(true);
        model.rotateEnabled(true);
        model.scaleEnabled(true);
        // Cancelling does nothing, so the listener hears only about completed selections.
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public final void onCancel() {
            }

            @Override
            public final void onResult(List<LocalMedia> result) {
                if (null == listener) return;
                listener.onPicturesSelected(result);
            }
        });
    }

    public interface PictureSelectorListener {
        void onPicturesSelected(List<LocalMedia> pictures);
    }

    static class ResultListener implements OnResultCallbackListener<LocalMedia>{

        @Override
        public final void onCancel() {

        }

        @Override
        public final void onResult(List<LocalMedia> result) {
            throw null;
        }
    }
}
