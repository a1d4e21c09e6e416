/*
 * Robolectric tests of the shop screens: registering a shop in SetupShopActivity and submitting it
 * for audit, routing at sign-in by the shop's audit status, and editing an existing shop in
 * SettingShopActivity. Each form is filled field by field in the order its submit check refuses,
 * so changing that order changes which toast each refuses call receives. Pictures come from
 * MerchantTest's helpers, which answer the camera, album and photo-picker requests with small
 * bitmaps written to the app's Pictures folder. MerchantTest also signs in on a login screen the
 * app opened, opens a workbench function by its label, and finds photo tiles by position.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.bean.ImagePojo;
import com.android.yunhu.health.merchant.dialog.CategorySelectorDialog;
import com.android.yunhu.health.merchant.ui.AuditResultActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.MapActivity;
import com.android.yunhu.health.merchant.ui.SettingShopActivity;
import com.android.yunhu.health.merchant.ui.SetupShopActivity;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.yunhu.health.yhlibrary.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends MerchantTest {

    @Test
    public void registersShopAndSubmitsForAudit() throws Exception {
        // This mobile has no shop, so sign-in leads to SetupShopActivity, kept under a controller
        // so it can be paused and resumed around the map screen.
        MainActivity main = signIn("13900000001");
        ActivityController<SetupShopActivity> ctl = open(main, SetupShopActivity.class);
        SetupShopActivity setup = ctl.get();
        // Back asks whether to abandon the edit; cancel keeps the screen open.
        setup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃本次编辑？", text(prompt.findViewById(R.id.content)));
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(setup.isFinishing());

        refuses(setup, R.id.submit_audit, "请选择经营类目");
        // The category row is tapped again until the latest dialog is a CategorySelectorDialog.
        waitFor(() -> {
            click(setup, R.id.rl_classify);
            return ShadowDialog.getLatestDialog() instanceof CategorySelectorDialog;
        });
        Dialog category = ShadowDialog.getLatestDialog();
        ListView list = category.findViewById(R.id.selector_listview);
        // Position 0 is tapped twice before the dialog closes, after which the row shows the
        // category in the assertion.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        category.findViewById(R.id.cancel_layout).performClick();
        assertEquals("口腔诊所", text(setup.findViewById(R.id.tv_classify)));

        refuses(setup, R.id.submit_audit, "请输入店铺名称");
        type(setup, R.id.et_name_of_shop, "新开口腔");
        refuses(setup, R.id.submit_audit, "请上传店铺主图");
        // A camera photo fills the main image; tapping it again clears it, so submit refuses once
        // more, and an album pick then fills it again.
        pickPhoto(setup, R.id.rl_main, true);
        waitFor(() -> setup.findViewById(R.id.rl_del_main).getVisibility() == View.VISIBLE);
        click(setup, R.id.rl_main);
        refuses(setup, R.id.submit_audit, "请上传店铺主图");
        pickPhoto(setup, R.id.rl_main, false);
        waitFor(() -> setup.findViewById(R.id.rl_del_main).getVisibility() == View.VISIBLE);

        refuses(setup, R.id.submit_audit, "请选择营业时间");
        click(setup, R.id.rl_business_hours);
        // Hour index 9 sets the start to 09; end_layout turns the same wheels to the end time,
        // where hour 18 and minute index 30 give 09:00-18:30.
        Dialog hours = ShadowDialog.getLatestDialog();
        ((WheelView) hours.findViewById(R.id.date_selector_hour)).setCurrentItem(9);
        hours.findViewById(R.id.end_layout).performClick();
        ((WheelView) hours.findViewById(R.id.date_selector_hour)).setCurrentItem(18);
        ((WheelView) hours.findViewById(R.id.date_selector_min)).setCurrentItem(30);
        hours.findViewById(R.id.select_time).performClick();
        assertEquals("09:00-18:30", text(setup.findViewById(R.id.time_setting_business_tv)));

        refuses(setup, R.id.submit_audit, "请输入负责人");
        type(setup, R.id.et_principal, "周医生");
        refuses(setup, R.id.submit_audit, "请输入联系方式");
        type(setup, R.id.et_contact_way, "13900000001");
        refuses(setup, R.id.submit_audit, "请输入详细地址");
        type(setup, R.id.et_detailed_address, "临时地址");
        refuses(setup, R.id.submit_audit, "请补充经纬度");

        // Province, city and district are picked in three rounds; tapping tv_select_qu toasts a
        // province prompt in round 0, a city prompt in round 1 and nothing in round 2.
        click(setup, R.id.shop_area);
        Dialog address = ShadowDialog.getLatestDialog();
        ListView areas = address.findViewById(R.id.selector_listview);
        Object[] shown = {null};
        // Each round waits for a new, non-empty adapter before choosing row 0, which gives 北京市 北京市
        // 东城区.
        for (int level = 0; level < 3; level++) {
            ShadowToast.reset();
            address.findViewById(R.id.tv_select_qu).performClick();
            assertEquals(level == 2 ? null : setup.getString(level == 0 ? R.string.please_select_province
                    : R.string.please_select_city), ShadowToast.getTextOfLatestToast());
            waitFor(() -> areas.getAdapter() != shown[0] && areas.getAdapter().getCount() > 0);
            shown[0] = areas.getAdapter();
            areas.performItemClick(null, 0, 0);
        }
        address.findViewById(R.id.cancel_layout).performClick();
        assertEquals("北京市 北京市 东城区", text(setup.findViewById(R.id.shop_area)));

        // The simulated location at latitude 39.92, longitude 116.44 is what MapActivity reports;
        // confirming returns it as longitude;latitude and rewrites the area and address from it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.44);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(setup, R.id.rl_map_location);
        // The setup screen is paused while MapActivity runs and resumed after it finishes.
        ctl.pause();
        MapActivity map = next(setup, MapActivity.class);
        waitFor(() -> text(map.findViewById(R.id.tv_location)).length() > 0);
        click(map, R.id.main_right);
        assertTrue(map.isFinishing());
        ctl.resume();
        assertEquals("116.44;39.92", text(setup.findViewById(R.id.tv_location_map)));
        assertEquals("北京市 北京市 朝阳区", text(setup.findViewById(R.id.shop_area)));
        assertEquals("北京市朝阳区", text(setup.findViewById(R.id.et_detailed_address)));

        refuses(setup, R.id.submit_audit, "请输入店铺介绍");
        type(setup, R.id.et_shop_introduce, "新店开张");
        refuses(setup, R.id.submit_audit, "请上传店铺环境");
        // Two PNGs are written where the picker looks, and rows 0 and 1 are chosen, giving two
        // selected photos.
        picture("env_a.png");
        picture("env_b.png");
        pickEnvironment(setup, 0, 1);
        assertEquals(2, setup.selectedPhotos.size());
        refuses(setup, R.id.submit_audit, "请上传营业执照");
        pickPhoto(setup, R.id.iv_license, false);
        pickPhoto(setup, R.id.rl_logo, true);
        // shown() tells an uploaded picture from the add placeholder.
        waitFor(() -> shown(setup, R.id.iv_license) && shown(setup, R.id.iv_logo));

        // the second photo is gone from the device when submitting: its upload fails and nothing is sent
        failUpload(setup, R.id.submit_audit, setup.findViewById(R.id.recycler_view), 1, new File(setup.selectedPhotos.get(1).getUrl()));
        // once it is back, retrying it while the first photo is deleted updates the photo retried
        View first = tile(setup, 0), failed = tile(setup, 1);
        // Retry on the failed tile and delete on the first tile run together; afterwards one photo
        // remains, the retried one, with type 2, and no screen has been started.
        failed.findViewById(R.id.rl_upload_again).performClick();
        first.findViewById(R.id.v_del).performClick();
        waitFor(() -> setup.selectedPhotos.size() == 1 && setup.selectedPhotos.get(0).getType() == 2);
        assertNull(shadowOf(setup).peekNextStartedActivity());

        // Submitting opens AuditResultActivity with the progress dialog closed, and every photo
        // then has type 2 and an http address.
        click(setup, R.id.submit_audit);
        AuditResultActivity audit = next(setup, AuditResultActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (ImagePojo photo : setup.selectedPhotos) {
            assertEquals(2, photo.getType());
            assertTrue(photo.getUrl().startsWith("http"));
        }
        assertEquals("您已提交审核", text(audit.findViewById(R.id.tv_middle_des)));
        assertTrue(setup.isFinishing());
        // Back on the audit screen finishes it together with MainActivity and leads to
        // LoginActivity.
        audit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(audit.isFinishing() && main.isFinishing());
        next(audit, LoginActivity.class);
    }

    @Test
    public void signInRoutesByAuditStatus() throws Exception {
        // Status 0 lands on the audit screen with the submitted text, 2 and 3 on their own texts,
        // and 1 on MainActivity with the seeded shop.
        server.setShopStatus("1", "0");
        AuditResultActivity audit = next(signIn(MERCHANT), AuditResultActivity.class);
        assertEquals("您已提交审核", text(audit.findViewById(R.id.tv_middle_des)));
        String[][] cases = {{"2", "审核未通过"}, {"3", "店铺已关闭"}};
        for (String[] c : cases) {
            server.setShopStatus("1", c[0]);
            audit = next(signInAgain(audit), AuditResultActivity.class);
            assertEquals(c[1], text(audit.findViewById(R.id.tv_middle_des)));
        }
        server.setShopStatus("1", "1");
        MainActivity main = signInAgain(audit);
        waitFor(() -> "3".equals(text(main.findViewById(R.id.tv_orderform_num))));
        assertEquals("示例口腔诊所", text(main.findViewById(R.id.main_title)));
        assertFalse(main.isFinishing());
    }

    /** Back on the audit screen, then signing in on the login screen it opens. */
    private MainActivity signInAgain(AuditResultActivity audit) throws Exception {
        // Back leads to LoginActivity, where the same mobile signs in again.
        audit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return signInOn(next(audit, LoginActivity.class), MERCHANT);
    }

    @Test
    public void editsShopSettings() throws Exception {
        // The form loads the seeded shop, and coordinates show as longitude;latitude.
        SettingShopActivity settings = openFunction(signIn(MERCHANT), "店铺设置", SettingShopActivity.class);
        waitFor(() -> "示例口腔诊所".equals(text(settings.findViewById(R.id.et_name_of_shop))));
        assertEquals("09:00-20:00", text(settings.findViewById(R.id.time_setting_business_tv)));
        assertEquals("口腔诊所", text(settings.findViewById(R.id.tv_classify)));
        assertEquals("北京市 北京市 朝阳区", text(settings.findViewById(R.id.shop_area)));
        assertEquals("建国路88号", text(settings.findViewById(R.id.et_detailed_address)));
        assertEquals("116.4614;39.9087", text(settings.findViewById(R.id.tv_location_map)));
        assertEquals("李店长", text(settings.findViewById(R.id.et_principal)));
        RecyclerView photos = settings.findViewById(R.id.recycler_view);
        // Two deletes below leave no environment photo, since submit then asks for one, so the
        // three items are two photos plus the add tile.
        assertEquals(3, photos.getAdapter().getItemCount());

        // The license is view-only: the preview opens on the current license with show_delete
        // false.
        click(settings, R.id.rl_license);
        Intent preview = shadowOf(settings).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), preview.getComponent().getClassName());
        assertFalse(preview.getBooleanExtra("show_delete", true));
        assertTrue(preview.getStringArrayListExtra("photos").get(0).endsWith("shop_license.png"));

        // As in setup, a camera photo is cleared by tapping it again, refused, and replaced from
        // the album.
        pickPhoto(settings, R.id.rl_main, true);
        waitFor(() -> settings.findViewById(R.id.rl_del_main).getVisibility() == View.VISIBLE);
        click(settings, R.id.rl_main);
        refuses(settings, R.id.main_right, "请上传店铺主图");
        pickPhoto(settings, R.id.rl_main, false);
        waitFor(() -> settings.findViewById(R.id.rl_del_main).getVisibility() == View.VISIBLE);
        pickPhoto(settings, R.id.rl_logo, true);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(settings, R.id.rl_business_hours);
        // Start hour 20 against closing at 20:00 is refused with time_hint; hour 8 is accepted,
        // which saves 08:00-20:00.
        Dialog hours = ShadowDialog.getLatestDialog();
        ((WheelView) hours.findViewById(R.id.date_selector_hour)).setCurrentItem(20);
        hours.findViewById(R.id.select_time).performClick();
        waitForToast(settings.getString(R.string.time_hint));
        ((WheelView) hours.findViewById(R.id.date_selector_hour)).setCurrentItem(8);
        hours.findViewById(R.id.select_time).performClick();
        type(settings, R.id.et_shop_introduce, "装修一新");
        tile(settings, 0).findViewById(R.id.v_del).performClick();
        tile(settings, 0).findViewById(R.id.v_del).performClick();
        refuses(settings, R.id.main_right, "请上传店铺环境");
        picture("env_c.png");
        pickEnvironment(settings, 0);
        // the photo is gone from the device when saving: its upload fails and nothing is saved
        tile(settings, 0).findViewById(R.id.view_main).performClick();
        // Tapping the new tile's picture asks for a preview whose photos extra holds the local
        // path, and that file is the one the failing upload reads.
        failUpload(settings, R.id.main_right, settings.findViewById(R.id.recycler_view), 0,
                new File(shadowOf(settings).getNextStartedActivityForResult().intent.getStringArrayListExtra("photos").get(0)));
        // Retrying uploads the photo; the success mark shows and no toast appears.
        tile(settings, 0).findViewById(R.id.rl_upload_again).performClick();
        waitFor(() -> tile(settings, 0).findViewById(R.id.rl_upload_success).getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());

        click(settings, R.id.main_right);
        waitForToast("修改成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(settings::isFinishing);
        // Reads the shop back through the app's own API client; the reply must hold the new hours
        // and introduction, a new main picture and logo, and a single new environment image.
        String[] answer = new String[1];
        APIManagerUtils.getInstance().shopInfo(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = (String) msg.obj;
            }
        });
        waitFor(() -> answer[0] != null);
        JSONObject shop = new JSONObject(answer[0]);
        assertEquals("08:00-20:00", shop.getString("business_hours"));
        assertEquals("装修一新", shop.getString("introduction"));
        assertFalse(shop.getString("main_picture").endsWith("shop_main.png"));
        assertFalse(shop.getString("logo").endsWith("shop_logo.png"));
        assertEquals(1, shop.getJSONArray("environment").length());
        assertFalse(shop.getJSONArray("environment").getJSONObject(0).getString("image").endsWith("env_1.png"));
    }
}

