package com.samsung.mobilemcs.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * PictureSelectorContainer opens the picture selector and hands the selected media to a listener
 */
public class PictureSelectorContainer {
    /**
     * Read when the result arrives, not when the selector opens; if it is null then, the selection
     * is dropped.
     */
    public PictureSelectorListener listener;

    /**
     * Builds a fresh selector on each call and installs the shared GlideEngine before starting it.
     */
    public final void openSelector(Activity activity) {
        PictureSelector selector = new PictureSelector(activity);
        PictureSelectionModel model = new PictureSelectionModel(selector);
        PictureSelectionConfig config = model.a;
        config.w = 1;
        config.x = 1;
        config.H = 3;
        // 延迟创建共享的图片加载引擎
        if (GlideEngine.instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each creating an engine.
            synchronized (GlideEngine.class) {
                if (GlideEngine.instance == null) {
                    GlideEngine.instance = new GlideEngine();
                }
            }
        }
        GlideEngine engine = GlideEngine.instance;
        if (PictureSelectionConfig.A1 != engine) {
            PictureSelectionConfig.A1 = engine;
        }
        PictureSelectionConfig options = model.a;
        options.v = 1;
        options.r0 = true;
        options.n0 = true;
        options.V = true;
        options.w0 = false;
        options.W = true;
        options.I = 3;
        options.J = 4;
        options.G0 = true;
        options.x0 = false;
        options.z0 = false;
        options.E0 = true;
        options.F0 = false;
        options.J0 = true;
        options.G = 100;
        options.K0 = true;
        options.H0 = true;
        options.I0 = true;
        options.M0 = false;
        // Cancelling does nothing; the listener hears only about completed selections.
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
}
