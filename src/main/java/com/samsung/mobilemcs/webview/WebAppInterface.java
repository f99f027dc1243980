/*
 * Exposes native actions to page script through bridge methods that all act on the MainActivity
 * passed in at construction. These actions are dialing, update checks, location permission,
 * picking a map app and launching it with a route or search URI, opening links and signed CRM
 * pages in an external viewer, finishing the activity, recording a theme colour and starting the
 * barcode scanner. The only shared state is that activity: showTheme writes its themeColor, which
 * checkVersion reads and passes on to the update check. Methods marked @JavascriptInterface are
 * called on a WebView background thread, not the UI thread, and every intent is started through
 * the activity.
 */
package com.samsung.mobilemcs.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.journeyapps.barcodescanner.ScanOptions;
import com.samsung.mobilemcs.ui.activity.CustomScannerActivity;
import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.samsung.mobilemcs.ui.dialog.MapListDialog;
import com.samsung.mobilemcs.utils.CrmWebUrl;
import com.samsung.mobilemcs.utils.GPSUtil;
import com.landevel.autoupdata.CheckVersion;

import java.net.URISyntaxException;

/**
 * JavaScript接口类
 * 用于在WebView中提供Android原生功能给JavaScript调用
 */
public class WebAppInterface {
    /**
     * Every method routes its intents, permission checks and dialogs through this reference, so it
     * must be non-null for the interface's whole lifetime.
     */
    public final MainActivity mainActivity;

