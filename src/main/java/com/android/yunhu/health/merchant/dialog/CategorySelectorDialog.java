/*
 * Shows a cascading three-level picker over one flat list of CategoryBean items linked by parent
 * id, with one tab label per level and a single ListView reused for whichever level is active. The
 * type field holds the active level (0, 1 or 2). Tab clicks and list picks change type and call
 * refreshView, which recolours the tabs and rebuilds the adapter from getList. Picking an item
 * with no children ends the chain and sets flag. Only then does the confirm control pass the
 * chosen province, city and area beans to the listener; the later ones may be null. Only the first
 * constructor supplies items; the others leave the list empty, so every level shows nothing.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.android.yunhu.health.merchant.adapter.CategoryAdapter;
import com.android.yunhu.health.merchant.bean.CategoryBean;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 地址选择器
 */
public class CategorySelectorDialog extends Dialog {

    private Context context;
    private ListView listView;
    private CategorySelectorDialogListener listener;
    private TextView tv_select_sheng;
    private TextView tv_select_shi;
    private TextView tv_select_qu;
    private LinearLayout selector_city;
    private LinearLayout selector_area;
    private ImageView iv_shengcheck;
    private ImageView iv_shicheck;
    private ImageView iv_qu_check;

    private LinearLayout ll_shi;
    private LinearLayout ll_qu;

    private TextView tv_one_tip;

    /**
     * Replaced on every getAreaList call, so the position in the item click handler always indexes
     * the level currently shown.
     */
    private CategoryAdapter areaAdapter;
    /**
     * The picks for each level. When an earlier level's pick changes to a different name, the
     * later ones are reset to null.
     */
    private CategoryBean provinceBean;
    private CategoryBean cityBean;
    private CategoryBean areaBean;
    /**
     * True only once the latest pick has no children; the confirm control does nothing while it is
     * false.
     */
    private boolean flag = false;

    /**
     * Active level: 0 province, 1 city, 2 area. getAreaList derives both the level string and the
     * parent id from it.
     */
    private int type;

    private int selectType ;

    private List<CategoryBean> itemList = new ArrayList<>();


    /**
     * The list is kept by reference, and getList returns these same bean objects. setSelect calls
     * on adapter rows therefore change the caller's beans, and the flags survive list rebuilds.
     */
    public CategorySelectorDialog(Context context, List<CategoryBean> itemList) {
        super(context, R.style.dialog);
        this.context = context;
        this.itemList = itemList ;
    }

