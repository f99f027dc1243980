/*
 * Stands in for page script by calling WebAppInterface methods directly and reading the outcome
 * from started intents, the latest toast and the latest dialog. setUp launches the app, takes the
 * bridge from the web view's shadow and clears the intents recorded during launch, so next returns
 * only what the call under test started; tearDown closes everything. Theme and exit checks go
 * through MainActivity's back handling, and the map tests install packages into the shadow package
 * manager to decide which map rows the sheet offers.
 */
package com.samsung.mobilemcs.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.mobilemcs.AppHost;
import com.samsung.mobilemcs.R;
import com.samsung.mobilemcs.ui.activity.MainActivity;
import com.samsung.mobilemcs.ui.dialog.MapListDialog;
import com.samsung.mobilemcs.ui.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.test.core.content.pm.PackageInfoBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** Drives the object that MainActivity registers as "Android", as the page does. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private MainActivity main;
    private WebAppInterface bridge;

    @Before
    public void setUp() {
        main = (MainActivity) AppHost.launch();
        bridge = (WebAppInterface) shadowOf(main.binding.webView).getJavascriptInterface("Android");
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    /**
     * Takes the oldest recorded started intent, or null when there is none.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void callPhoneDialsAndLinksOpenInTheBrowser() {
        // The number is passed as a tel: URI with ACTION_DIAL.
        bridge.callPhone("10086");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // showToast with type 1 is expected to open the URL in the browser rather than show a
        // toast.
        bridge.showToast(1, "https://news.example/a");
        assertEquals("https://news.example/a", next().getDataString());
        bridge.showBrowser(3, "/help/faq");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.portal.example/help/faq", browser.getDataString());
        bridge.showBrowser(1, "https://other.example/b");
        assertEquals("https://other.example/b", next().getDataString());
    }

    @Test
    public void subBrowserOpensTheSignedCrmUrlOfEachCode() {
        Map<String, String> paths = new LinkedHashMap<>();
        paths.put("SCRM0020", "/auth/CRM_PRMT_MRS/mrs?mcsuserid=S01");
        paths.put("SCRM0040", "/auth/CRM_PRMT_MRS/mrsCampaign?shop_id=S01");
        paths.put("SCRM0050", "/auth/PG_WAP_A02/grcodepath?shop_id=S01&payTypepayType");
        paths.put("SCRM0060", "/auth/PG_WAP_A02/getS8JoinInfo?shop_id=S01");
        paths.put("SCRM0070", "/auth/PG_WAP_A02/getSponsorList?shop_id=S01");
        paths.put("SCRM0090", "/auth/PG_WAP_A02/imeiInput?shop_id=S01");
        paths.put("SCRM0110", "/auth/PG_WAP_CRM/home?shop_id=S01");
        // Every expected URL is this prefix plus Base64 of five comma-separated fields: shop id, a
        // random number from 0 to 899999, the literal wap, a fixed token and the code's path.
        // SCRM0050 also ends in a #/QRIndex fragment after the Base64, which is removed before
        // decoding.
        String prefix = "https://crm.example/mrs/?name=";
        for (Map.Entry<String, String> code : paths.entrySet()) {
            bridge.showSubBrowser(1, "0", code.getKey(), "S01");
            Intent intent = next();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            String url = intent.getDataString();
            assertTrue(url, url.startsWith(prefix));
            String encoded = url.substring(prefix.length());
            if (code.getKey().equals("SCRM0050")) {
                assertTrue(encoded.endsWith("#/QRIndex"));
                encoded = encoded.substring(0, encoded.length() - "#/QRIndex".length());
            }
            // A limit of 5 keeps any commas inside the path within the fifth field.
            String[] parts = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8).split(",", 5);
            assertEquals("S01", parts[0]);
            int random = Integer.parseInt(parts[1]);
            assertTrue(random >= 0 && random < 900000);
            assertEquals("wap", parts[2]);
            assertEquals("B2AD7EB2A07C47BF29C93FDDCB33110C", parts[3]);
            assertEquals(code.getValue(), parts[4]);
        }
    }

    @Test
    public void weiXinOpensTheLinkOrSaysItFailed() {
        // When the link resolves it is opened and no toast appears; with checkActivities on the
        // launch fails and the failure toast is shown instead.
        bridge.showWeiXin("gh_1", "pages/index", "weixin://dl/business/?t=abc");
        assertEquals("weixin://dl/business/?t=abc", next().getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(true);
        bridge.showWeiXin("gh_1", "pages/index", "weixin://dl/business/?t=abc");
        assertEquals("小程序启动失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeColourPicksTheConfirmButtonShapeOfLaterDialogs() {
        // Three colours map to their own shapes; any other colour, such as #123456, falls back to
        // blue.
        String[][] themes = {{"#F09D4E", "yellow"}, {"#F25757", "red"}, {"#4A63F5", "blue"}, {"#123456", "blue"}};
        Map<String, Integer> shapes = new LinkedHashMap<>();
        shapes.put("yellow", R.drawable.shape_button_theme_yellow7_bg);
        shapes.put("red", R.drawable.shape_button_theme_red17_bg);
        shapes.put("blue", R.drawable.shape_button_theme_blue17_bg);
        for (String[] theme : themes) {
            bridge.showTheme(theme[0]);
            // Each back press is expected to raise the exit dialog; dismissing it at the end of
            // the loop makes the next one the latest dialog.
            main.onBackPressed();
            MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
            assertEquals(theme[0], (int) shapes.get(theme[1]),
                    shadowOf(dialog.binding.cancelText.getBackground()).getCreatedFromResId());
            dialog.dismiss();
        }
    }

    @Test
    public void quitFinishesTheApp() {
        // The call finishes the activity.
        bridge.quiteApp();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mapNavigationWithNoMapAppClosesTheSheetAndSaysSo() {
        // With no map package installed, the sheet closes at once and a toast explains why.
        bridge.mapLocation("31.2304", "121.4737", "外滩");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("导航需要安装第三方地图App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapNavigationOffersTheInstalledAppAndStartsItsRoute() {
        // Installing one map package makes only its row visible on the sheet.
        shadowOf(app.getPackageManager()).installPackage(PackageInfoBuilder.newBuilder().setPackageName("com.autonavi.minimap").build());
        bridge.mapLocation("31.2304", "121.4737", "外滩");
        MapListDialog sheet = (MapListDialog) ShadowDialog.getLatestDialog();
        AppHost.idle();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_gaode_select).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_baidu_select).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_tenxun_select).getVisibility());

        sheet.findViewById(R.id.ll_gaode_select).performClick();
        Intent route = next();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route carries 31.224342,121.467195 rather than the coordinates passed in, and the
        // place name percent-encoded as UTF-8.
        assertEquals("amapuri://route/plan/?dlat=31.224342&dlon=121.467195&dname=%E5%A4%96%E6%BB%A9&dev=0&t=0", route.getDataString());

        // Selecting through the listener a map that isn't installed starts nothing and shows a
        // toast whose text sits in a custom view.
        sheet.listener.onMapSelected(MapListDialog.MapEnum.BAIDU);
        AppHost.idle();
        // the library's toast shows its text in its own view
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("您尚未安装百度地图", toastText.getText().toString());
        assertNull(next());
        // The cancel row closes the sheet.
        sheet.findViewById(R.id.ll_share_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void mapNavigationWithoutCoordinatesSearchesTheName() {
        shadowOf(app.getPackageManager()).installPackage(PackageInfoBuilder.newBuilder().setPackageName("com.baidu.BaiduMap").build());
        // A latitude of 0 and an empty longitude switch the route to a geocoder search by the
        // place name.
        bridge.mapLocation("0", "", "外滩");
        MapListDialog sheet = (MapListDialog) ShadowDialog.getLatestDialog();
        AppHost.idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_baidu_select).getVisibility());
        sheet.findViewById(R.id.ll_baidu_select).performClick();
        assertEquals("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=%E5%A4%96%E6%BB%A9", next().getDataString());
    }
}
