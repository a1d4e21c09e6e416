/*
 * Loads the merchant's shop record from the server, fills the edit form with it and lets the user
 * change the main picture, logo, business hours, introduction and an ordered grid of environment
 * photos before saving. onCreate sets default business hours and requests the shop record. The
 * response is parsed into mShopBean, and loadData fills the views, builds the photo adapter and
 * attaches drag-to-reorder. Main-picture and logo picks are routed by photoType into
 * dealImageResult, which uploads each one at once and keeps the returned URL in url or logourl.
 * Saving checks the form, uploads each local environment photo in turn through the shared index
 * cursor, joins every URL into one comma list for shopUpdate and closes the screen a second after
 * success.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.PhotoAdaptersEdit2;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.bean.AreaBean;
import com.android.yunhu.health.merchant.bean.BusinessHourBean;
import com.android.yunhu.health.merchant.bean.ImagePojo;
import com.android.yunhu.health.merchant.bean.ShopBean;
import com.android.yunhu.health.merchant.dialog.AddressSelectorDialog;
import com.android.yunhu.health.merchant.dialog.DateSelectorDialog;
import com.android.yunhu.health.merchant.dialog.LoadingProgressDialog;
import com.android.yunhu.health.merchant.dialog.PicSelectorDialog;
import com.android.yunhu.health.merchant.dialog.PromptBoxDialog;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.ui.BasePhotosActivity;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONObject;

/**
 * 店铺设置
 */