    public CategorySelectorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CategorySelectorDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setListener(CategorySelectorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up and wired in init, so nothing here touches views before onCreate
        // has run.
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_address_selector, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = (ListView) contentView.findViewById(R.id.selector_listview);
        tv_select_sheng = (TextView) contentView.findViewById(R.id.tv_select_sheng);
        tv_select_shi = (TextView) contentView.findViewById(R.id.tv_select_shi);
        tv_select_qu = (TextView) contentView.findViewById(R.id.tv_select_qu);
        selector_city = contentView.findViewById(R.id.selector_city);
        selector_area = contentView.findViewById(R.id.selector_area);
        iv_shengcheck = contentView.findViewById(R.id.iv_sheng_check);
        iv_shicheck = contentView.findViewById(R.id.iv_shi_check);
        iv_qu_check = contentView.findViewById(R.id.iv_qu_check);
        tv_one_tip = contentView.findViewById(R.id.tv_one_tip);
        ll_shi = contentView.findViewById(R.id.ll_shi);
        ll_qu = contentView.findViewById(R.id.ll_qu);

        //头部取消按钮
        contentView.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This control acts as confirm. It needs a province and a finished chain (flag) before
        // calling the listener and closing.
        contentView.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(provinceBean != null){
                    if(flag){
                        listener.selectAddress(provinceBean,cityBean,areaBean);
                        dismiss();
                    }
                }
            }
        });

        //底部取消按钮
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_select_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                refreshView();
            }
        });

        tv_select_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city tab needs a province first, because getAreaList reads
                // provinceBean.getId() when type is 1.
                if(provinceBean == null){
                    SnackbarUtil.showShorTop(tv_select_shi,context.getString(R.string.please_select_province));
                    return;
                }
                type = 1;
                refreshView();
            }
        });

        tv_select_qu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area tab needs both a province and a city, since getAreaList reads
                // cityBean.getId() when type is 2.
                if(provinceBean == null){
                    SnackbarUtil.showShorTop(tv_select_shi,context.getString(R.string.please_select_province));
                    return;
                }
                if(cityBean == null){
                    SnackbarUtil.showShorTop(tv_select_shi,context.getString(R.string.please_select_city));
                    return;
                }
                type = 2;
                refreshView();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(type == 0){  //选择的省
                    // Names are compared, not ids. Picking a different province clears the city
                    // and area beans, labels and tabs, so children of the old province cannot be
                    // confirmed with the new one. Picking the same name again keeps them.
                    if(provinceBean != null && !provinceBean.getName().equals(areaAdapter.getItem(i).getName())){
                        tv_select_shi.setText(R.string.please_select);
                        tv_select_qu.setText(R.string.please_select);

                        iv_shicheck.setImageResource(R.mipmap.iv_no_check);

                        selector_area.setVisibility(View.GONE);
                        selector_city.setVisibility(View.GONE);

                        ll_shi.setVisibility(View.GONE);
                        ll_qu.setVisibility(View.GONE);

                        cityBean = null;
                        areaBean = null;
                    }
                    provinceBean = areaAdapter.getItem(i);

                    // getList treats any level other than "1" as "children of pid". For example, a
                    // province with id 5 and no item whose pid is 5 becomes the final choice here.
                    if(getList("2",provinceBean.getId()).size() == 0){ //只有省
                        selectType = 2;
                        flag = true ;
                        // Only the clicked row is flagged. The list is not rebuilt because type
                        // stays 0.
                        for(int j = 0 ;j < areaAdapter.getCount() ; j++){
                            if(j==i){
                                areaAdapter.getItem(j).setSelect(true);
                            }else{
                                areaAdapter.getItem(j).setSelect(false);
                            }
                        }
                        areaAdapter.notifyDataSetChanged();
                    }else{ //多级联动
                        flag = false ;
                        tv_one_tip.setVisibility(View.GONE);
                        selector_city.setVisibility(View.VISIBLE);
                        ll_shi.setVisibility(View.VISIBLE);
                        // Moves to the city level, and refreshView lists the children of
                        // provinceBean. The province label is set only afterwards. Because the
                        // city label was reset when the province changed, no city row is
                        // highlighted then. Re-picking the same province keeps the old city label,
                        // so its row stays highlighted.
                        type  = 1 ;
                        selectType = 1;
                        refreshView();
                    }

                    tv_select_sheng.setText(provinceBean.getName());
                    iv_shengcheck.setImageResource(R.mipmap.iv_check);



                }else if(type == 1){ //选择的市
                    // Same rule one level down: a city with a different name invalidates the
                    // chosen area.
                    if(cityBean != null && !cityBean.getName().equals(areaAdapter.getItem(i).getName())){
                        tv_select_qu.setText(R.string.please_select);
                        areaBean = null;
                    }
                    cityBean = areaAdapter.getItem(i);

                    // The city is a leaf when no item has its id as pid. Selection then ends at
                    // city level and the area tab is hidden.
                    if(getList("2",cityBean.getId()).size() == 0){
                        selectType = 3;
                        flag = true ;
                        for(int j = 0 ;j < areaAdapter.getCount() ; j++){
                            if(j==i){
                                areaAdapter.getItem(j).setSelect(true);
                            }else{
                                areaAdapter.getItem(j).setSelect(false);
                            }
                        }
                        areaAdapter.notifyDataSetChanged();
                        ll_qu.setVisibility(View.GONE);
                        selector_area.setVisibility(View.GONE);
                    }else{
                        // The city has children: open the area tab with an unchecked mark and
                        // switch the list to them.
                        flag = false ;
                        selectType = 2;
                        iv_qu_check.setImageResource(R.mipmap.iv_no_check);
                        selector_area.setVisibility(View.VISIBLE);
                        ll_qu.setVisibility(View.VISIBLE);
                        type  = 2 ;
                        refreshView();
                    }
                    tv_select_shi.setText(cityBean.getName());
                    iv_shicheck.setImageResource(R.mipmap.iv_check);
                }else{ //选择的区
                    // The third level always ends the chain; its items are never expanded further,
                    // even if they have children.
                    flag = true ;
                    selectType = 3;
                    for(int j = 0 ;j < areaAdapter.getCount() ; j++){
                        if(j==i){
                            areaAdapter.getItem(j).setSelect(true);
                        }else{
                            areaAdapter.getItem(j).setSelect(false);
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                    areaBean = areaAdapter.getItem(i);
                    iv_qu_check.setImageResource(R.mipmap.iv_check);
                    tv_select_qu.setText(areaBean.getName());

                }
            }
        });

        // The first refresh runs with type 0, so the top-level items are listed before the view is
        // attached.
        refreshView();
        setContentView(contentView);
    }


    /**
     * 刷新标签颜色并重新加载当前级别的列表
     */
    private void  refreshView(){
        tv_select_sheng.setTextColor(type == 0 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        tv_select_shi.setTextColor(type == 1 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        tv_select_qu.setTextColor(type == 2 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));


        getAreaList();
    }


    private void getAreaList() {
        // The level string is type + 1. For example, type 2 gives "3" with pid taken from
        // cityBean. getList only distinguishes "1" from everything else.
        String level = String.valueOf(type + 1);
        int pid = 0;
        if (type == 1) {
            pid = provinceBean.getId();
        } else if (type == 2) {
            pid = cityBean.getId();
        }
        List<CategoryBean> list = getList(level, pid);

        // The active tab's label text is used to re-highlight the row with the same name. A label
        // that matches no row deselects every row.
        String areaName = "";
        if (type == 0) {
            areaName = tv_select_sheng.getText().toString();
        } else if (type == 1) {
            areaName = tv_select_shi.getText().toString();
        } else  {
            areaName = tv_select_qu.getText().toString();
        }


        // When the label is empty, the rows keep whatever select flags they already carry.
        if (!TextUtils.isEmpty(areaName)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(areaName)) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
            }
        }


        areaAdapter = new CategoryAdapter(context, list);
        listView.setAdapter(areaAdapter);
    }

    /**
     * For level "1", collects items with pid 0 and ignores the pid argument. For any other level,
     * collects items whose pid equals the argument. Each call scans the whole list and returns a
     * new list, which is empty when itemList is null.
     */
    private List<CategoryBean> getList(String level, int pid) {
        List<CategoryBean> areaList = new ArrayList<>();
        if (itemList == null) {
            return areaList;
        }

        boolean falg = "1".equals(level) ? true : false;

        if (falg) {
            for (CategoryBean categoryLevel : itemList) {
                if (categoryLevel.getPid() == 0) {
                    areaList.add(categoryLevel);
                }
            }
        } else {
            for (CategoryBean categoryLevel : itemList) {
                if (pid == categoryLevel.getPid()) {
                    areaList.add(categoryLevel);
                }
            }
        }
        return areaList;
    }


    /**
     * Called only from the confirm control. city and area are null when the chain ended at an
     * earlier level.
     */
    public interface CategorySelectorDialogListener {
        /**
         * 返回选择的地址
         *
         * @param provine 省
         * @param city    市
         * @param area    区/县
         */
        void selectAddress(CategoryBean provine, CategoryBean city, CategoryBean area);

    }

}