    /**
     * 构造函数
     * @param mainActivity MainActivity实例
     */
    public WebAppInterface(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 拨打电话
     * @param phone 电话号码
     */
    @JavascriptInterface
    public void callPhone(final String phone) {
        // DIAL only prefills the dialer, so no call permission is involved; phone "12345" becomes
        // the URI "tel:12345", and a null phone becomes "tel:null" through string concatenation.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phone));
        mainActivity.startActivity(phoneIntent);
    }

    /**
     * 检查版本更新
     * @param apkurl APK下载地址
     */
    @JavascriptInterface
    public void checkVersion(final String apkurl) {
        // themeColor is read at call time, so whatever showTheme last stored is what the update
        // check receives.
        CheckVersion.checkForUpdate(mainActivity, apkurl, mainActivity.themeColor);
    }

    /**
     * 获取位置信息
     */
    @JavascriptInterface
    public void getLocation() {
        // Nothing is returned to the page from here; this only asks MainActivity to run its
        // location permission check.
        mainActivity.checkLocationPermission();
    }

    /**
     * 显示地图位置
     * @param lat 纬度
     * @param lng 经度
     * @param titlename 地点名称
     */
    @JavascriptInterface
    public void mapLocation(String lat, String lng, String titlename) {
        // The dialog only reports which map was picked; all launching happens in the listener
        // below, which captures lat, lng and titlename from this call.
        MapListDialog mldialog = new MapListDialog(mainActivity);
        mldialog.listener = map -> {
            switch (map) {
                case GAODE:
                    if (MapListDialog.isPackageInstalled(mainActivity, "com.autonavi.minimap")) {
                        // Coordinates count as present only when both strings are non-empty and
                        // not exactly "0"; "0.0" passes and is parsed, and parsing runs before the
                        // try, so a non-numeric value throws out of the listener.
                        if (!TextUtils.isEmpty(lat) && !"0".equals(lat) && !TextUtils.isEmpty(lng) && !"0".equals(lng)) {
                            double latitude = Double.parseDouble(lat);
                            double longitude = Double.parseDouble(lng);
                            // The coordinates go through GPSUtil.offsetCoordinates before use;
                            // index 0 is read back as latitude and index 1 as longitude.
                            double[] ds = GPSUtil.offsetCoordinates(latitude, longitude);
                            latitude = ds[0];
                            longitude = ds[1];

                            // Both start values stay empty, so the slat/slon branch below is
                            // skipped and the URI carries only a destination.
                            String currLat = "";
                            String currLon = "";
                            String uriStr;
                            try {
                                uriStr = "amapuri://route/plan/?";
                                if (!TextUtils.isEmpty(currLat) && !TextUtils.isEmpty(currLon)) {
                                    uriStr = uriStr + "slat=" + currLat + "&slon=" + currLon + "&sname=&";
                                }
                                // The converted doubles are appended in Java's default formatting,
                                // and titlename is encoded so characters such as spaces or & can't
                                // split the query.
                                uriStr = uriStr + "dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(titlename) + "&dev=0&t=0";

                                Uri uri = Uri.parse(uriStr);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                // NEW_TASK starts the map app in its own task rather than on top
                                // of MainActivity's stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                            } catch (Exception e) {
                                // Any launch failure, including no activity for the scheme, ends
                                // here with nothing shown to the user.
                                e.getMessage();
                            }
                        } else {
                            try {
                                // Without usable coordinates, the app is opened on a name-only
                                // view URI; Intent.getIntent throws URISyntaxException for
                                // malformed strings, which the catch absorbs.
                                Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=appname&poiname=" + Uri.encode(titlename) + "&dev=0");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else {
                        // Reached only when the package check fails, before any coordinate is
                        // parsed.
                        ToastUtils.showShort("您尚未安装高德地图");
                    }
                    break;
                case BAIDU:
                    // BAIDU tests the coordinates before the install check, the reverse of the
                    // other two branches, so each coordinate outcome needs its own not-installed
                    // toast.
                    if (!TextUtils.isEmpty(lat) && !"0".equals(lat) && !TextUtils.isEmpty(lng) && !"0".equals(lng)) {
                        // Unlike GAODE and TENXUN, the raw values are used here without GPSUtil
                        // conversion.
                        double currLat = Double.parseDouble(lat);
                        double currLng = Double.parseDouble(lng);
                        if (MapListDialog.isPackageInstalled(mainActivity, "com.baidu.BaiduMap")) {
                            String uri;
                            try {
                                String currNam = "";
                                uri = "baidumap://map/direction?";
                                // currNam is empty, so this condition is false and no origin is
                                // added.
                                if (!TextUtils.isEmpty(currLat + "") && !TextUtils.isEmpty(currNam)) {
                                    uri += "origin=name:" + currNam + "|latlng:" + currLat + "," + currLng + "&";
                                }
                                // Example: lat "39.9", lng "116.4" gives
                                // "destination=latlng:39.9,116.4|name:" plus the encoded title and
                                // "&mode=driving".
                                uri += "destination=latlng:" + currLat + "," + currLng + "|name:" + Uri.encode(titlename) + "&mode=driving";

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        } else {
                            ToastUtils.showShort("您尚未安装百度地图");
                        }
                    } else {
                        // 先检查是否安装百度地图
                        if (MapListDialog.isPackageInstalled(mainActivity, "com.baidu.BaiduMap")) {

                            Intent intent;
                            try {
                                // Without coordinates, a geocoder lookup is requested for the
                                // encoded place name alone.
                                intent = Intent.getIntent("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=" + Uri.encode(titlename));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                            } catch (URISyntaxException e) {
                                e.getMessage();
                            }

                        } else {
                            ToastUtils.showShort("您尚未安装百度地图");
                        }
                    }
                    break;
                case TENXUN:
                    if (MapListDialog.isPackageInstalled(mainActivity, "com.tencent.map")) {
                        if (!TextUtils.isEmpty(lat) && !"0".equals(lat) && !TextUtils.isEmpty(lng) && !"0".equals(lng)) {
                            double latitude = Double.parseDouble(lat);
                            double longitude = Double.parseDouble(lng);
                            // Converted through GPSUtil the same way as in the GAODE branch.
                            double[] ds = GPSUtil.offsetCoordinates(latitude, longitude);
                            latitude = ds[0];
                            longitude = ds[1];
                            // The from fields are left blank, so the route carries only a
                            // destination.
                            String currLatlng = "from=&fromcoord=";
                            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                                currLatlng = "from=&fromcoord=,";
                            }
                            try {
                                // An extra & is added before "to", giving
                                // "...&from=&fromcoord=&to=..."; tocoord lists latitude before
                                // longitude.
                                String uri = "qqmap://map/routeplan?type=drive&" + currLatlng + "&to=" + Uri.encode(titlename) + "&tocoord=" + latitude + "," + longitude + "&policy=0&referer=appName";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            try {
                                // With no coordinates, tocoord is left empty and only the encoded
                                // name identifies the destination.
                                String uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(titlename) + "&tocoord=&policy=0&referer=appName";
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    } else {
                        ToastUtils.showShort("您尚未安装腾讯地图");
                    }
                    break;
                default:
                    break;
            }
        };
        // Returns as soon as the dialog is shown; the map choice is handled later, when the dialog
        // invokes its listener.
        mldialog.show();
    }

    /**
     * 退出APP
     */
    @JavascriptInterface
    public void quiteApp() {
        // Only the host activity is finished; other activities in the task are left alone.
        mainActivity.finish();
    }

    /**
     * 以VIEW意图打开给定的链接
     * @param type 类型
     * @param message 要打开的链接
     */
    @JavascriptInterface
    public void showToast(int type, String message) {
        // type is not read; message is parsed as any URI and handed to an external VIEW handler,
        // and with no handler startActivity throws ActivityNotFoundException back to the bridge
        // call.
        Uri uri = Uri.parse(message);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        mainActivity.startActivity(intent);
    }

    /**
     * 显示浏览器
     */
    @JavascriptInterface
    public void showBrowser(int type, String url) {
        Uri uri = null;
        switch (type) {
            case 3:
                uri = Uri.parse("https://www.portal.example" + url);
                break;
            default:
                uri = Uri.parse(url);
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        mainActivity.startActivity(intent);
    }

    /**
     * 显示带参数的浏览器
     * @param limit 限制
     * @param amount 数量
     * @param perm_cde 权限代码
     * @param shop_id 店铺ID
     */
    @JavascriptInterface
    public void showSubBrowser(int limit, String amount, String perm_cde, String shop_id) {
        Uri uri = null;
        // Each known perm_cde picks one server path carrying shop_id, and shop_id is also the id
        // passed to signing; an unknown code leaves uri null.
        if ("SCRM0020".equals(perm_cde)) {
            // Truncating Math.random() * 900000 yields 0 to 899999, e.g. 0.5 gives 450000; this
            // number goes to CrmWebUrl.buildSignedUrl together with the path and shop_id.
            int randomCode = (int) (Math.random() * 900000);
            String mrsUrl = "/auth/CRM_PRMT_MRS/mrs?mcsuserid=" + shop_id;
            uri = Uri.parse(CrmWebUrl.buildSignedUrl(mrsUrl, randomCode, shop_id));
        } else if ("SCRM0040".equals(perm_cde)) {
            int randomCode = (int) (Math.random() * 900000);
            String id = shop_id;
            String campaignUrl = "/auth/CRM_PRMT_MRS/mrsCampaign?shop_id=" + id;
            uri = Uri.parse(CrmWebUrl.buildSignedUrl(campaignUrl, randomCode, id));
        } else if ("SCRM0050".equals(perm_cde)) {
            int randomCode = (int) (Math.random() * 900000);
            String id = shop_id;
            String qrUrl = "/auth/PG_WAP_A02/grcodepath?shop_id=" + id + "&payTypepayType";
            String baseUrl = CrmWebUrl.buildSignedUrl(qrUrl, randomCode, id);
            // The "#/QRIndex" fragment is appended after buildSignedUrl returns, so it does not
            // take part in the signing call.
            uri = Uri.parse(baseUrl + "#/QRIndex");
        }else if ("SCRM0060".equals(perm_cde)) {
            int randomCode = (int) (Math.random() * 900000);
            String id = shop_id;
            String s8JoinUrl = "/auth/PG_WAP_A02/getS8JoinInfo?shop_id=" + id;
            uri = Uri.parse(CrmWebUrl.buildSignedUrl(s8JoinUrl, randomCode, id));
        } else if ("SCRM0070".equals(perm_cde)) {
            int randomCode = (int) (Math.random() * 900000);
            String id = shop_id;
            String sponsorUrl = "/auth/PG_WAP_A02/getSponsorList?shop_id=" + id;
            uri = Uri.parse(CrmWebUrl.buildSignedUrl(sponsorUrl, randomCode, id));
        } else if ("SCRM0090".equals(perm_cde)) {
            int randomCode = (int) (Math.random() * 900000);
            String id = shop_id;
            String imeiInputUrl = "/auth/PG_WAP_A02/imeiInput?shop_id=" + id;
            uri = Uri.parse(CrmWebUrl.buildSignedUrl(imeiInputUrl, randomCode, id));
        }
        else if ("SCRM0110".equals(perm_cde)) {
            int randomCode = (int) (Math.random() * 900000);
            String id = shop_id;
            String scrmHomeUrl = "/auth/PG_WAP_CRM/home?shop_id=" + id;
            uri = Uri.parse(CrmWebUrl.buildSignedUrl(scrmHomeUrl, randomCode, id));
        }
        // With uri still null, the VIEW intent carries no data.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        mainActivity.startActivity(intent);
    }

    /**
     * 显示微信小程序
     * @param userName 用户名
     * @param path 路径
     * @param type 要打开的链接
     */
    @JavascriptInterface
    public void showWeiXin(String userName, String path, String type)  {
        Context context = mainActivity;
        try {
            // The URI comes from type alone; any exception from parsing or starting it is caught
            // and reported with the app's own ToastUtils, not the library one used above.
            Uri uri = Uri.parse(type);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            com.samsung.mobilemcs.utils.ToastUtils.showToast("小程序启动失败");
        }
    }

    /**
     * 设置主题
     * @param color 主题颜色
     */
    @JavascriptInterface
    public void showTheme(String color) {
        // The colour string is stored as given, with no validation; checkVersion picks it up on
        // its next call.
        mainActivity.themeColor = color;
    }
    
    // 相机权限
    public final String[] cameraPermissions = {
        Manifest.permission.CAMERA
    };
    
    /**
     * 显示二维码扫描
     * @param type 扫描类型
     */
    @JavascriptInterface
    public void showScanQR(int type) {
        // 检查相机权限
        if (mainActivity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 有权限则直接进入扫描界面
            ScanOptions options = new ScanOptions();
            // With orientation unlocked the scanner can rotate; CustomScannerActivity replaces the
            // default capture screen, and the result returns through MainActivity.barcodeLauncher.
            options.setOrientationLocked(false);
            options.setCaptureActivity(CustomScannerActivity.class);
            mainActivity.barcodeLauncher.launch(options);
        }
        
        // 检查最终权限状态
        if (mainActivity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            // 未授予相机权限，显示说明弹窗
            mainActivity.showLocationDialog(2, "扫描需要相机权限，是否开启？");
        } else {
            // 交由Activity请求相机权限
            mainActivity.checkAndRequestPermissions(cameraPermissions);
        }
    }
     
}
