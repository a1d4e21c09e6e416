/*
 * Binds SetupShopActivity's layout views to the activity's fields and wires eight views to its
 * onViewClicked method, using Butter Knife's Unbinder contract. The constructor finds each
 * required view under a root view and assigns it to the target. For each clickable view it keeps a
 * private reference, declared at the end of the class, so unbind can detach the listener later.
 * unbind first clears the target's nineteen view fields, then removes and forgets all eight
 * listeners. Binding needs the content view to be in place, and unbind may run only once.
 */
package com.android.yunhu.health.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.widget.MyRecyclerView;

public class SetupShopActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Null means the bindings are gone and a further unbind call throws.
     */
    private SetupShopActivity target;

    @UiThread
    public SetupShopActivity_ViewBinding(SetupShopActivity target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetupShopActivity_ViewBinding(SetupShopActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not an instance of
        // the given class. The quoted text names the field in that error.
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
        target.tv_classify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tv_classify'", TextView.class);
        target.etNameOfShop = Utils.findRequiredViewAsType(source, R.id.et_name_of_shop, "field 'etNameOfShop'", EditText.class);
        target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
        target.time_setting_business_tv = Utils.findRequiredViewAsType(source, R.id.time_setting_business_tv, "field 'time_setting_business_tv'", TextView.class);
        target.ivRights = Utils.findRequiredViewAsType(source, R.id.iv_rights, "field 'ivRights'", ImageView.class);
        // These fields are cast to EditText here, so the layout must put editable views at these
        // ids or binding fails.
        target.etPrincipal = Utils.findRequiredViewAsType(source, R.id.et_principal, "field 'etPrincipal'", EditText.class);
        target.etContactWay = Utils.findRequiredViewAsType(source, R.id.et_contact_way, "field 'etContactWay'", EditText.class);
        target.shopArea = Utils.findRequiredViewAsType(source, R.id.shop_area, "field 'shopArea'", TextView.class);
        target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'etDetailedAddress'", EditText.class);
        target.ivRights1 = Utils.findRequiredViewAsType(source, R.id.iv_rights1, "field 'ivRights1'", ImageView.class);
        target.etShopIntroduce = Utils.findRequiredViewAsType(source, R.id.et_shop_introduce, "field 'etShopIntroduce'", EditText.class);
        // The cast requires a MyRecyclerView (or subclass) at this id; a plain RecyclerView would
        // make binding fail.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecyclerView.class);
        View view;
        // The assignment inside the call keeps the raw view in view while the cast result goes to
        // the field, so one lookup serves both the field and the listener.
        target.ivLicense = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_license, "field 'ivLicense' and method 'onViewClicked'"), R.id.iv_license, "field 'ivLicense'", ImageView.class);
        ivLicenseView = view;
        // The debouncing listener ignores a click that comes too soon after an accepted one, so a
        // quick double tap does not call onViewClicked twice. The clicked view is the only
        // argument that tells the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_del_main = Utils.findRequiredViewAsType(source, R.id.rl_del_main, "field 'rl_del_main'", RelativeLayout.class);
        View view1;
        target.rl_logo = Utils.castView(view1 = Utils.findRequiredView(source, R.id.rl_logo, "field 'rl_logo' and method 'onViewClicked'"), R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
        rlLogoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        // No class is given, so fragment_one_top is bound as a plain View.
        target.fragment_one_top = Utils.findRequiredView(source, R.id.fragment_one_top, "field 'fragment_one_top'");
        target.tv_location_map = Utils.findRequiredViewAsType(source, R.id.tv_location_map, "field 'tv_location_map'", TextView.class);
        View view2;
        // From here on the views get only a listener and no target field. Each uses its own local
        // variable but follows the same pattern as above.
        view2 = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        llLeftView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.rl_business_hours, "method 'onViewClicked'");
        rlBusinessHoursView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.rl_map_location, "method 'onViewClicked'");
        rlMapLocationView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.rl_classify, "method 'onViewClicked'");
        rlClassifyView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.rl_main, "method 'onViewClicked'");
        rlMainView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7;
        // submit_audit is bound only for clicks here; the activity has no field for it in this
        // binding.
        view7 = Utils.findRequiredView(source, R.id.submit_audit, "method 'onViewClicked'");
        submitAuditView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes and clears target before anything else, so a second call fails at the null check
        // instead of repeating the cleanup.
        SetupShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.mainTitle = null;
        target.tv_classify = null;
        target.etNameOfShop = null;
        target.iv_main = null;
        target.time_setting_business_tv = null;
        target.ivRights = null;
        target.etPrincipal = null;
        target.etContactWay = null;
        target.shopArea = null;
        target.etDetailedAddress = null;
        target.ivRights1 = null;
        target.etShopIntroduce = null;
        target.recyclerView = null;
        target.ivLicense = null;
        target.rl_del_main = null;
        target.rl_logo = null;
        target.iv_logo = null;
        target.fragment_one_top = null;
        target.tv_location_map = null;

        // Every anonymous listener captures target, so detaching them keeps the views from holding
        // the activity after unbind.
        ivLicenseView.setOnClickListener(null);
        ivLicenseView = null;
        rlLogoView.setOnClickListener(null);
        rlLogoView = null;
        llLeftView.setOnClickListener(null);
        llLeftView = null;
        rlBusinessHoursView.setOnClickListener(null);
        rlBusinessHoursView = null;
        rlMapLocationView.setOnClickListener(null);
        rlMapLocationView = null;
        rlClassifyView.setOnClickListener(null);
        rlClassifyView = null;
        rlMainView.setOnClickListener(null);
        rlMainView = null;
        submitAuditView.setOnClickListener(null);
        submitAuditView = null;
    }

    /**
     * Each of these holds a view that received a listener in the constructor. unbind uses them to
     * detach that listener and then drops the reference.
     */
    private View ivLicenseView;

    private View rlLogoView;

    private View llLeftView;

    private View rlBusinessHoursView;

    private View rlMapLocationView;

    private View rlClassifyView;

    private View rlMainView;

    private View submitAuditView;
}
