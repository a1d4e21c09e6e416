/*
 * Runs adapters and dialogs inside real Robolectric activities, wiring each one as a caller would
 * and checking what the user sees and which activities start. Each of the three photo adapters
 * goes through photoGrid with a fresh two-photo list. That helper checks the counter, preview and
 * delete on the shared list, then returns the add tile. The test clicks that tile to see the
 * adapter's own reaction: a picture dialog, a photo type, or the photo picker. The area adapter is
 * hosted in a plain dialog to check its selection marks, and the share dialog is reopened once per
 * button to check callback and dismissal.
 */
package com.android.yunhu.health.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.adapter.OldAreaAdapter;
import com.android.yunhu.health.merchant.adapter.PhotoAdapters;
import com.android.yunhu.health.merchant.adapter.PhotoAdapters2;
import com.android.yunhu.health.merchant.adapter.PhotoAdaptersEdit;
import com.android.yunhu.health.merchant.bean.OldAreaBean;
import com.android.yunhu.health.merchant.dialog.PicSelectorDialog;
import com.android.yunhu.health.merchant.dialog.ShareSelectorDialog;
import com.android.yunhu.health.merchant.ui.AddMerchandiseActivity;
import com.android.yunhu.health.merchant.ui.SettingShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The components that no screen uses, each used as its caller would. */
public class ComponentsTest extends AppTest {

    @Test
    public void unjoinedComponentsWorkForTheirCallers() throws Exception {
        // The add-goods screen serves as context, photo listener and dialog listener, so whatever
        // the adapter and dialog report lands on a real activity.
        AddMerchandiseActivity add = Robolectric.buildActivity(AddMerchandiseActivity.class).setup().get();
        PicSelectorDialog addDialog = new PicSelectorDialog(add);
        addDialog.setListener(add);
        // A new list each time, because photoGrid deletes the first photo from the very list the
        // adapter holds.
        ArrayList<String> paths = photos();
        photoGrid(add, new PhotoAdapters(add, paths, 3, addDialog, add), paths).performClick();
        // Both effects of the PhotoAdapters add tile must hold together: the activity's flag is
        // set and the picture dialog is open.
        assertTrue(add.flag && addDialog.isShowing());

        SettingShopActivity shop = Robolectric.buildActivity(SettingShopActivity.class).setup().get();
        PicSelectorDialog shopDialog = new PicSelectorDialog(shop);
        shopDialog.setListener(shop);
        paths = photos();
        photoGrid(shop, new PhotoAdapters2(shop, paths, 3, shopDialog, shop), paths).performClick();
        // PhotoAdapters2 reports to the shop screen, which records photo type 2 instead of a flag.
        assertTrue(shop.photoType == 2 && shopDialog.isShowing());

        paths = photos();
        // PhotoAdaptersEdit has no dialog, so its add tile starts the picker for a result
        // directly.
        photoGrid(add, new PhotoAdaptersEdit(add, paths, 3), paths).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker receives the photos still in the list. After photoGrid's delete that is just
        // "/sdcard/b.jpg".
        assertEquals(paths, picker.intent.getStringArrayListExtra("ORIGINAL_PHOTOS"));

        OldAreaBean east = new OldAreaBean();
        east.name = "东城区";
        OldAreaBean west = new OldAreaBean();
        west.name = "西城区";
        // Only the second area is selected, so the two rows must differ in their mark.
        west.isSelect = true;
        ListView areas = new ListView(add);
        areas.setAdapter(new OldAreaAdapter(add, Arrays.asList(east, west)));
        // The list is shown in a dialog so it has a window and lays out its rows; an unattached
        // ListView creates no children.
        Dialog areaDialog = new Dialog(add);
        areaDialog.setContentView(areas);
        areaDialog.show();
        waitFor(() -> areas.getChildCount() == 2);
        // In each row, child 0 is the name text and child 1 is the selection mark.
        ViewGroup row = (ViewGroup) areas.getChildAt(1);
        assertEquals("西城区", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        // The unselected first row hides its mark entirely rather than making it invisible.
        assertEquals(View.GONE, ((ViewGroup) areas.getChildAt(0)).getChildAt(1).getVisibility());

        ShareSelectorDialog share = new ShareSelectorDialog(add);
        // One-element array so the anonymous listener can append. The appended order shows which
        // callback each button fired.
        String[] chosen = {""};
        share.setListener(new ShareSelectorDialog.ShareSelectorDialogListener() {
            @Override
            public void wechat() {
                chosen[0] += "好友";
            }

            @Override
            public void wechatCircle() {
                chosen[0] += "朋友圈";
            }
        });
        for (int id : new int[]{R.id.share_wechat, R.id.share_wechat_circle}) {
            // Reopened before each click because a click dismisses the dialog, as the loop
            // asserts.
            share.show();
            share.findViewById(id).performClick();
            assertFalse(share.isShowing());
        }
        // Friends first, then moments: the same order as the button ids in the loop.
        assertEquals("好友朋友圈", chosen[0]);
    }

    /**
     * ArrayList copy because Arrays.asList is fixed-size and the adapters remove from this list.
     */
    private static ArrayList<String> photos() {
        return new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "/sdcard/b.jpg"));
    }

    /**
     * Shows the adapter in the activity's photo grid with two photos of three at most; previews and
     * deletes the first, then answers the add tile.
     */
    private View photoGrid(Activity activity, RecyclerView.Adapter<?> adapter, ArrayList<String> paths) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The activity's own grid gets three columns, so two photos plus the add tile fit on one
        // row.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        // Two photos plus one add tile make three children.
        waitFor(() -> grid.getChildCount() == 3);
        // The add tile shows count/maximum: 2 photos of at most 3 reads "2/3".
        assertEquals("2/3", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_calculate)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.v_del).getVisibility());
        grid.getChildAt(0).findViewById(R.id.view_main).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        // The preview intent is started as a real PhotoPagerActivity to show it launches with the
        // extras given.
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview.intent).setup().get();
        // The preview gets the whole list, not just the tapped photo.
        assertEquals(paths, pager.getIntent().getStringArrayListExtra("photos"));
        ((ImageView) grid.getChildAt(0).findViewById(R.id.v_del)).performClick();
        // Deleting edits the caller's list in place, leaving only the second path.
        assertEquals(Arrays.asList("/sdcard/b.jpg"), paths);
        // One photo and the add tile remain.
        waitFor(() -> grid.getChildCount() == 2);
        // Returns the add tile's clickable layout, which now sits at position 1.
        return grid.getChildAt(1).findViewById(R.id.squareItemLayout);
    }
}
