/*
 * Collects a merchant's shop application, uploads its images and submits it for audit. onCreate
 * builds the dialogs, a whole-day default for business hours and the draggable photo grid, then
 * fetches the category tree. Single images (main, license, logo) are picked after photoType is
 * set, uploaded in dealImageResult, and their server URLs kept in fields. Environment photos come
 * in through onActivityResult, are uploaded one by one through the shared index when the form is
 * submitted, and then shopApply sends everything. The location is read from the shared
 * Constants.locationBean in onResume and cleared in onDestroy.
 */
package com.android.yunhu.health.merchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.android.yunhu.health.merchant.adapter.PhotoAdapters3;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.base.MeHealth;
import com.android.yunhu.health.merchant.bean.AreaBean;
import com.android.yunhu.health.merchant.bean.BusinessHourBean;
import com.android.yunhu.health.merchant.bean.CategoryBean;
import com.android.yunhu.health.merchant.bean.ImagePojo;
import com.android.yunhu.health.merchant.bean.ShopCategoryBean;
import com.android.yunhu.health.merchant.dialog.AddressSelectorDialog;
import com.android.yunhu.health.merchant.dialog.CategorySelectorDialog;
import com.android.yunhu.health.merchant.dialog.DateSelectorDialog;
import com.android.yunhu.health.merchant.dialog.LoadingProgressDialog;
import com.android.yunhu.health.merchant.dialog.PicSelectorDialog;
import com.android.yunhu.health.merchant.dialog.PromptBoxDialog;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.util.AppInfoUtils;
import com.android.yunhu.health.merchant.widget.MyRecyclerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.ui.BasePhotosActivity;
import com.yunhu.health.yhlibrary.utils.ScreenUtil;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;
import com.yunhu.health.yhlibrary.widget.zing.MipcaActivityCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONObject;

/**
 * Acts as the listener for the address, picture-source, category and prompt dialogs, so each
 * dialog's result comes back through a method of this class.
 */
