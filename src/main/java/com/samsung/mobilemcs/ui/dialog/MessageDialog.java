/*
 * Confirmation dialog with submit and cancel buttons. Each tap dismisses the dialog and then calls
 * the matching DialogListener method if a listener is set. setButtonColor picks a background
 * drawable for the cancel text from a color string.
 */
package com.samsung.mobilemcs.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseDialog;
import com.samsung.mobilemcs.databinding.DialogMessageBinding;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Public, so callers can reach the bound views directly.
     */
    public final DialogMessageBinding binding;
    public DialogListener listener;

    public MessageDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(view);
        binding = DataBindingUtil.bind(view);
        // 设置点击事件
        binding.setListener(view1 -> onClick(view1));
    }

    /**
     * Matches the string exactly, including case. "#4a63f5" or any unlisted value falls to the
     * default drawable, and a null color makes the switch throw a NullPointerException.
     */
    public final void setButtonColor(String color) {
        // 根据传入的颜色匹配对应的按钮颜色
        int buttonColorResId;
        switch (color) {
            case "#4A63F5":
                buttonColorResId = R.drawable.shape_button_theme_blue17_bg;
                break;
            case "#F09D4E":
                buttonColorResId = R.drawable.shape_button_theme_yellow7_bg;
                break;
            case "#F25757":
                buttonColorResId = R.drawable.shape_button_theme_red17_bg;
                break;
            default:
                buttonColorResId = R.drawable.shape_button_theme_blue17_bg; // 默认颜色
                break;
        }

        // Only cancelText is restyled here.
        binding.cancelText.setBackgroundResource(buttonColorResId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sumbit:
                // The dialog is dismissed before the callback runs. The second dismiss() after the
                // callback closes it again if the listener showed it in between.
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                if (listener != null) {
                   listener.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface DialogListener {
        void onSubmit();
        void onCancel();
    }
}