public class SettingShopActivity extends BasePhotosActivity implements
        AddressSelectorDialog.AddressSelectorDialogListener,
        PicSelectorDialog.PicSelectorDialogListener,
        PromptBoxDialog.PromptBoxDialogListener {

    @BindView(R.id.fragment_one_top)
    View fragment_one_top;
    @BindView(R.id.et_name_of_shop)
    TextView etNameOfShop;
    @BindView(R.id.iv_main)
    ImageView iv_main;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.rl_logo)
    RelativeLayout rl_logo;
    @BindView(R.id.iv_license)
    ImageView iv_license;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.et_detailed_address)
    TextView etDetailedAddress;
    @BindView(R.id.shop_area)
    TextView shopArea;
    @BindView(R.id.et_shop_introduce)
    EditText etShopIntroduce;
    @BindView(R.id.et_principal)
    TextView etPrincipal;
    @BindView(R.id.et_contact_way)
    TextView etContactWay;
    @BindView(R.id.tv_location_map)
    TextView tv_location_map;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.time_setting_business_tv)
    TextView time_setting_business_tv;
    @BindView(R.id.submit_audit)
    TextView submitAudit;
    @BindView(R.id.rl_del_main)
    RelativeLayout rl_del_main;

    /**
     * Created only in loadData, so it stays null until the shop record has arrived; main_right,
     * the drag callbacks and onActivityResult all use it.
     */
    private PhotoAdaptersEdit2 mPhotoAdapters;
    /**
     * Backs the photo grid and is passed to the adapter itself, so changes here show after a
     * notify call; entries hold either a server URL starting with "http" or a local file path.
     */
    private ArrayList<ImagePojo> selectedPhotos = new ArrayList<>();

    private AddressSelectorDialog addressSelectorDialog;
    private DateSelectorDialog dateSelectorDialog;
    private LoadingProgressDialog progressDialog;
    /**
     * Default hours handed to DateSelectorDialog; the text sent on save is read from
     * time_setting_business_tv, not from this bean.
     */
    private BusinessHourBean businessHourBean;
    private PicSelectorDialog picSelectorDialog;
    private Intent mIntent;
    private PromptBoxDialog promptBoxDialog;
    /**
     * Server URL of the main picture; an empty value means no main picture, and main_right refuses
     * to save then.
     */
    private String url;
    private ShopBean mShopBean;
    /**
     * Logo URL sent on save; set from the shop record, then replaced after each successful logo
     * upload.
     */
    private String logourl = "";
    /**
     * Chooses where dealImageResult puts a picked picture: 1 for the main picture, 3 for the logo.
     */
    public int photoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity sees it during its own setup.
        isDark = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_shop);

        ButterKnife.bind(this);
        ScreenUtil.setStatusView(this, fragment_one_top);

        addressSelectorDialog = new AddressSelectorDialog(this, this);
        addressSelectorDialog.setListener(this);

        progressDialog = new LoadingProgressDialog(this);
        picSelectorDialog = new PicSelectorDialog(this);
        picSelectorDialog.setListener(this);

        // Default 09:00 to 20:00 window, kept in numeric fields and as the matching display text.
        businessHourBean = new BusinessHourBean();
        businessHourBean.endHour = 20;
        businessHourBean.endMin = 0;
        businessHourBean.startHour = 9;
        businessHourBean.startMin = 0;
        businessHourBean.time = "09:00-20:00";


        promptBoxDialog = new PromptBoxDialog(this, "是否放弃本次编辑？");
        promptBoxDialog.setListener(this);

        // The form stays empty until this asynchronous request answers.
        getShopInfo();
    }

    private void getShopInfo() {
        APIManagerUtils.getInstance().shopInfo(new BaseHandler.MyHandler(SettingShopActivity.this) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A what value of 0 means success, with the JSON body in obj; any other value
                // carries an error text in obj, shown as a snackbar.
                if (message.what == 0) {
                    try {
                        // A parse failure lands in the catch below and only prints, leaving the
                        // form unfilled.
                        mShopBean = new Gson().fromJson((String) message.obj, ShopBean.class);
                        if (mShopBean != null) {
                            loadData();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) message.obj);
                }
            }
        });
    }

    /**
     * Copies every field of mShopBean into its view and seeds url and logourl, so saving without
     * edits sends the loaded pictures back unchanged.
     */
    private void loadData() {
        time_setting_business_tv.setText(mShopBean.getBusiness_hours());
        etNameOfShop.setText(mShopBean.getName());
        Glide.with(this).load(mShopBean.getMain_picture()).error(R.mipmap.icon_no_image).crossFade().dontAnimate().into(iv_main);
        Glide.with(this).load(mShopBean.getLogo()).error(R.mipmap.icon_no_image).crossFade().dontAnimate().into(iv_logo);
        logourl = mShopBean.getLogo();

        Glide.with(this).load(mShopBean.getBusiness_license()).error(R.mipmap.icon_no_image).crossFade().dontAnimate().into(iv_license);
        tv_classify.setText(mShopBean.getCategory());
        url = mShopBean.getMain_picture();
        etDetailedAddress.setText(mShopBean.getAddress());
        etShopIntroduce.setText(mShopBean.getStringroduction());
        // Puts the cursor after the last character of the introduction.
        etShopIntroduce.setSelection(mShopBean.getStringroduction().length());
        shopArea.setText(mShopBean.getProvince() + " " + mShopBean.getCity() + " " + mShopBean.getArea());
        etPrincipal.setText(mShopBean.getContact());
        etContactWay.setText(mShopBean.getMobile());
        tv_location_map.setText(mShopBean.getLongitude() + ";" + mShopBean.getLatitude());
        // Each environment image becomes an ImagePojo whose id is its index in the server list.
        if (mShopBean.getEnvironment() != null && mShopBean.getEnvironment().size() > 0) {
            for (int i = 0; i < mShopBean.getEnvironment().size(); i++) {
                selectedPhotos.add(new ImagePojo(i, mShopBean.getEnvironment().get(i).getImage()));
            }
        }
        // The adapter shows at most 6 photos in a 3-column grid.
        mPhotoAdapters = new PhotoAdaptersEdit2(SettingShopActivity.this, selectedPhotos, 6, SettingShopActivity.this);

        recyclerView.setLayoutManager(new GridLayoutManager(SettingShopActivity.this, 3));
        recyclerView.setAdapter(mPhotoAdapters);
        recyclerView.setNestedScrollingEnabled(false);


        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The grid uses a GridLayoutManager, so every direction is allowed here.
                int dragFlags = 0;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//允许上下左右拖动。
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//listview只允许上下拖动
                }
                // Swiping is off, so onSwiped is never called.
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // The add-photo cell sits at position selectedPhotos.size(), one past the last
                // photo, and can be neither dragged nor dropped on.
                int fromPosition = viewHolder.getAdapterPosition();//拖动的position
                if (fromPosition == selectedPhotos.size()) {//把item的添加图片拖动不做处理
                    return false;
                }

                int toPosition = target.getAdapterPosition();//目标position
                if (toPosition == selectedPhotos.size()) {//把item的添加图片拖动不做处理
                    return false;
                }
                // Adjacent swaps carry the dragged item to its target while the others shift one
                // place. Example: [A,B,C] from 0 to 2 swaps (0,1) then (1,2), giving [B,C,A].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectedPhotos, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectedPhotos, i, i - 1);
                    }
                }
                // Only the moved item is notified during the drag; clearView rebinds everything
                // once the drag ends.
                mPhotoAdapters.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Rebinding after the drop lets every cell show its final place in the list.
                mPhotoAdapters.notifyDataSetChanged();
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @OnClick({R.id.ll_left, R.id.rl_main, R.id.rl_logo, R.id.submit_audit, R.id.tv_location_map, R.id.rl_license, R.id.main_right,
            R.id.rl_business_hours})
    public void onViewClicked(View view) {
        // Every id listed in the annotation is handled below; a tap on any other view does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_left:
                back();
                break;
            // Saving needs a main picture and at least one environment photo; the second check
            // also keeps disposeData from seeing an empty list.
            case R.id.main_right:
                //上传到服务器
                if (TextUtils.isEmpty(url)) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传店铺主图");
                    return;
                }
                if (selectedPhotos.size() == 0) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传店铺环境");
                    return;
                }
                // Resets the upload cursor so upload starts from the first photo.
                index = 0;
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    // Local paths are marked type 1 before uploading; upload later sets 2 on
                    // success or 3 on failure, and the adapter is notified after each change.
                    if (!selectedPhotos.get(i).getUrl().startsWith("http")) {
                        selectedPhotos.get(i).setType(1);
                    }
                }
                mPhotoAdapters.notifyDataSetChanged();
                progressDialog.show();
                upload(selectedPhotos);
                break;
            case R.id.rl_main:
                // The delete badge doubles as a mode: when shown, a tap clears the main picture
                // and empties url; otherwise it opens the picture picker.
                if (rl_del_main.getVisibility() == View.VISIBLE) {//删除
                    iv_main.setImageResource(R.mipmap.iv_add_img);
                    rl_del_main.setVisibility(View.GONE);
                    url = "";
                } else {
                    photoType = 1;
                    picSelectorDialog.show();
                }
                break;
            case R.id.rl_license:
                // The licence is only previewed, with the delete button hidden, so it cannot be
                // changed here.
                ArrayList<String> path = new ArrayList<>();
                path.add(mShopBean.getBusiness_license());
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos(path)
                        .setCurrentItem(0)
                        .start(this);
                break;
            case R.id.rl_logo:
                photoType = 3;
                picSelectorDialog.show();
                break;
            case R.id.rl_business_hours:
                // A new dialog is built on every tap from the same businessHourBean.
                dateSelectorDialog = new DateSelectorDialog(this, businessHourBean);
                dateSelectorDialog.setListener(new DateSelectorDialog.DateSelectorDialogListener() {
                    @Override
                    public void setDate(BusinessHourBean s) {
                        // Only the label is updated; shopUpdate later reads this label as the
                        // business hours.
                        time_setting_business_tv.setText(s.time);
                    }
                });
                dateSelectorDialog.show();
                break;
            case R.id.submit_audit:
                // Opens the audit result screen tagged with source "audit"; nothing is saved
                // first.
                mIntent = new Intent(SettingShopActivity.this, AuditResultActivity.class);
                mIntent.putExtra("source", "audit");
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Uploads the photos one at a time, in list order, using the shared index field as the cursor;
     * main_right resets it to 0 first. Each successful callback advances index and calls upload
     * again, so the next request starts only after the previous one answers.
     */
    private void upload(List<ImagePojo> urls) {
        if (index < urls.size()) {
            // Entries already starting with "http" are on the server and are skipped without a
            // request.
            if (!urls.get(index).getUrl().startsWith("http")) {
                APIManagerUtils.getInstance().uploadFile(urls.get(index).getUrl(), "environment", new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        if (message.what == 0) {
                            try {
                                JSONObject result = new JSONObject((String) message.obj);
                                // The returned URL replaces the local path, so the joined list
                                // sent on save holds server URLs.
                                urls.get(index).setUrl(result.optString("url"));
                                urls.get(index).setType(2);
                                mPhotoAdapters.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure index is not advanced, so a later save restarts from
                            // photo 0 and skips those already uploaded.
                            urls.get(index).setType(3);
                            mPhotoAdapters.notifyDataSetChanged();
                            progressDialog.dismiss();
                            // A failed photo ends the chain, so no local path is saved.
                            return;
                        }
                        // Runs on success and after a parse error alike.
                        index++;
                        upload(urls);
                    }
                });
            } else {

                // Already-uploaded photos advance the cursor synchronously, so a list of only URLs
                // reaches the else branch without any request.
                index++;
                upload(urls);
            }

        } else {
            // Reached once index equals the list size, every photo having been visited in order.
            progressDialog.dismiss();
            shopUpdate(disposeData(urls));
        }
    }

    /**
     * Joins every URL with commas and drops the trailing comma: "a","b" gives "a,b,", then "a,b".
     * An empty list would call substring(0, -1) and throw.
     */
    private String disposeData(List<ImagePojo> datas) {
        String data = "";
        for (ImagePojo i : datas) {
            data += i.getUrl() + ",";
        }
        return data.substring(0, data.length() - 1);
    }

    /**
     * Leaving always goes through the confirmation dialog; sure() closes the screen.
     */
    private void back() {
        promptBoxDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close until the dialog is
        // confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the main picture URL, the business hours label, the introduction, the environment list
     * and the logo URL; the two empty strings are passed as they are.
     */
    private void shopUpdate(String environment) {
        APIManagerUtils.getInstance().shopUpdate(mShopBean.getId(), url, time_setting_business_tv.getText().toString(),
                etShopIntroduce.getText().toString(), "", environment, "", logourl, new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        if (message.what == 0) {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "修改成功");
                            acfinish();
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) message.obj);
                        }
                    }
                });
    }

    private void acfinish() {
        // Closes the screen 1000 ms after the call rather than at once, so the success snackbar is
        // still visible during that time.
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                finish();
                return false;
            }
        });
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume a non-null shared location overwrites the shown coordinates and detailed
        // address, using the same "lng;lat" format as loadData.
        if (Constants.locationBean != null) {
            tv_location_map.setText(Constants.locationBean.lng + ";" + Constants.locationBean.lat);
            etDetailedAddress.setText(Constants.locationBean.address);
        }
    }

    @Override
    public void takePhoto() {
        super.takePhoto();
    }

    @Override
    public void phoneAlbum() {
        super.phoneAlbum();
    }

    @Override
    public void sure() {
        finish();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void dealImageResult() {
        super.dealImageResult();
        // Any photoType other than 1 or 3 does nothing.
        switch (photoType) {
            case 1:
                progressDialog.show();
                APIManagerUtils.getInstance().uploadFile(MipcaActivityCapture.FILE_PATH, "environment", new BaseHandler.MyHandler(SettingShopActivity.this) {
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        progressDialog.dismiss();
                        if (message.what == 0) {
                            try {
                                JSONObject result = new JSONObject((String) message.obj);
                                // The preview only changes, and the delete badge only appears,
                                // when the server returns a non-empty URL; a failed upload leaves
                                // the old url.
                                url = result.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    Uri path = Uri.fromFile(new File(BasePhotosActivity.FILE_PATH));
                                    Glide.with(SettingShopActivity.this).load(path).centerCrop().into(iv_main);
                                    rl_del_main.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) message.obj);
                        }
                    }
                });

                break;
            case 3:
                progressDialog.show();
                APIManagerUtils.getInstance().uploadFile(MipcaActivityCapture.FILE_PATH, "environment", new BaseHandler.MyHandler(SettingShopActivity.this) {
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        progressDialog.dismiss();
                        if (message.what == 0) {
                            try {
                                JSONObject result = new JSONObject((String) message.obj);
                                // Same flow as the main picture but stores logourl; the logo has
                                // no delete badge.
                                logourl = result.optString("url");
                                if (!TextUtils.isEmpty(logourl)) {
                                    Uri path = Uri.fromFile(new File(BasePhotosActivity.FILE_PATH));
                                    Glide.with(SettingShopActivity.this).load(path).centerCrop().into(iv_logo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) message.obj);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public void selectAddress(AreaBean province, AreaBean city, AreaBean area) {
        // A partial selection is ignored and the shown area stays unchanged.
        if (province == null || city == null || area == null)
            return;
        shopArea.setText(province.getName() + " " + city.getName() + " " + area.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker and the preview return the whole selection, so the list is rebuilt
        // instead of appended.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> addList = null;
            if (data != null) {
                // Missing data or a missing extra leaves addList null, and the grid is then
                // emptied.
                addList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // New entries carry only a local path; server URLs kept from loadData are dropped
            // unless the picker returns them.
            selectedPhotos.clear();
            if (addList != null) {
                List<ImagePojo> mImagePojos = new ArrayList<>();
                for (String s : addList) {
                    ImagePojo mImagePojo = new ImagePojo();
                    mImagePojo.setUrl(s);
                    mImagePojos.add(mImagePojo);
                }
                selectedPhotos.addAll(mImagePojos);
            }
            mPhotoAdapters.notifyDataSetChanged();
        }
    }

    /**
     * Shared cursor for upload: main_right sets it to 0, each finished photo advances it and a
     * failed photo stops it.
     */
    private int index;

}