public class SetupShopActivity extends BasePhotosActivity implements AddressSelectorDialog.AddressSelectorDialogListener,
        PicSelectorDialog.PicSelectorDialogListener, CategorySelectorDialog.CategorySelectorDialogListener, PromptBoxDialog.PromptBoxDialogListener {
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;

    @BindView(R.id.et_name_of_shop)
    EditText etNameOfShop;
    @BindView(R.id.shop_area)
    TextView shopArea;
    @BindView(R.id.et_principal)
    EditText etPrincipal;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.et_shop_introduce)
    EditText etShopIntroduce;
    @BindView(R.id.et_contact_way)
    EditText etContactWay;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.time_setting_business_tv)
    TextView time_setting_business_tv;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.tv_location_map)
    TextView tv_location_map;
    /**
     * Tells dealImageResult which field the picked image fills: 1 is the main image, 3 the
     * license, 4 the logo. It must be set before picSelectorDialog is shown.
     */
    public int photoType;
    @BindView(R.id.rl_logo)
    RelativeLayout rl_logo;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_main)
    ImageView iv_main;
    @BindView(R.id.rl_del_main)
    RelativeLayout rl_del_main;
    @BindView(R.id.recycler_view)
    MyRecyclerView recyclerView;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.iv_rights)
    ImageView ivRights;
    @BindView(R.id.iv_rights1)
    ImageView ivRights1;

    /**
     * Raw category tree from the server, kept after getCategoryList flattens it for the selector.
     */
    private List<ShopCategoryBean> list;
    private PicSelectorDialog picSelectorDialog;
    private CategorySelectorDialog mCategorySelectorDialog;
    private PhotoAdapters3 mPhotoAdapters;
    private DateSelectorDialog dateSelectorDialog;
    private AddressSelectorDialog addressSelectorDialog;
    private AreaBean provinceBean, cityBean, areaBean;
    private PromptBoxDialog promptBoxDialog;
    private LoadingProgressDialog progressDialog;
    /**
     * Filled only in onResume from the location's adCode and sent as they are by shopApply; the
     * address dialog changes only the label.
     */
    private String cityId, provinceId, areaId;
    /**
     * Stays 0 until a category is picked; the submit check on tv_classify keeps a 0 from being
     * sent.
     */
    private int classifyId;
    /**
     * Only preselects DateSelectorDialog; the submitted hours come from the label that the
     * dialog's setDate fills.
     */
    private BusinessHourBean businessHourBean;
    private Intent mIntent;
    /**
     * Environment photos in display order. Before upload each url is a local path, and after a
     * successful upload it is the server URL. The type is set to 1 while waiting, 2 on success and
     * 3 on failure.
     */
    public ArrayList<ImagePojo> selectedPhotos = new ArrayList<>();
    /**
     * url is the main image, licenseUrl the license. logoUrl starts as "" because the logo isn't
     * checked on submit, so an empty string is sent when none was uploaded.
     */
    private String url, logoUrl = "", licenseUrl;
    /**
     * Cursor of the upload chain, pointing at the photo whose request is in flight.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        isDark = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_shop);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        ScreenUtil.setStatusView(this, fragment_one_top);
        addressSelectorDialog = new AddressSelectorDialog(this, this);
        addressSelectorDialog.setListener(this);
        shopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressSelectorDialog.show();
            }
        });
        progressDialog = new LoadingProgressDialog(this);
        picSelectorDialog = new PicSelectorDialog(this);
        picSelectorDialog.setListener(this);
        // Default hours cover the whole day, 00:00 to 23:59, and the time string matches the four
        // fields.
        businessHourBean = new BusinessHourBean();
        businessHourBean.endHour = 23;
        businessHourBean.endMin = 59;
        businessHourBean.startHour = 0;
        businessHourBean.startMin = 0;
        businessHourBean.time = "00:00-23:59";
        // Shown by back(); confirming it ends in sure(), which returns to login.
        promptBoxDialog = new PromptBoxDialog(this, "是否放弃本次编辑？");
        promptBoxDialog.setListener(this);
        // The category dialog stays null until the request below answers, so until then a tap on
        // rl_classify does nothing.
        initData();
        getCategoryList();
    }

    /**
     * Fetches the category tree and flattens it for the selector. Each parent comes before its
     * children, so a parent "1" with children "11" and "12" gives entries 1, 11, 12.
     */
    private void getCategoryList() {
        APIManagerUtils.getInstance().shopCategoryList(new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        Gson gson = new Gson();
                        // A non-numeric id makes parseInt throw, and a null list fails on size().
                        // Both land in the catch, so the dialog is never built.
                        list = gson.fromJson((String) msg.obj, new TypeToken<List<ShopCategoryBean>>() {
                        }.getType());
                        List<CategoryBean> categoryBeans = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ShopCategoryBean shopCategoryBean = list.get(i);
                            categoryBeans.add(new CategoryBean(Integer.parseInt(shopCategoryBean.getId()),
                                    Integer.parseInt(shopCategoryBean.getPid()), shopCategoryBean.getName()));
                            if (shopCategoryBean.getChild() != null) {
                                for (int j = 0; j < shopCategoryBean.getChild().size(); j++) {
                                    ShopCategoryBean.ChildBean childBean = shopCategoryBean.getChild().get(j);
                                    categoryBeans.add(new CategoryBean(Integer.parseInt(childBean.getId()),
                                            Integer.parseInt(childBean.getPid()), childBean.getName()));
                                }
                            }
                        }
                        // With no categories the dialog stays null and the category row stays
                        // inert.
                        if (categoryBeans.size() != 0) {
                            mCategorySelectorDialog = new CategorySelectorDialog(SetupShopActivity.this, categoryBeans);
                            mCategorySelectorDialog.setListener(SetupShopActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure msg.obj holds the message text shown to the user.
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                }
            }
        });
    }

    private void initData() {
        mPhotoAdapters = new PhotoAdapters3(this, selectedPhotos, 6, picSelectorDialog, this);
        // Three columns, so a drag can move a photo both across and down.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mPhotoAdapters);
        recyclerView.setNestedScrollingEnabled(false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                // Grids allow dragging in all four directions, lists only vertically. The swipe
                // flags are 0, so onSwiped is never reached.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                // A position equal to selectedPhotos.size() lies past the last photo, so it is
                // refused as a source or a target. Otherwise the swaps would index outside the
                // list.
                int fromPosition = viewHolder.getAdapterPosition();
                if (fromPosition == selectedPhotos.size()) {
                    return false;
                }
                int toPosition = target.getAdapterPosition();
                if (toPosition == selectedPhotos.size()) {
                    return false;
                }
                // Adjacent swaps shift the items in between by one. Dragging A from 0 to 2 in
                // [A,B,C] gives [B,A,C] and then [B,C,A].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectedPhotos, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectedPhotos, i, i - 1);
                    }
                }

                mPhotoAdapters.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // After the drop, a full refresh rebinds every cell, so the positions they hold
                // match the reordered list.
                mPhotoAdapters.notifyDataSetChanged();
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @OnClick({R.id.rl_logo, R.id.rl_classify, R.id.submit_audit,
            R.id.rl_business_hours, R.id.ll_left, R.id.iv_license, R.id.rl_main, R.id.rl_map_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_map_location:
                startActivity(new Intent(this, MapActivity.class));
                break;
            case R.id.rl_main:
                // The delete overlay shows only after a main image has uploaded, so a tap then
                // clears it. Setting url to "" makes the submit check fail until a new one is
                // picked.
                if (rl_del_main.getVisibility() == View.VISIBLE) {
                    iv_main.setImageResource(R.mipmap.iv_add_img);
                    rl_del_main.setVisibility(View.GONE);
                    url = "";
                } else {
                    photoType = 1;
                    picSelectorDialog.show();
                }
                break;
            case R.id.iv_license:
                photoType = 3;
                picSelectorDialog.show();
                break;
            case R.id.ll_left:
                back();
                break;
            case R.id.rl_classify:
                if (mCategorySelectorDialog != null) {
                    mCategorySelectorDialog.show();
                }
                break;
            case R.id.rl_logo:
                photoType = 4;
                picSelectorDialog.show();
                break;
            case R.id.rl_business_hours:
                // A new dialog is built on each tap, always seeded with the same businessHourBean.
                // setDate writes only the bean's time string to the label.
                dateSelectorDialog = new DateSelectorDialog(this, businessHourBean);
                dateSelectorDialog.setListener(new DateSelectorDialog.DateSelectorDialogListener() {
                    @Override
                    public void setDate(BusinessHourBean bean) {
                        time_setting_business_tv.setText(bean.time);
                    }
                });
                dateSelectorDialog.show();
                break;
            case R.id.submit_audit:
                // The checks run in screen order. The first empty field shows its message and
                // stops the submit, so only one message appears at a time.
                if (TextUtils.isEmpty(tv_classify.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请选择经营类目");
                    return;
                }
                if (TextUtils.isEmpty(etNameOfShop.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请输入店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传店铺主图");
                    return;
                }
                if (TextUtils.isEmpty(time_setting_business_tv.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请选择营业时间");
                    return;
                }
                if (TextUtils.isEmpty(etPrincipal.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请输入负责人");
                    return;
                }
                if (TextUtils.isEmpty(etContactWay.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(etDetailedAddress.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(tv_location_map.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请补充经纬度");
                    return;
                }
                if (TextUtils.isEmpty(etShopIntroduce.getText().toString())) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请输入店铺介绍");
                    return;
                }
                if (selectedPhotos.size() == 0) {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传店铺环境");
                    return;
                }
                if (TextUtils.isEmpty(licenseUrl)){
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传营业执照");
                    return;
                }
                // The upload chain reads index, so it has to start from the first photo. Every
                // photo still to upload is set to type 1 first; the upload callbacks later set 2 on
                // success or 3 on failure.
                index = 0;
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    // Photos whose url already starts with "http" were uploaded on an earlier try,
                    // so a resubmit uploads only the rest.
                    if (!selectedPhotos.get(i).getUrl().startsWith("http")) {
                        selectedPhotos.get(i).setType(1);
                    }
                }
                mPhotoAdapters.notifyDataSetChanged();
                // The dialog is shown before upload starts, as the chain may end and dismiss it
                // at once when every photo already has an http URL.
                progressDialog.show();
                upload(selectedPhotos);
                break;
        }
    }

    /**
     * Uploads the environment photos one at a time, as a chain: each successful callback bumps the
     * shared index field and calls upload again, so index must be reset to 0 before the first call.
     * When index passes the last photo, shopApply runs; a failed upload ends the chain.
     */
    private void upload(List<ImagePojo> selectedPhotos) {
        try {
            if (index < selectedPhotos.size()) {
                if (!selectedPhotos.get(index).getUrl().startsWith("http")) {
                    // Only one request is in flight at a time, so index still points at this photo
                    // when the callback runs.
                    APIManagerUtils.getInstance().uploadFile(selectedPhotos.get(index).getUrl(), "environment", new BaseHandler.MyHandler(this) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0) {
                                try {
                                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                                    // optString gives "" when the key is missing, and that empty
                                    // value is stored as the photo's url.
                                    selectedPhotos.get(index).setUrl(jsonObject.optString("url"));
                                    selectedPhotos.get(index).setType(2);
                                    mPhotoAdapters.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A failed photo keeps its local path and is marked type 3. The
                                // chain ends here, so no local path is sent to shopApply.
                                selectedPhotos.get(index).setType(3);
                                mPhotoAdapters.notifyDataSetChanged();
                                progressDialog.dismiss();
                                return;
                            }
                            index++;
                            upload(selectedPhotos);
                        }
                    });
                } else {
                    // Uploaded photos are skipped at once by recursing, with no request made.
                    index++;
                    upload(selectedPhotos);
                }
            } else {
                // The dialog is dismissed before shopApply, which has no progress dialog of its
                // own.
                progressDialog.dismiss();
                shopApply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the environment URLs into one comma-separated string and posts the whole form. The
     * ids, the location and the image URLs come from fields filled earlier.
     */
    private void shopApply() {
        String env = "";
        if (selectedPhotos.size() > 0) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                env += selectedPhotos.get(i).getUrl() + ",";
            }
            // Drops the trailing comma, so ["u1","u2"] becomes "u1,u2". An empty list leaves "".
            env = env.substring(0, env.length() - 1);
        }
        APIManagerUtils.getInstance().shopApply(classifyId + "", etNameOfShop.getText().toString(), url, provinceId, cityId, areaId,
                etDetailedAddress.getText().toString(), logoUrl, etContactWay.getText().toString(),
                etPrincipal.getText().toString(), time_setting_business_tv.getText().toString(), Constants.locationBean.lng + "",
                Constants.locationBean.lat + "", etShopIntroduce.getText().toString(), env,licenseUrl,new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            // On success the saved password is cleared and the logout flag set
                            // before the audit-result screen opens. This screen then finishes, so
                            // back can't return to the form.
                            Constants.IS_LOGOUT = true;
                            SharePreferenceUtil.put(SetupShopActivity.this, "PASSWORD", "");
                            mIntent = new Intent(SetupShopActivity.this, AuditResultActivity.class);
                            mIntent.putExtra("source", "setup");
                            startActivity(mIntent);
                            finish();
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after MapActivity, so the coordinates
        // label always reflects the shared location.
        if (Constants.locationBean != null) {
            tv_location_map.setText(Constants.locationBean.lng + ";" + Constants.locationBean.lat);
            // The address text is overwritten only when the flag is set, and the flag is then
            // cleared, so later resumes keep the user's own edits.
            if (Constants.editLocation) {
                etDetailedAddress.setText(Constants.locationBean.address);
            }
            Constants.editLocation = false;
            // province and city ids are derived from the district's administrative code
            provinceId = Constants.locationBean.adCode.substring(0, 2) + "0000";
            shopArea.setText(Constants.locationBean.ssq);
            // For an adCode of "110105" this gives province "110000", city "110100" and area
            // "110105". A code shorter than four characters makes substring throw.
            cityId = Constants.locationBean.adCode.substring(0, 4) + "00";
            areaId = Constants.locationBean.adCode;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared location, so the next form starts with none.
        Constants.locationBean = null;
    }

    @Override
    public void cancel() {

    }

    /**
     * Updates only the beans and the label. The ids sent to the server still come from onResume.
     */
    @Override
    public void selectAddress(AreaBean provinceBean, AreaBean cityBean, AreaBean areaBean) {
        this.provinceBean = provinceBean;
        this.cityBean = cityBean;
        this.areaBean = areaBean;
        shopArea.setText(provinceBean.getName() + " " + cityBean.getName() + " " + areaBean.getName());
    }

    @Override
    public void takePhoto() {
        super.takePhoto();
    }

    @Override
    public void phoneAlbum() {
        super.phoneAlbum();
    }

    /**
     * Back always asks for confirmation instead of leaving the form at once.
     */
    private void back() {
        promptBoxDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity isn't finished by default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dealImageResult() {
        super.dealImageResult();
        switch (photoType) {
            case 1:
                APIManagerUtils.getInstance().uploadFile(MipcaActivityCapture.FILE_PATH, "environment", new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) msg.obj);
                                url = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    Uri uri = Uri.fromFile(new File(BasePhotosActivity.FILE_PATH));
                                    Glide.with(SetupShopActivity.this).load(uri).centerCrop().into(iv_main);
                                    // Showing the overlay makes the next rl_main tap delete the
                                    // image instead of picking one.
                                    rl_del_main.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                        }
                    }
                });
                break;
            case 3:
                APIManagerUtils.getInstance().uploadFile(MipcaActivityCapture.FILE_PATH, "environment", new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) msg.obj);
                                licenseUrl = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(licenseUrl)) {
                                    Uri uri = Uri.fromFile(new File(BasePhotosActivity.FILE_PATH));
                                    Glide.with(SetupShopActivity.this).load(uri).centerCrop().into(ivLicense);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                        }
                    }
                });
                break;
            case 4:
                APIManagerUtils.getInstance().uploadFile(MipcaActivityCapture.FILE_PATH, "environment", new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) msg.obj);
                                logoUrl = jsonObject.optString("url");
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    Uri uri = Uri.fromFile(new File(BasePhotosActivity.FILE_PATH));
                                    Glide.with(SetupShopActivity.this).load(uri).centerCrop().into(iv_logo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void selectAddress(CategoryBean categoryBean1, CategoryBean categoryBean2, CategoryBean categoryBean3) {
        if (categoryBean1 != null && categoryBean2 == null && categoryBean3 == null) {
            tv_classify.setText(categoryBean1.getName());
            classifyId = categoryBean1.getId();
        } else if (categoryBean2 != null && categoryBean3 == null) {
            tv_classify.setText(categoryBean2.getName());
            classifyId = categoryBean2.getId();
        } else if (categoryBean3 != null) {
            tv_classify.setText(categoryBean3.getName());
            classifyId = categoryBean3.getId();
        }
    }

    @Override
    public void sure() {
        Constants.IS_LOGOUT = true;
        List<Activity> activitys = AppInfoUtils.getActivitiesByApplication((MeHealth) getApplicationContext());
        for (int i = 0; i < activitys.size(); i++) {
            activitys.get(i).finish();
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This local list hides the field of the same name, so this.selectedPhotos is used for the
        // grid's data.
        List<String> selectedPhotos = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // A picker result replaces the whole list. An OK result with no data leaves the
                // grid empty.
                this.selectedPhotos.clear();
                if (selectedPhotos != null) {
                    List<ImagePojo> imagePojos = new ArrayList<>();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        ImagePojo imagePojo = new ImagePojo();
                        imagePojo.setUrl(selectedPhotos.get(i));
                        // Each new photo gets its index in the picker result, and its url is a
                        // local path until submit uploads it.
                        imagePojo.setPostion(i);
                        imagePojos.add(imagePojo);
                    }
                    this.selectedPhotos.addAll(imagePojos);
                }
                mPhotoAdapters.notifyDataSetChanged();
            }
        }
    }
}
