/*
 * Bottom sheet that offers up to three map apps and reports the user's choice through
 * OnClickListenerSelect. The constructor hides the row of each map app whose package is not
 * installed and counts the hidden rows in missingMapCount. show() then styles the window and, when
 * all three are missing, dismisses the dialog again and shows a toast. Row taps go through
 * onClick, which forwards the matching MapEnum to listener if one is set.
 */
package com.samsung.mobilemcs.ui.dialog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.base.BaseDialog;
import com.samsung.mobilemcs.databinding.DialogMapSelectBinding;
import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.samsung.mobilemcs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MapListDialog extends BaseDialog implements View.OnClickListener{
    public OnClickListenerSelect listener;
    /**
     * Rises by one for each missing app in the constructor, so it ranges from 0 to 3; show()
     * compares it with 3.
     */
    public int missingMapCount = 0;

    public enum MapEnum{
        GAODE,BAIDU,TENXUN
    }

    public MapListDialog(MainActivity context) {
        super(context);
        // 填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_map_select, null);
        setContentView(view);

        DialogMapSelectBinding binding = DataBindingUtil.bind(view);
        binding.setClickListener(view1 -> onClick(view1));

        // Each package check hides one specific row (layoutTwo, layoutOne, layoutFour in that
        // order), so a check and its row must change together.
        if (!isPackageInstalled(context,"com.autonavi.minimap")){
            binding.layoutTwo.setVisibility(View.GONE);
            missingMapCount++;
        }

        if (!isPackageInstalled(context,"com.baidu.BaiduMap")){
            binding.layoutOne.setVisibility(View.GONE);
            missingMapCount++;
        }

        if (!isPackageInstalled(context,"com.tencent.map")){
            binding.layoutFour.setVisibility(View.GONE);
            missingMapCount++;
        }

    }

    /**
     * Copies every installed package name into a list and searches it linearly, so each call reads
     * the whole package list. The constructor's three calls read it three times. A null package
     * list counts as not installed.
     */
    public static boolean isPackageInstalled(MainActivity context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }


    public interface OnClickListenerSelect {
        void onMapSelected(MapEnum map);
    }

    /**
     * The cancel row only dismisses the dialog. A map row only notifies the listener and leaves
     * the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_share_cancel:
                dismiss();
                break;

            case R.id.ll_gaode_select:
                if (listener!=null){
                    listener.onMapSelected(MapEnum.GAODE);
                }
                break;
                case R.id.ll_baidu_select:
                    if (listener!=null){
                        listener.onMapSelected(MapEnum.BAIDU);
                    }
                    break;
                    case R.id.ll_tenxun_select:
                        if (listener!=null){
                            listener.onMapSelected(MapEnum.TENXUN);
                        }
                        break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so that full width, zero padding, the transparent background and
        // bottom gravity apply to the window as displayed.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        //全透明背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);

        // 检查是否有符合条件的地图应用
        if (missingMapCount == 3) {
            dismiss();
            ToastUtils.showMapAppMissingToast();
        }
    }

}