/** Steps the shop and coupon tests share. */
abstract class MerchantTest extends AppTest {
    /** Whether the image view has left its add placeholder for the uploaded picture. */
    protected static boolean shown(Activity activity, int id) {
        // A null drawable also counts as shown; otherwise the drawable must not come from the
        // iv_add_img mipmap.
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null || shadowOf(drawable).getCreatedFromResId() != R.mipmap.iv_add_img;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Answers the picture dialog's camera or album request with a picture. */
    protected void pickPhoto(Activity activity, int id, boolean camera) throws Exception {
        click(activity, id);
        // The dialog button must start a capture or pick request; the answer is an 8x8 bitmap in
        // data for the camera or a file URI to album.png for the album, delivered as RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.take_picture : R.id.choose_from_your_mobile_phone_album).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        Intent answer = camera ? new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                : new Intent().setData(Uri.fromFile(picture("album.png")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** A picture in the app's Pictures folder, where the photo picker looks. */
    protected File picture(String name) throws Exception {
        // Writes an 8x8 ARGB PNG at quality 100, replacing any file with that name.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the add tile of the environment photos and picks the given rows in the photo picker. */
    protected void pickEnvironment(Activity activity, int... rows) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.recycler_view);
        // The last item in the list is the add tile.
        tile(activity, photos.getAdapter().getItemCount() - 1).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked).setup().get();
        ListView list = picker.findViewById(R.id.__picker_photo_list);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        click(picker, R.id.__picker_done);
        // The picker's own result code and intent go back to the activity as the answer to its
        // request.
        shadowOf(activity).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Signs in on a login screen the app opened, with the SMS code the server sends. */
    protected MainActivity signInOn(LoginActivity login, String mobile) throws Exception {
        type(login, R.id.login_input_phone, mobile);
        // Clearing toasts first lets waitForToast see the new sent-code toast rather than one left
        // from before.
        ShadowToast.reset();
        click(login, R.id.login_get_code);
        waitForToast(login.getString(R.string.verification_code_has_been_sent_please_check));
        type(login, R.id.login_input_code, server.lastCaptcha(mobile));
        click(login, R.id.login_login);
        return next(login, MainActivity.class);
    }

    /** Taps the workbench function with that name on the home tab. */
    protected <T extends Activity> T openFunction(MainActivity main, String name, Class<T> expected) throws Exception {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        // Polls until a grid child's tv_name equals the label; if several match, the last one
        // wins.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (name.equals(text(grid.getChildAt(i).findViewById(R.id.tv_name)))) {
                    row[0] = grid.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // The tap goes to ll_root inside the matched row.
        row[0].findViewById(R.id.ll_root).performClick();
        return next(main, expected);
    }

    /** The list's row at that position, once laid out. */
    protected View tile(Activity activity, int position) throws Exception {
        return row(activity.findViewById(R.id.recycler_view), position);
    }
}
