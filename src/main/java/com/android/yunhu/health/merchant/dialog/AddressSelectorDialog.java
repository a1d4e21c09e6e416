/*
 * Provides a three-level province, city and district picker dialog backed by a remote area list.
 * The field type holds the current level (0, 1 or 2), and it decides which parent id is requested,
 * which tab is highlighted, which tab's text marks the selected row and which branch a list click
 * takes. Choosing a row at level 0 or 1 stores that bean, reveals the next tab and moves type
 * forward, and each change triggers refreshView then getAreaList. When a parent level changes, the
 * saved lower levels are cleared. The confirm view reports the three beans to the listener only
 * after all of them are set.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.AreaAdapter;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.AreaBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;

import java.util.List;

/**
 * 地址选择dialog
 */
public class AddressSelectorDialog extends Dialog {

    private Context context;
    /**
     * Handed to BaseHandler.MyHandler for each request; it stays null when the themeResId
     * constructor is used.
     */
    private Activity mActivity;

    private LinearLayout selector_city;
    private LinearLayout selector_area;
    private ListView listView;
    private TextView tv_select_sheng;//选择省
    private TextView tv_select_shi;//选择市
    private TextView tv_select_qu;//选择区
    private ImageView iv_shengcheck;//省选中标记
    private ImageView iv_shicheck;//市选中标记
    private ImageView iv_qu_check;//区选中标记
    private TextView tv_one_tip;//第一步提示
    private LinearLayout ll_shi;
    private LinearLayout ll_qu;


    /**
     * Called without a null check when confirm is pressed, so it must be set before the user can
     * confirm.
     */
    private AddressSelectorDialogListener listener;

    private int type;//当前获取地址列表类型 / 0 为省列表 ， 1 为市列表 ， 2为区列表

    /**
     * Replaced on every successful load, so item clicks always read rows of the list currently
     * shown.
     */
    private AreaAdapter areaAdapter;
    /**
     * Current choice per level (area is the district): a lower level is null until its parent is
     * picked, and it is reset to null when a parent is replaced by one with a different name.
     */
    private AreaBean areaBean;
    private AreaBean cityBean;
    private AreaBean provinceBean;

    /**
     * Uses the R.style.dialog theme.
     */
    public AddressSelectorDialog(Context context,Activity mActivity) {
        super(context, R.style.dialog);
        this.context = context;
        this.mActivity = mActivity;
    }

