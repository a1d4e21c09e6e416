/*
 * Maps layout resource ids to the binding classes that wrap them, and maps tag strings and
 * variable ids back the other way. A layout id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then equal the expected "layout/<name>_0" string
 * before the matching binding is built. getLayoutId does the reverse lookup from such a tag string
 * to the resource id, and convertBrIdToString turns BR ids back into variable names. Layouts not
 * listed here yield null, and collectDependencies supplies one further mapper from the base
 * adapters library.
 */
package com.android.yunhu.health.merchant;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.android.yunhu.health.merchant.databinding.ActivityGuidePageBindingImpl;
import com.android.yunhu.health.merchant.databinding.ActivityLoadingBindingImpl;
import com.android.yunhu.health.merchant.databinding.ActivityWebviewBindingImpl;
import com.android.yunhu.health.merchant.databinding.ItemAreaLayoutBindingImpl;
import com.android.yunhu.health.merchant.databinding.ItemCategoryLayoutBindingImpl;
import com.android.yunhu.health.merchant.databinding.OldItemAreaLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean the layout is not listed here.
   */
  private static final int LAYOUT_ACTIVITYGUIDEPAGE = 1;

  private static final int LAYOUT_ACTIVITYLOADING = 2;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 3;

  private static final int LAYOUT_ITEMAREALAYOUT = 4;

  private static final int LAYOUT_ITEMCATEGORYLAYOUT = 5;

  private static final int LAYOUT_OLDITEMAREALAYOUT = 6;

  /**
   * Keys are the app's layout resource ids and values the local constants above; six layouts give
   * six entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.yunhu.health.merchant.R.layout.activity_guide_page, LAYOUT_ACTIVITYGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.yunhu.health.merchant.R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.yunhu.health.merchant.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.yunhu.health.merchant.R.layout.item_area_layout, LAYOUT_ITEMAREALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.yunhu.health.merchant.R.layout.item_category_layout, LAYOUT_ITEMCATEGORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.yunhu.health.merchant.R.layout.old_item_area_layout, LAYOUT_OLDITEMAREALAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, fails the > 0 test, and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every listed layout's root view must carry a tag; a missing one throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUIDEPAGE: {
          // Calling equals on the literal works for any tag type; a tag for a different layout,
          // e.g. "layout/activity_loading_0" arriving with the guide page id, throws instead of
          // binding.
          if("layout/activity_guide_page_0".equals(tag)) {
            return new ActivityGuidePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADING: {
          if("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAREALAYOUT: {
          if("layout/item_area_layout_0".equals(tag)) {
            return new ItemAreaLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYLAYOUT: {
          if("layout/item_category_layout_0".equals(tag)) {
            return new ItemCategoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_OLDITEMAREALAYOUT: {
          if("layout/old_item_area_layout_0".equals(tag)) {
            return new OldItemAreaLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for old_item_area_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No listed layout is handled in multi-view form, so
      // after this check the method returns null, and a listed layout whose first view lacks a tag
      // still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag from failing on unboxing and maps it to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5, so callers must handle a null name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The single dependency is the base adapters library's own mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse of the BR constants; each id here must stay equal to its BR field or names
   * and ids will disagree.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "guidePageEvent");
      sKeys.put(2, "loadingEvent");
      sKeys.put(3, "areaBean");
      sKeys.put(4, "time");
      sKeys.put(5, "title");
    }
  }

  /**
   * Keys must match, character for character, the tag strings that getDataBinder checks, or
   * getLayoutId returns 0 for a valid tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_guide_page_0", com.android.yunhu.health.merchant.R.layout.activity_guide_page);
      sKeys.put("layout/activity_loading_0", com.android.yunhu.health.merchant.R.layout.activity_loading);
      sKeys.put("layout/activity_webview_0", com.android.yunhu.health.merchant.R.layout.activity_webview);
      sKeys.put("layout/item_area_layout_0", com.android.yunhu.health.merchant.R.layout.item_area_layout);
      sKeys.put("layout/item_category_layout_0", com.android.yunhu.health.merchant.R.layout.item_category_layout);
      sKeys.put("layout/old_item_area_layout_0", com.android.yunhu.health.merchant.R.layout.old_item_area_layout);
    }
  }
}
