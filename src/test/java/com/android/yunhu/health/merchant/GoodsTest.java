/*
 * Covers the merchant's goods list, the add-goods form and the edit form against the test server,
 * where the merchant starts with four items. Items are added through APIManagerUtils or the form,
 * and the list is reread to check paging, order, prices and off-shelf badges. In the add and edit
 * flows, fill steps through save's validation toast by toast. It picks a category, takes the main
 * picture, types fields and adds two photos through the picker. preview reads photo order from the
 * preview intent, and drag simulates a long press and move to reorder tiles. Screens are reached
 * by text: tapFunction and find search the home window for a visible label, and goods retries that
 * tap until a listener takes it.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.bean.ItemBean;
import com.android.yunhu.health.merchant.bean.ServiceBean;
import com.android.yunhu.health.merchant.dialog.LoadingProgressDialog;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.AddMerchandiseActivity;
import com.android.yunhu.health.merchant.ui.CommodityManageActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTest extends AppTest {

    @Test
    public void goodsListPagesAndOpensItems() throws Exception {
        MainActivity main = signIn(MERCHANT);
        // seven more items from the back office give the list a second page (ten a page)
        int[] saved = {0};
        // Items are saved one at a time, each waited for, so their creation order is fixed. The
        // last one saved lists first.
        for (int i = 1; i <= 7; i++) {
            ItemBean item = new ItemBean();
            item.setName("套餐" + i);
            item.setItem_category_code(120);
            item.setPrice("1250.0");
            item.setStandard_price("2000.0");
            item.setStatus(3);
            APIManagerUtils.getInstance().itemSave(new ServiceBean(), new ArrayList<>(), item, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A failure adds 100, so the count can never equal the item number and the
                    // wait never passes. For example, one failure leaves saved at 100 or more,
                    // above any value up to 7.
                    saved[0] += msg.what == 0 ? 1 : 100;
                }
            });
            // Effectively final copy of i for the lambda.
            int done = i;
            waitFor(() -> saved[0] == done);
        }
        CommodityManageActivity list = goods(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // 4 + 7 = 11 items, and the first page holds ten.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // The saved price "1250.0" is listed as ¥12.50. Items saved with status 3 show no
        // off-shelf badge.
        assertRow(row(rv, 0), "套餐7", "¥12.50", false);
        assertRow(row(rv, 7), "牙齿美白套餐", "¥699.00", true);
        assertRow(row(rv, 8), "喷砂洁牙", "¥129.00", true);
        // The last row of a page hides its divider. Once the next page loads, that row shows one
        // again.
        assertEquals(View.GONE, row(rv, 9).findViewById(R.id.v_line).getVisibility());
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertRow(row(rv, 10), "超声波洁牙", "¥99.00", false);
        assertEquals(View.GONE, row(rv, 10).findViewById(R.id.v_line).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 9).findViewById(R.id.v_line).getVisibility());
        refresh.autoRefresh();
        // Refreshing starts again from page one.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);

        // Row 7 is a starting item. Its code "I104" and source "manage" travel in the intent.
        row(rv, 7).performClick();
        AddMerchandiseActivity edit = next(list, AddMerchandiseActivity.class);
        assertEquals("manage", edit.getIntent().getStringExtra("source"));
        assertEquals("I104", edit.getIntent().getStringExtra("EXTRA_STRING"));

        click(list, R.id.main_right);
        AddMerchandiseActivity add = next(list, AddMerchandiseActivity.class);
        // A new-item form does not carry the edit title.
        assertFalse("编辑商品".contentEquals(((TextView) add.findViewById(R.id.main_title)).getText()));
        // Back on the form asks whether to discard the edit, and confirming closes it.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃本次编辑？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void addMerchandiseSavesAndContinues() throws Exception {
        CommodityManageActivity list = goods(signIn(MERCHANT));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The four starting items.
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        click(list, R.id.main_right);
        AddMerchandiseActivity add = next(list, AddMerchandiseActivity.class);
        // A price with three decimals is listed cut to two: 12.345 becomes ¥12.34.
        fill(add, "冷光美白", "12.345");
        RecyclerView photos = add.findViewById(R.id.recycler_view);
        List<String> order = preview(add, photos);
        drag(photos, 0, 1);
        // Dragging tile 0 onto tile 1 swaps two photos, so the expected order is the earlier one
        // reversed.
        Collections.reverse(order);
        assertEquals(order, preview(add, photos));
        ((SwitchButton) add.findViewById(R.id.sb_putaway)).performClick();
        // Continue-add saves, then empties name, category and photos, leaving the grid with just
        // the add tile.
        click(add, R.id.tv_continue_add);
        waitForToast("操作成功");
        assertEquals("", text(add, R.id.et_product_name));
        assertEquals("", text(add, R.id.tv_classify));
        assertEquals(1, photos.getAdapter().getItemCount());

        fill(add, "口腔检查套餐", "30");
        // the second photo is gone from the device when saving: its upload fails and nothing is saved
        failUpload(add, R.id.main_right, photos, 1, new File(preview(add, photos).get(1)));
        // once it is back, retrying it while the first photo is deleted updates the photo retried
        View first = row(photos, 0), failed = row(photos, 1);
        // Retry is tapped before the first photo is deleted, so the retried photo moves to
        // position 0 while its upload runs.
        failed.findViewById(R.id.rl_upload_again).performClick();
        first.findViewById(R.id.v_del).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == 2 && row(photos, 0).findViewById(R.id.rl_upload_success).getVisibility() == View.VISIBLE);
        // No toast means neither the retry nor the delete reported an error.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(add, R.id.main_right);
        waitForToast("操作成功");
        // The progress dialog shown during saving is closed once the save is acknowledged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> row(photos, 0).findViewById(R.id.rl_upload_success).getVisibility() == View.VISIBLE);
        waitFor(add::isFinishing);

        // The list was never paused, so its resume is called by hand to make it reload.
        getInstrumentation().callActivityOnResume(list);
        // Four starting items plus the two saved.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        assertRow(row(rows, 0), "口腔检查套餐", "¥30.00", true);
        assertRow(row(rows, 1), "冷光美白", "¥12.34", true);
        row(rows, 1).performClick();
        AddMerchandiseActivity edit = next(list, AddMerchandiseActivity.class);
        waitFor(() -> "冷光美白".equals(text(edit, R.id.et_product_name)));
        // An original price typed as 199 comes back formatted as "199.00".
        assertEquals("199.00", text(edit, R.id.et_original_price));
        assertEquals("12.34", text(edit, R.id.et_product_price));
        // The introduction was left empty, so the edit form shows the placeholder text.
        assertEquals("暂无介绍", text(edit, R.id.et_product_introduce));
        assertEquals("口腔检查", text(edit, R.id.tv_classify));
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void editSavesTheSameItemAndDeletes() throws Exception {
        CommodityManageActivity list = goods(signIn(MERCHANT));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // Row 3 is a starting item with two photos.
        row(rows, 3).performClick();
        AddMerchandiseActivity edit = next(list, AddMerchandiseActivity.class);
        waitFor(() -> "超声波洁牙".equals(text(edit, R.id.et_product_name)));
        assertEquals("编辑商品", text(edit, R.id.main_title));
        assertEquals("199.00", text(edit, R.id.et_original_price));
        assertEquals("超声波洁牙", text(edit, R.id.tv_classify));
        // The category shows in grey, and tapping it opens no new dialog, so it cannot change
        // while editing.
        assertEquals(0xFF999999, ((TextView) edit.findViewById(R.id.tv_classify)).getCurrentTextColor());
        Dialog before = ShadowDialog.getLatestDialog();
        click(edit, R.id.rl_classify);
        assertTrue(before == ShadowDialog.getLatestDialog());
        RecyclerView photos = edit.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        type(edit, R.id.et_product_name, "超声波洁牙（含抛光）");
        // A lone decimal point gets a leading zero.
        type(edit, R.id.et_original_price, ".");
        assertEquals("0.", text(edit, R.id.et_original_price));
        type(edit, R.id.et_product_price, "19.99");
        // The main-image tile opens the picture dialog, and its album choice starts an ACTION_PICK
        // intent.
        click(edit, R.id.rl_main);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_your_mobile_phone_album).performClick();
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns two bytes for that URI, so the upload has a stream to read.
        shadowOf(edit.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The upload shows a LoadingProgressDialog until the server answers.
        assertTrue(uploading instanceof LoadingProgressDialog && uploading.isShowing());
        waitFor(() -> !uploading.isShowing());
        click(edit, R.id.main_right);
        waitForToast("操作成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View photo = row(photos, 0);
        // After saving, the photo shows neither the success mark nor the failure mark.
        assertEquals(View.GONE, photo.findViewById(R.id.rl_upload_success).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.rl_upload_fail).getVisibility());
        waitFor(edit::isFinishing);
        getInstrumentation().callActivityOnResume(list);
        waitFor(() -> "超声波洁牙（含抛光）".equals(text(row(rows, 3), R.id.tv_product_name)));
        assertEquals("¥19.99", text(row(rows, 3), R.id.tv_price));
        // Still four rows: the edit updated the item instead of adding one.
        assertEquals(4, rows.getAdapter().getItemCount());

        // Row 0 is an item the platform took down, so its form shows the tip banner.
        row(rows, 0).performClick();
        AddMerchandiseActivity banned = next(list, AddMerchandiseActivity.class);
        waitFor(() -> banned.findViewById(R.id.rl_top_tip).getVisibility() == View.VISIBLE);
        assertEquals("商品图片不清晰，已被平台下架，请修改后重新上架", text(banned, R.id.tv_tip));
        click(banned, R.id.tv_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        waitForToast("操作成功");
        waitFor(banned::isFinishing);
        getInstrumentation().callActivityOnResume(list);
        // One item is gone, and the next starting item moves to the top.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("喷砂洁牙", text(row(rows, 0), R.id.tv_product_name));
    }

    /** Fills the new-item form step by step, checking that save refuses each missing field in turn. */
    private void fill(AddMerchandiseActivity add, String name, String price) throws Exception {
        // Nothing filled yet, so save first asks for a category.
        refused(add, "请选择商品分类");
        // The click is repeated inside the condition until a dialog is showing, since a click just
        // after another is ignored.
        waitFor(() -> {
            click(add, R.id.rl_classify);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog categories = ShadowDialog.getLatestDialog();
        ListView levels = categories.findViewById(R.id.selector_listview);
        // Three top-level categories.
        waitFor(() -> levels.getChildCount() == 3);
        shadowOf(levels).performItemClick(0);    // 口腔
        waitFor(() -> find(levels, "口腔检查") != null);
        shadowOf(levels).performItemClick(1);    // 口腔检查, which has no children
        // Closing the dialog keeps the leaf already chosen.
        categories.findViewById(R.id.cancel_layout).performClick();
        assertEquals("口腔检查", text(add, R.id.tv_classify));

        refused(add, "请上传商品主图");
        click(add, R.id.rl_main);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The camera's answer is an 8×8 bitmap in the "data" extra, as a camera thumbnail would
        // be.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The main picture uploads behind a progress dialog, which must close before the next
        // check.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());

        // Name, original price, current price and photos are refused in that order.
        refused(add, "请填写名称");
        type(add, R.id.et_product_name, name);
        refused(add, "请填写原价");
        type(add, R.id.et_original_price, "199");
        refused(add, "请填写现价");
        type(add, R.id.et_product_price, price);
        refused(add, "请上传商品图片");

        // Writes a small file to the external pictures folder so the picker has an entry to check
        // at position 0.
        File dir = add.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        RecyclerView photos = add.findViewById(R.id.recycler_view);
        // The grid starts with only the add tile.
        row(photos, 0).findViewById(R.id.squareItemLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ListView files = picker.findViewById(R.id.__picker_photo_list);
        shadowOf(files).performItemClick(0);
        click(picker, R.id.__picker_camera); // the picture taken is listed checked
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The listed file and the picture taken are both checked.
        assertEquals(2, files.getCheckedItemCount());
        click(picker, R.id.__picker_done);
        // Hands the picker's result back to the form as if the picker had returned.
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> photos.getAdapter().getItemCount() == 3);
        // Two photos of at most six.
        assertEquals("2/6", text(row(photos, 2), R.id.tv_calculate));
    }

    /** The photos the preview shows when the first tile is tapped. */
    private List<String> preview(Activity add, RecyclerView photos) throws Exception {
        // Tapping a photo's main view starts the preview with every path in grid order.
        row(photos, 0).findViewById(R.id.view_main).performClick();
        return shadowOf(add).getNextStartedActivityForResult().intent.getStringArrayListExtra("photos");
    }

    /** Long-presses a tile and drags it onto another, as a finger would. */
    private void drag(RecyclerView grid, int from, int to) throws Exception {
        View a = row(grid, from);
        View b = row(grid, to);
        // Starts 10 pixels inside tile a. dx and dy are the offset to tile b.
        float x = a.getX() + 10, y = a.getY() + 10, dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 800 ms is longer than the platform's default long-press timeout, so the press
        // turns into a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of a tenth of the distance each, with i = 10 landing on tile b.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets the drop and any settle animation finish before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void refused(Activity add, String message) throws Exception {
        // Taps save and expects the toast naming the missing field.
        click(add, R.id.main_right);
        waitForToast(message);
    }

    /** Clicks after the looper has run, as ButterKnife ignores a click that follows another one at once. */
    private CommodityManageActivity goods(MainActivity main) throws Exception {
        // Retries until a tap reaches a click listener, then opens the goods list it starts.
        waitFor(() -> tapFunction(main, "商品管理"));
        return next(main, CommodityManageActivity.class);
    }

    /** Taps the home screen's workbench function of that name once it shows. */
    static boolean tapFunction(MainActivity main, String name) {
        // Searches the whole window, since the workbench label may sit anywhere in the home
        // layout.
        View text = find(main.getWindow().getDecorView(), name);
        // The clickable container is the label's parent. performClick returns true only when a
        // click listener ran.
        return text != null && ((View) text.getParent()).performClick();
    }

    /**
     * Depth-first: returns the first shown TextView whose text matches exactly, or null. isShown
     * skips labels in hidden views.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // Leaf views fail the instanceof test, so the loop does not run for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void assertRow(View row, String name, String price, boolean offShelf) {
        assertEquals(name, text(row, R.id.tv_product_name));
        assertEquals(price, text(row, R.id.tv_price));
        // Off-shelf items show the badge, and the others remove it from layout.
        assertEquals(offShelf ? View.VISIBLE : View.GONE, row.findViewById(R.id.rl_down_status).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