    public AddressSelectorDialog(Context context,  int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    public void setListener(AddressSelectorDialogListener aListener) {
        this.listener = aListener;
    }


    /**
     * Builds the view and starts the first fetch; because type starts at 0, the province list with
     * parent id "0" is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address_selector, null);
        // The root spans the full width and wraps its height.
        view.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = view.findViewById(R.id.selector_listview);
        tv_select_sheng = view.findViewById(R.id.tv_select_sheng);
        tv_select_shi = view.findViewById(R.id.tv_select_shi);
        tv_select_qu = view.findViewById(R.id.tv_select_qu);
        selector_city = view.findViewById(R.id.selector_city);//市标题栏区域
        selector_area = view.findViewById(R.id.selector_area);//区标题栏区域
        iv_shengcheck = view.findViewById(R.id.iv_sheng_check);//省选中标记
        iv_shicheck = view.findViewById(R.id.iv_shi_check);//市选中标记
        iv_qu_check = view.findViewById(R.id.iv_qu_check);//区选中标记
        tv_one_tip = view.findViewById(R.id.tv_one_tip);//第一步提示
        ll_shi = view.findViewById(R.id.ll_shi);
        ll_qu = view.findViewById(R.id.ll_qu);


        // Closes the dialog without reporting anything.
        view.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Acts as the confirm action: it reports and closes only when all three levels are chosen;
        // otherwise the click does nothing and the dialog stays open.
        view.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceBean == null || cityBean == null || areaBean == null) return;
                listener.selectAddress(provinceBean, cityBean, areaBean);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The province tab is always reachable; it reloads the province list without clearing any
        // choices.
        tv_select_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                refreshView();
            }
        });
        // The city tab needs a chosen province, because getAreaList reads provinceBean's id when
        // type is 1.
        tv_select_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceBean != null) {
                    type = 1;
                    refreshView();
                } else {
                    SnackbarUtil.showShorTop(tv_select_shi,context.getString(R.string.please_select_province));
                }
            }
        });
        // The district tab needs both a province and a city; both warnings are anchored to the
        // city tab view.
        tv_select_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceBean != null) {
                    if (cityBean != null) {
                        type = 2;
                        refreshView();
                    } else {
                        SnackbarUtil.showShorTop(tv_select_shi,context.getString(R.string.please_select_city));                    }
                } else {
                    SnackbarUtil.showShorTop(tv_select_shi,context.getString(R.string.please_select_province));
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (type == 0) {//如果为省
                    // Levels are compared by name, not id: picking the same province again keeps
                    // the city and district, while picking another one resets both tabs to the
                    // placeholder, hides the district tab and clears cityBean and areaBean.
                    if (provinceBean != null && !provinceBean.getName().equals(areaAdapter.getItem(position).getName())) {//如果所选的省与之前缓存的省不一致，需要删除缓存的市与区,清空显示值
                        tv_select_shi.setText(R.string.please_select);
                        tv_select_qu.setText(R.string.please_select);
                        iv_shicheck.setImageResource(R.mipmap.iv_no_check);
                        selector_area.setVisibility(View.GONE);
                        ll_qu.setVisibility(View.GONE);
                        cityBean = null;
                        areaBean = null;
                    }
                    provinceBean = areaAdapter.getItem(position);
                    tv_one_tip.setVisibility(View.GONE);
                    selector_city.setVisibility(View.VISIBLE);
                    ll_shi.setVisibility(View.VISIBLE);
                    tv_select_sheng.setText(provinceBean.getName());
                    iv_shengcheck.setImageResource(R.mipmap.iv_check);
                    // Moves straight to the city level and fetches the cities of the new province.
                    type = 1;
                    refreshView();
                } else if (type == 1) {//如果为市区列表
                    // Same rule one level down: a different city name clears only the saved
                    // district.
                    if (cityBean != null && !cityBean.getName().equals(areaAdapter.getItem(position).getName())) {//如果所选的市与之前缓存的市不一致，需要删除缓存的区,清空显示值
                        tv_select_qu.setText(R.string.please_select);
                        areaBean = null;
                    }
                    // The district check mark is reset even when the same city is picked again,
                    // until a district row is clicked.
                    iv_qu_check.setImageResource(R.mipmap.iv_no_check);
                    cityBean = areaAdapter.getItem(position);
                    iv_shicheck.setImageResource(R.mipmap.iv_check);
                    selector_area.setVisibility(View.VISIBLE);
                    ll_qu.setVisibility(View.VISIBLE);
                    tv_select_shi.setText(cityBean.getName());
                    type = 2;
                    refreshView();
                } else {
                    // The district is the last level: no fetch runs here. Only the clicked row is
                    // flagged selected and the list is redrawn in place.
                    for (int i = 0; i < areaAdapter.getCount(); i++) {
                        if (i == position) {
                            areaAdapter.getItem(i).setSelect(true);
                        } else {
                            areaAdapter.getItem(i).setSelect(false);
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                    areaBean = areaAdapter.getItem(position);
                    iv_qu_check.setImageResource(R.mipmap.iv_check);
                    tv_select_qu.setText(areaBean.getName());
                }
            }
        });
        // Runs before setContentView, but the views already exist because they were looked up on
        // the inflated view.
        refreshView();
        setContentView(view);

    }


    /**
     * The tab whose index equals type gets the action_bar_top_select color and the other two get
     * color_333333; the list for that level is then reloaded.
     */
    private void refreshView() {
        tv_select_sheng.setTextColor(type == 0 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        tv_select_shi.setTextColor(type == 1 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        tv_select_qu.setTextColor(type == 2 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        getAreaList();
    }

    /**
     * Parent id by level: 0 gives "0", 1 gives the province id and 2 gives the city id. For
     * example, with type 2 the request asks for the districts under cityBean.
     */
    private void getAreaList() {
        String pid;
        if (type == 1) {
            pid = provinceBean.getId();
        } else if (type == 2) {
            pid = cityBean.getId();
        } else {
            pid = "0";
        }
        APIManagerUtils.getInstance().getAreaList(pid, new BaseHandler.MyHandler(mActivity) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 means success with msg.obj holding a JSON array of AreaBean; any other
                // value carries an error text, which is shown in a snackbar.
                if (msg.what == 0) {
                    Gson gson = new Gson();
                    String json = (String) msg.obj;
                    List<AreaBean> categorBeanList =gson.fromJson(json,  new TypeToken<List<AreaBean>>() {}.getType());
                    // The row whose name matches the current tab's text is flagged selected; while
                    // a tab still shows the please_select text, rows are compared against that
                    // text instead.
                    String selectArea;
                    if(type == 0){
                        selectArea = tv_select_sheng.getText().toString();
                    }else if(type == 1){
                        selectArea = tv_select_shi.getText().toString();
                    }else{
                        selectArea = tv_select_qu.getText().toString();
                    }
                    // With empty tab text the select flags are left as parsed from the JSON.
                    if(!TextUtils.isEmpty(selectArea)){
                        for(int i=0;i<categorBeanList.size();i++){
                            if(categorBeanList.get(i).getName().equals(selectArea)){
                                categorBeanList.get(i).setSelect(true);
                            }else{
                                categorBeanList.get(i).setSelect(false);
                            }
                        }
                    }
                    // The adapter is assigned inside the call so later item clicks read from this
                    // new list.
                    listView.setAdapter(areaAdapter = new AreaAdapter(context, categorBeanList));
                } else {
                    SnackbarUtil.showShorTop(tv_one_tip,(String) msg.obj);
                }
            }
        });
    }

    /**
     * Receives the chosen province, city and district together when the user confirms.
     */
    public interface AddressSelectorDialogListener {
        void selectAddress(AreaBean province, AreaBean city, AreaBean area);
    }
}
