package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.bean.ImagePojo;
import com.android.yunhu.health.merchant.dialog.CategorySelectorDialog;
import com.android.yunhu.health.merchant.ui.AuditResultActivity;
import com.android.yunhu.health.merchant.ui.LoginActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.MapActivity;
import com.android.yunhu.health.merchant.ui.SetupShopActivity;
import com.yunhu.health.yhlibrary.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    @Test
    public void registersShopAndSubmitsForAudit() throws Exception {
        MainActivity main = signIn("13900000001");
        ActivityController<SetupShopActivity> ctl = open(main, SetupShopActivity.class);
        SetupShopActivity setup = ctl.get();
        setup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃本次编辑？", text(prompt.findViewById(R.id.content)));
        prompt.findViewById(R.id.cancel).performClick();
        assertFalse(setup.isFinishing());

        refuses(setup, "请选择经营类目");
        waitFor(() -> {
            click(setup, R.id.rl_classify);
            return ShadowDialog.getLatestDialog() instanceof CategorySelectorDialog;
        });
        Dialog category = ShadowDialog.getLatestDialog();
        ListView list = category.findViewById(R.id.selector_listview);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        category.findViewById(R.id.cancel_layout).performClick();
        assertEquals("口腔诊所", text(setup.findViewById(R.id.tv_classify)));

        refuses(setup, "请输入店铺名称");
        type(setup, R.id.et_name_of_shop, "新开口腔");
        refuses(setup, "请上传店铺主图");
        pickPhoto(setup, R.id.rl_main, true);
        waitFor(() -> setup.findViewById(R.id.rl_del_main).getVisibility() == View.VISIBLE);
        click(setup, R.id.rl_main);
        refuses(setup, "请上传店铺主图");
        pickPhoto(setup, R.id.rl_main, false);
        waitFor(() -> setup.findViewById(R.id.rl_del_main).getVisibility() == View.VISIBLE);

        refuses(setup, "请选择营业时间");
        click(setup, R.id.rl_business_hours);
        Dialog hours = ShadowDialog.getLatestDialog();
        ((WheelView) hours.findViewById(R.id.date_selector_hour)).setCurrentItem(9);
        hours.findViewById(R.id.end_layout).performClick();
        ((WheelView) hours.findViewById(R.id.date_selector_hour)).setCurrentItem(18);
        ((WheelView) hours.findViewById(R.id.date_selector_min)).setCurrentItem(30);
        hours.findViewById(R.id.select_time).performClick();
        assertEquals("09:00-18:30", text(setup.findViewById(R.id.time_setting_business_tv)));

        refuses(setup, "请输入负责人");
        type(setup, R.id.et_principal, "周医生");
        refuses(setup, "请输入联系方式");
        type(setup, R.id.et_contact_way, "13900000001");
        refuses(setup, "请输入详细地址");
        type(setup, R.id.et_detailed_address, "临时地址");
        refuses(setup, "请补充经纬度");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.44);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(setup, R.id.rl_map_location);
        ctl.pause();
        MapActivity map = next(setup, MapActivity.class);
        waitFor(() -> text(map.findViewById(R.id.tv_location)).length() > 0);
        click(map, R.id.main_right);
        assertTrue(map.isFinishing());
        ctl.resume();
        assertEquals("116.44;39.92", text(setup.findViewById(R.id.tv_location_map)));
        assertEquals("北京市 北京市 朝阳区", text(setup.findViewById(R.id.shop_area)));
        assertEquals("北京市朝阳区", text(setup.findViewById(R.id.et_detailed_address)));

        refuses(setup, "请输入店铺介绍");
        type(setup, R.id.et_shop_introduce, "新店开张");
        refuses(setup, "请上传店铺环境");
        picture("env_a.png");
        picture("env_b.png");
        pickEnvironment(setup, 0, 1);
        assertEquals(2, setup.selectedPhotos.size());
        refuses(setup, "请上传营业执照");
        pickPhoto(setup, R.id.iv_license, false);
        pickPhoto(setup, R.id.rl_logo, true);

        click(setup, R.id.submit_audit);
        AuditResultActivity audit = next(setup, AuditResultActivity.class);
        for (ImagePojo photo : setup.selectedPhotos) {
            assertEquals(2, photo.getType());
            assertTrue(photo.getUrl().startsWith("http"));
        }
        assertEquals("您已提交审核", text(audit.findViewById(R.id.tv_middle_des)));
        assertTrue(setup.isFinishing());
        audit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(audit.isFinishing() && main.isFinishing());
        next(audit, LoginActivity.class);
    }

    /** Like next, but hands back the controller so the test can pause and resume the screen. */
    protected <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    protected void refuses(Activity activity, String message) throws Exception {
        ShadowToast.reset();
        click(activity, R.id.submit_audit);
        waitForToast(message);
    }

    /** ButterKnife takes one click a frame: lets the frame pass first. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        AppTest.click(activity, id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Answers the picture dialog's camera or album request with a picture. */
    protected void pickPhoto(Activity activity, int id, boolean camera) throws Exception {
        click(activity, id);
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.take_picture : R.id.choose_from_your_mobile_phone_album).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        Intent answer = camera ? new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                : new Intent().setData(Uri.fromFile(picture("album.png")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** A picture in the app's Pictures folder, where the photo picker looks. */
    protected File picture(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the add tile of the environment photos and picks the given rows in the photo picker. */
    protected void pickEnvironment(Activity activity, int... rows) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getAdapter() != null && photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1) != null);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked).setup().get();
        ListView list = picker.findViewById(R.id.__picker_photo_list);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        click(picker, R.id.__picker_done);
        shadowOf(activity).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
