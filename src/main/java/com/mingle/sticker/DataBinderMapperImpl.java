/*
 * Data-binding mapper that links three layout resources to their binding classes. The static table
 * maps each R.layout id to a small local constant. getDataBinder uses that constant together with
 * the view's tag to pick the binding to build. getLayoutId does the reverse lookup from tag to
 * layout id. collectDependencies names the other mappers that are consulted next to this one.
 */
package com.mingle.sticker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.sticker.databinding.GridViewBindingImpl;
import com.mingle.sticker.databinding.StickerInputBarBindingImpl;
import com.mingle.sticker.databinding.StickerPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_EMOJIFRAGMENT = 1;

  private static final int LAYOUT_LAYOUTINPUTBAR = 2;

  private static final int LAYOUT_STICKERHOLDERFRAGMENT = 3;

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean "not in this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emoji_fragment, LAYOUT_EMOJIFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_bar, LAYOUT_LAYOUTINPUTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sticker_holder_fragment, LAYOUT_STICKERHOLDERFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the library's base adapters mapper and then the com.mingle.global mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mingle.global.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from another module gives 0 here and falls through to null, so other mappers can
    // handle it.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout this module knows must carry a tag; an untagged view fails at once rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EMOJIFRAGMENT: {
          // The tag must match exactly, including the "_0" suffix; any other tag throws with the
          // tag it received.
          if("layout/emoji_fragment_0".equals(tag)) {
            return new GridViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for emoji_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTBAR: {
          if("layout/layout_input_bar_0".equals(tag)) {
            return new StickerPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_STICKERHOLDERFRAGMENT: {
          if("layout/sticker_holder_fragment_0".equals(tag)) {
            return new StickerInputBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_holder_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked; after that check every path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name here ("_all"); every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Kept in a nested class so the map is built on the first getLayoutId call, not when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/emoji_fragment_0", R.layout.emoji_fragment);
      sKeys.put("layout/layout_input_bar_0", R.layout.layout_input_bar);
      sKeys.put("layout/sticker_holder_fragment_0", R.layout.sticker_holder_fragment);
    }
  }
}
