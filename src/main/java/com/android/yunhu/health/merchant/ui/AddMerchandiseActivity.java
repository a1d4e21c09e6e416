/*
 * Lets a merchant create a new item or, when started with source "manage", edit or delete an
 * existing one whose id arrives in EXTRA_STRING. Picking a main image uploads it at once and keeps
 * the returned address in url. The detail photos stay as local paths in selectedPhotos until save.
 * Saving checks the form, then uploads the local detail photos one after another through
 * uploadFile, which ends by calling shopUpdate to send the item. The category tree is fetched once
 * at startup, flattened into categoryBeanList and handed to the category dialog, whose selection
 * sets classifyId. Server callbacks report success with what 0 and carry either JSON or an error
 * message in obj.
 */
package com.android.yunhu.health.merchant.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.android.yunhu.health.merchant.bean.CategoryBean;
import com.android.yunhu.health.merchant.bean.CategorysBean;
import com.android.yunhu.health.merchant.bean.ImagePojo;
import com.android.yunhu.health.merchant.bean.ItemBean;
import com.android.yunhu.health.merchant.bean.MerchandiseBean;
import com.android.yunhu.health.merchant.bean.ProductBean;
import com.android.yunhu.health.merchant.bean.ServiceBean;
import com.android.yunhu.health.merchant.dialog.CategorySelectorDialog;
import com.android.yunhu.health.merchant.dialog.LoadingProgressDialog;
import com.android.yunhu.health.merchant.dialog.PicSelectorDialog;
import com.android.yunhu.health.merchant.dialog.PromptBoxDialog;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.util.MoneyTextWatcher;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AddMerchandiseActivity extends BasePhotosActivity implements PicSelectorDialog.PicSelectorDialogListener, CategorySelectorDialog.CategorySelectorDialogListener, PromptBoxDialog.PromptBoxDialogListener {

    /**
     * Set to false when the main image area is tapped; dealImageResult uploads a picked image as
     * the main image only while it is false. The field is public, so code outside this class can
     * also change it.
     */
    public boolean flag;
    @BindView(R.id.iv_main)
    ImageView iv_main;
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.et_original_price)
    EditText et_original_price;
    @BindView(R.id.et_product_price)
    EditText etProductPrice;
    @BindView(R.id.et_product_introduce)
    EditText etProductIntroduce;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    /**
     * Detail photos in display order, shared with the photo adapter and the drag helper. Each
     * entry holds a local path or a server address, and only entries whose url starts with http
     * count as uploaded.
     */
    private ArrayList<ImagePojo> selectedPhotos = new ArrayList<>();
    private PhotoAdaptersEdit2 mPhotoAdapters;
    private CategorySelectorDialog addressSelectorDialog;
    /**
     * "manage" switches the screen into edit mode; any other value, or none, means adding a new
     * item.
     */
    private String source;
    private LoadingProgressDialog progressDialog;
    /**
     * Category code sent with the item; 0 means no category is chosen, and addProduct rejects
     * that.
     */
    private int classifyId;
    /**
     * Id of the item read from the intent; it is sent with every save and names the item to
     * delete.
     */
    private String item_uni;
    private PromptBoxDialog promptBoxDialog;
    /**
     * Server address of the main image; empty or null blocks saving. It is set by the main-image
     * upload, or by the loaded item in edit mode.
     */
    private String url;
    private String shop_id;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private MerchandiseBean mMerchandiseBean;
    @BindView(R.id.fragment_one_top)
    View fragment_one_top;
    @BindView(R.id.rl_top_tip)
    RelativeLayout rlTopTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private PromptBoxDialog delPromptBoxDialog;
    @BindView(R.id.tv_continue_add)
    TextView tv_continue_add;
    private PicSelectorDialog picSelectorDialog;
    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.sb_putaway)
    SwitchButton sb_putaway;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    /**
     * Status sent on save: 3 while the shelf switch is on and 0 while it is off. The default of 3
     * is used until the switch changes.
     */
    private int status = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isDark = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_merchandise);
        ButterKnife.bind(this);
        ScreenUtil.setStatusView(this, fragment_one_top);
        // Both prices get the money formatter, so each holds a number when it is parsed.
        etProductPrice.addTextChangedListener(new MoneyTextWatcher(etProductPrice));
        et_original_price.addTextChangedListener(new MoneyTextWatcher(et_original_price));
        progressDialog = new LoadingProgressDialog(this);
        source = getIntent().getStringExtra("source");
        promptBoxDialog = new PromptBoxDialog(this, "是否放弃本次编辑？");
        promptBoxDialog.setListener(this);

        // Confirming this prompt runs delItem; cancelling does nothing.
        delPromptBoxDialog = new PromptBoxDialog(this, "是否确认删除？");
        delPromptBoxDialog.setListener(new PromptBoxDialog.PromptBoxDialogListener() {
            @Override
            public void sure() {
                delItem();
            }

            @Override
            public void cancel() {

            }
        });

        item_uni = getIntent().getStringExtra("EXTRA_STRING");
        // In edit mode the delete action shows and continue-adding is hidden. The category text is
        // greyed because taps on the category row are ignored for this source, and the item's
        // current values come from getItemDetail.
        if ("manage".equals(source)) {
            main_title.setText("编辑商品");
            tvDelete.setVisibility(View.VISIBLE);
            tv_continue_add.setVisibility(View.GONE);
            getItemDetail(item_uni);
            iv_right.setVisibility(View.GONE);
            tv_classify.setTextColor(Color.parseColor("#999999"));
        }

        // shop_id comes from the stored login JSON and has to be read before getCategoryList
        // below, which sends it. A missing or unparsable entry leaves it null.
        String string = (String) SharePreferenceUtil.get(this, "LOGIN_INFO", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                shop_id = jsonObject.optString("shop_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        sb_putaway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = 3;
                } else {
                    status = 0;
                }
            }
        });


        getCategoryList();

        picSelectorDialog = new PicSelectorDialog(this);
        picSelectorDialog.setListener(this);


        // The adapter reads selectedPhotos directly, so each change to the list below is followed
        // by a notify call.
        mPhotoAdapters = new PhotoAdaptersEdit2(this, selectedPhotos, 6, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mPhotoAdapters);
        recyclerView.setNestedScrollingEnabled(false);

        // Dragging reorders photos, and swiping is off because the swipe flags given to
        // makeMovementFlags are 0. Grids can drag in all four directions, other layouts only up
        // and down.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int dragFlags = 0;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Position selectedPhotos.size() is one past the last photo, so the cell there is
                // neither dragged nor used as a drop target, and the swaps below never get an
                // out-of-range index.
                int fromPosition = viewHolder.getAdapterPosition();
                if (fromPosition == selectedPhotos.size()) {
                    return false;
                }
                int toPosition = target.getAdapterPosition();
                if (toPosition == selectedPhotos.size()) {
                    return false;
                }
                // Adjacent swaps shift the photos in between by one. Example: dragging from 0 to 2
                // swaps (0,1) then (1,2), so the old first photo ends third and the other two move
                // up one place.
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
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mPhotoAdapters.notifyDataSetChanged();
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        //设置拖拽
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Deletes the item named by item_uni. On success a confirmation shows and acfinish closes the
     * screen a second later; on failure the server message in obj is shown.
     */
    private void delItem() {
        APIManagerUtils.getInstance().itemDelete(item_uni, new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "操作成功");
                        acfinish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                }
            }
        });
    }


    /**
     * Fetches the item for edit mode and fills the form through loadData. Any exception while
     * parsing or filling is only logged, which can leave the form partly filled.
     */
    private void getItemDetail(String item_uni) {
        APIManagerUtils.getInstance().itemDetail(item_uni, new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        mMerchandiseBean = new Gson().fromJson((String) msg.obj, MerchandiseBean.class);
                        loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                }
            }
        });
    }

    private void loadData() {
        // Status "4" shows the top notice with the item's force remark.
        if ("4".equals(mMerchandiseBean.getStatus())) {
            rlTopTip.setVisibility(View.VISIBLE);
            tvTip.setText(mMerchandiseBean.getForce_remark());
        }
        etProductName.setText(mMerchandiseBean.getName());
        // Puts the cursor at the end of the loaded name.
        etProductName.setSelection(etProductName.getText().length());

        Glide.with(this).
                load(mMerchandiseBean.getMain_image())
                .error(R.mipmap.icon_no_image)
                .crossFade()
                .into(iv_main);
        // Keeping the existing address lets the item be saved again without uploading the main
        // image again.
        url = mMerchandiseBean.getMain_image();
        et_original_price.setText(mMerchandiseBean.getStandard_price());
        etProductPrice.setText(mMerchandiseBean.getPrice());
        etProductIntroduce.setText(mMerchandiseBean.getDetail().getDescription());
        // Loaded images keep the addresses the server returned, and uploadFile only uploads
        // entries whose url does not start with http.
        if (mMerchandiseBean.getDetail().getImages().size() > 0) {
            for (int i = 0; i < mMerchandiseBean.getDetail().getImages().size(); i++) {
                selectedPhotos.add(new ImagePojo(i, mMerchandiseBean.getDetail().getImages().get(i)));
            }
        }
        mPhotoAdapters.notifyDataSetChanged();

        tv_classify.setText(mMerchandiseBean.getCategory().getName());
        // parseInt throws on a non-numeric code. The exception stops loadData and is logged in
        // getItemDetail, so the switch below is then not updated.
        classifyId = Integer.parseInt(mMerchandiseBean.getItem_category_code());

        if (Integer.parseInt(mMerchandiseBean.getStatus()) == 3) {
            sb_putaway.setChecked(true);
        } else {
            sb_putaway.setChecked(false);
        }


    }

    /**
     * Flattened category tree: each node of the reply, up to three levels deep, appears once as
     * id, parent id, name and code. The dialog built here and the one rebuilt after continue-add
     * both use this list.
     */
    List<CategoryBean> categoryBeanList = new ArrayList<>();

    /**
     * Requests the shop's categories and fills categoryBeanList. A parse error stops the loop, so
     * the list is left partly built and no dialog is created. An empty reply also creates no
     * dialog, so the category row does nothing.
     */
    private void getCategoryList() {
        APIManagerUtils.getInstance().categoryList(shop_id, new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        list = new Gson().fromJson((String) msg.obj, new TypeToken<List<CategorysBean>>() {
                        }.getType());
                        // Nodes are added depth-first. Example: a top node A whose child B has
                        // child C yields A, B, C before the next top node.
                        for (int i = 0; i < list.size(); i++) {
                            CategorysBean categorysBean = list.get(i);
                            CategoryBean categoryBean = new CategoryBean(Integer.parseInt(categorysBean.getId()),
                                    Integer.parseInt(categorysBean.getParent_id()),
                                    categorysBean.getName(),
                                    Integer.parseInt(categorysBean.getItem_category_code()));
                            categoryBeanList.add(categoryBean);
                            if (categorysBean.getChild() != null) {
                                for (int j = 0; j < categorysBean.getChild().size(); j++) {
                                    CategorysBean.ChildBeanX xBean = categorysBean.getChild().get(j);
                                    CategoryBean categoryBean1 = new CategoryBean(Integer.parseInt(xBean.getId()),
                                            Integer.parseInt(xBean.getParent_id()),
                                            xBean.getName(),
                                            Integer.parseInt(xBean.getItem_category_code()));
                                    categoryBeanList.add(categoryBean1);
                                    if (xBean.getChild() != null) {
                                        for (int k = 0; k < xBean.getChild().size(); k++) {
                                            CategorysBean.ChildBeanX.ChildBean childBean = xBean.getChild().get(k);
                                            CategoryBean categoryBean2 = new CategoryBean(Integer.parseInt(childBean.getId()),
                                                    Integer.parseInt(childBean.getParent_id()),
                                                    childBean.getName(),
                                                    Integer.parseInt(childBean.getItem_category_code()));
                                            categoryBeanList.add(categoryBean2);
                                        }
                                    }
                                }
                            }
                        }

                        if (categoryBeanList.size() != 0) {
                            addressSelectorDialog = new CategorySelectorDialog(AddMerchandiseActivity.this, categoryBeanList);
                            addressSelectorDialog.setListener(AddMerchandiseActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                }
            }
        });
    }

    private List<CategorysBean> list;

    @OnClick({R.id.ll_left, R.id.main_right, R.id.rl_main, R.id.rl_classify, R.id.tv_delete, R.id.tv_continue_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                delPromptBoxDialog.show();
                break;
            case R.id.rl_main:
                // Clearing flag marks the next picked image as the main image for dealImageResult.
                flag = false;
                picSelectorDialog.show();
                break;
            case R.id.rl_classify:
                // The category cannot be changed in edit mode.
                if ("manage".equals(source)) {
                    return;
                }
                // The dialog exists only after a non-empty category reply.
                if (addressSelectorDialog != null) {
                    addressSelectorDialog.show();
                }
                break;
            case R.id.main_right:
                // The save in the title bar closes the screen afterwards; continue-add saves and
                // then clears the form for another item.
                addProduct(true);
                break;
            case R.id.ll_left:
                back();
                break;
            case R.id.tv_continue_add:
                addProduct(false);
                break;
        }

    }

    /**
     * Checks the form in a fixed order and reports only the first gap: category, main image, name,
     * original price, current price, then at least one detail photo. Local photos are then marked
     * type 1, and a progress dialog is shown that the upload chain dismisses.
     */
    private void addProduct(boolean isFinish) {
        if (classifyId == 0) {
            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请选择商品分类");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传商品主图");
            return;
        }
        if (TextUtils.isEmpty(etProductName.getText().toString())) {
            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请填写名称");
            return;
        }
        if (TextUtils.isEmpty(et_original_price.getText().toString())) {
            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请填写原价");
            return;
        }
        if (TextUtils.isEmpty(etProductPrice.getText().toString())) {
            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请填写现价");
            return;
        }
        if (selectedPhotos.size() == 0) {
            SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "请上传商品图片");
            return;
        }
        // Restarts the chain at the first photo. An earlier save, whether it finished or stopped
        // on a failed upload, leaves index past 0.
        index = 0;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (!selectedPhotos.get(i).getUrl().startsWith("http"))
                selectedPhotos.get(i).setType(1);
        }
        mPhotoAdapters.notifyDataSetChanged();
        progressDialog.show();
        uploadFile(selectedPhotos, isFinish);
    }

    private int index;

    /**
     * Uploads the photos one at a time: each successful reply bumps index and calls this method
     * again, so only one upload is in flight and the chain ends in shopUpdate once index reaches the
     * list size. Entries whose url already starts with "http" count as uploaded and are skipped.
     */
    private void uploadFile(final List<ImagePojo> selectedPhotos, final boolean flag) {
        // Example with three photos where only the middle one is local: index 0 is skipped, and
        // index 1 is uploaded and on success takes the returned url with type 2. Index 2 is
        // skipped, and index 3 equals the size, so shopUpdate runs.
        if (index < selectedPhotos.size()) {
            if (!selectedPhotos.get(index).getUrl().startsWith("http")) {
                APIManagerUtils.getInstance().uploadFile(selectedPhotos.get(index).getUrl(), "environment", new BaseHandler.MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) msg.obj);
                                // Writes into the shared list entry, so shopUpdate sends the
                                // server address instead of the local path. A reply that fails to
                                // parse is only logged, and the chain still moves on with the
                                // entry unchanged.
                                selectedPhotos.get(index).setUrl(jsonObject.optString("url"));
                                selectedPhotos.get(index).setType(2);
                                mPhotoAdapters.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // A failed upload marks the entry type 3 and ends the chain, so nothing
                            // is saved with a local path; saving again retries the rest.
                            selectedPhotos.get(index).setType(3);
                            mPhotoAdapters.notifyDataSetChanged();
                            progressDialog.dismiss();
                            return;
                        }
                        index++;
                        uploadFile(selectedPhotos, flag);
                    }
                });
            } else {
                index++;
                uploadFile(selectedPhotos, flag);
            }
        } else {
            // The progress dialog closes before the save request, so none shows while itemSave
            // runs.
            progressDialog.dismiss();
            shopUpdate(selectedPhotos, flag);

        }
    }

    /**
     * Builds the save request from an empty service part, an empty product list and an item filled
     * from the form. The detail photo urls are sent in their current grid order, so drag order is
     * kept.
     */
    private void shopUpdate(List<ImagePojo> selectedPhotos, final boolean flag) {
        final ServiceBean serviceBean = new ServiceBean();
        List<String> images = new ArrayList<>();
        serviceBean.setImages(images);

        serviceBean.setService_type(1);

        List<Integer> service_items = new ArrayList<>();
        serviceBean.setService_items(service_items);

        final List<ProductBean> productBeans = new ArrayList<>();
        final ItemBean itemBean = new ItemBean();
        // An empty introduction is sent as fixed placeholder text.
        if (TextUtils.isEmpty(etProductIntroduce.getText().toString())) {
            itemBean.setDec("暂无介绍");
        } else {
            itemBean.setDec(etProductIntroduce.getText().toString());
        }

        List<String> strings = new ArrayList<>();
        for (ImagePojo pojo :
                selectedPhotos) {
            strings.add(pojo.getUrl());
        }
        itemBean.setDec_images(strings);
        itemBean.setMain_image(url);
        itemBean.setItem_uni(item_uni);
        itemBean.setItem_category_code(classifyId);
        itemBean.setShop_id(shop_id);
        itemBean.setName(etProductName.getText().toString());
        // Prices are sent as a whole count of hundredths, e.g. "12.5" is sent as "1250". Both
        // fields are known non-empty from addProduct, and the money formatter keeps them numbers.
        itemBean.setStandard_price(Math.round(Double.parseDouble(et_original_price.getText().toString()) * 100) + "");
        itemBean.setPrice(Math.round(Double.parseDouble(etProductPrice.getText().toString()) * 100) + "");
        itemBean.setType(2);
        itemBean.setStatus(status);

        APIManagerUtils.getInstance().itemSave(serviceBean, productBeans, itemBean, new BaseHandler.MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), "操作成功");
                        // flag comes from onViewClicked: true closes the screen after a second,
                        // and false clears the form for another item.
                        if (flag) {
                            acfinish();
                        } else {
                            // Clearing classifyId and url makes addProduct ask for a new category
                            // and main image. The status switch and item_uni keep their values.
                            classifyId = 0;
                            url = "";
                            etProductName.setText("");
                            etProductPrice.setText("");
                            et_original_price.setText("");

                            iv_main.setImageResource(R.mipmap.iv_main);
                            selectedPhotos.clear();
                            tv_classify.setText("");
                            mPhotoAdapters.notifyDataSetChanged();
                            etProductIntroduce.setText("");
                            // Replaces the dialog used for the previous item with one built over
                            // the same categoryBeanList; the categories are not fetched again.
                            addressSelectorDialog = null;
                            addressSelectorDialog = new CategorySelectorDialog(AddMerchandiseActivity.this, categoryBeanList);
                            addressSelectorDialog.setListener(AddMerchandiseActivity.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                }
            }
        });
    }

    /**
     * The toolbar back area and the hardware back key both go through the discard prompt, and only
     * its confirm, handled by sure, closes the screen.
     */
    private void back() {
        promptBoxDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the key, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void takePhoto() {
        super.takePhoto();
    }

    /**
     * Ends the activity after 1000 ms, so the snackbar shown just before stays visible for that
     * second. The Handler posts to the looper of the thread that calls this.
     */
    private void acfinish() {
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                finish();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    public void phoneAlbum() {
        super.phoneAlbum();
    }

    /**
     * After the base class handles a picked or captured image, uploads it as the main image when
     * flag is false. The returned address goes into url, and the preview loads the local file at
     * BasePhotosActivity.FILE_PATH. An empty address leaves the preview unchanged but sets url to
     * empty, so saving then asks for a main image again.
     */
    @Override
    public void dealImageResult() {
        super.dealImageResult();
        if (!flag) {
            progressDialog.show();
            APIManagerUtils.getInstance().uploadFile(MipcaActivityCapture.FILE_PATH, "item", new BaseHandler.MyHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    progressDialog.dismiss();
                    if (msg.what == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            url = jsonObject.optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                Uri mCutUri = Uri.fromFile(new File(BasePhotosActivity.FILE_PATH));
                                Glide.with(AddMerchandiseActivity.this).load(mCutUri).centerCrop().into(iv_main);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        SnackbarUtil.showShorTop(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), (String) msg.obj);
                    }
                }
            });
        }
    }

    /**
     * Picker and preview results replace the whole detail list with the returned paths. Earlier
     * entries, uploaded or not, are dropped unless the result lists them again, and a missing
     * extra leaves the list empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> imagePaths = data != null ? data.getStringArrayListExtra("SELECTED_PHOTOS") : null;
            selectedPhotos.clear();
            if (imagePaths != null) {
                List<ImagePojo> imagePojoList = new ArrayList<>();
                for (String path : imagePaths) {
                    ImagePojo imagePojo = new ImagePojo();
                    imagePojo.setUrl(path);
                    imagePojoList.add(imagePojo);
                }
                selectedPhotos.addAll(imagePojoList);
            }
            mPhotoAdapters.notifyDataSetChanged();
        }
    }


    /**
     * Takes the deepest level that is set. Example: with two and three set and four null, three's
     * name and code are used; four always wins when set; if all three are null nothing changes.
     */
    @Override
    public void selectAddress(CategoryBean twoCategoryBean, CategoryBean threeCategoryBean, CategoryBean fourCateoryBeand) {
        if (twoCategoryBean != null && threeCategoryBean == null && fourCateoryBeand == null) {
            tv_classify.setText(twoCategoryBean.getName());
            classifyId = twoCategoryBean.getItem_category_code();
        } else if (threeCategoryBean != null && fourCateoryBeand == null) {
            tv_classify.setText(threeCategoryBean.getName());
            classifyId = threeCategoryBean.getItem_category_code();
        } else if (fourCateoryBeand != null) {
            tv_classify.setText(fourCateoryBeand.getName());
            classifyId = fourCateoryBeand.getItem_category_code();
        }
    }

    /**
     * Confirming the discard prompt closes the screen without saving; cancel keeps the user
     * editing.
     */
    @Override
    public void sure() {
        finish();
    }

    @Override
    public void cancel() {

    }
}
