/*
 * Turns a layout resource id and its inflated root view into the matching binding object for the
 * app's bound layouts. The merged mapper calls getDataBinder with one root view. Each case hands
 * the component and view to a binding constructor, which maps the views into slots and schedules
 * the first binding pass. An id that is not listed yields null. The multi-root, tag and BR-name
 * lookups always answer null or zero, so only the single-view path ever produces a binding here.
 */
package com.calbero.latte;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbero.latte.binding.ArticleItemBinding;
import com.calbero.latte.binding.BeaconFragmentBinding;
import com.calbero.latte.binding.BookmarkFragmentBinding;
import com.calbero.latte.binding.BookmarkItemBinding;
import com.calbero.latte.binding.BookmarkRowBinding;
import com.calbero.latte.binding.CardItemBindingImpl;
import com.calbero.latte.binding.CropDialogBinding;
import com.calbero.latte.binding.EmptyTextBindingImpl;
import com.calbero.latte.binding.FragmentDigitalLibraryBindingImpl;
import com.calbero.latte.binding.FrameImageBindingImpl;
import com.calbero.latte.binding.ImageTextBinding;
import com.calbero.latte.binding.InfoDisplayMainBindingImpl;
import com.calbero.latte.binding.InfoDisplayPagerBindingImpl;
import com.calbero.latte.binding.InfoListBinding;
import com.calbero.latte.binding.IntroBindingImpl;
import com.calbero.latte.binding.LinearContainerBindingImpl;
import com.calbero.latte.binding.LoginDialogBindingImpl;
import com.calbero.latte.binding.LoginSocialBinding;
import com.calbero.latte.binding.MainActivityBindingImpl;
import com.calbero.latte.binding.NavigationHeaderItemBinding;
import com.calbero.latte.binding.OpenSourceBinding;
import com.calbero.latte.binding.ProfileBinding;
import com.calbero.latte.binding.RegisterDialogBindingImpl;
import com.calbero.latte.binding.RelativeLayoutBindingImpl;
import com.calbero.latte.binding.SearchFragmentBindingImpl;
import com.calbero.latte.binding.ShareSheetBindingImpl;
import com.calbero.latte.binding.WebActivityBindingImpl;

/**
 * The app's data binder mapper: the binding class of each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a new binding on every call and caches nothing, so binding the same view twice gives
     * two binding objects.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The binding classes cast fixed slots to fixed view types, so each layout and its case
        // must agree. activity_main must have a DrawerLayout root for MainActivityBindingImpl, and
        // activity_web a CoordinatorLayout root for WebActivityBindingImpl, or the constructor
        // throws ClassCastException. Class names need not follow the layout name, as
        // activity_front_page shows.
        switch (layoutId) {
            case R.layout.activity_main: return new MainActivityBindingImpl(component, view);
            case R.layout.navigation_header: return new NavigationHeaderItemBinding(component, view);
            case R.layout.fragment_login: return new LoginSocialBinding(component, view);
            case R.layout.activity_web: return new WebActivityBindingImpl(component, view);
            case R.layout.activity_search: return new SearchFragmentBindingImpl(component, view);
            case R.layout.activity_front_page: return new FrameImageBindingImpl(component, view);
            case R.layout.activity_profile: return new ProfileBinding(component, view);
            case R.layout.activity_open_source: return new OpenSourceBinding(component, view);
            case R.layout.common_empty_background: return new EmptyTextBindingImpl(component, view);
            case R.layout.common_loading_circle: return new LinearContainerBindingImpl(component, view);
            case R.layout.info_display_empty_view: return new RelativeLayoutBindingImpl(component, view);
            case R.layout.info_search_rows: return new ArticleItemBinding(component, view);
            case R.layout.info_display_cards: return new CardItemBindingImpl(component, view);
            case R.layout.beacon_cards: return new BookmarkItemBinding(component, view);
            case R.layout.bookmark_row: return new BookmarkRowBinding(component, view);
            case R.layout.common_bottomsheet_row: return new ImageTextBinding(component, view);
            case R.layout.common_bottomsheet_share: return new ShareSheetBindingImpl(component, view);
            case R.layout.fragment_beacon_main: return new BeaconFragmentBinding(component, view);
            case R.layout.fragment_bookmark_main: return new BookmarkFragmentBinding(component, view);
            case R.layout.fragment_digital_library: return new FragmentDigitalLibraryBindingImpl(component, view);
            case R.layout.fragment_info_display_category: return new InfoListBinding(component, view);
            case R.layout.fragment_info_display_main: return new InfoDisplayMainBindingImpl(component, view);
            case R.layout.fragment_info_display_pager: return new InfoDisplayPagerBindingImpl(component, view);
            case R.layout.fragment_intro_layout: return new IntroBindingImpl(component, view);
            case R.layout.dialog_simple_login: return new LoginDialogBindingImpl(component, view);
            case R.layout.dialog_simple_register: return new RegisterDialogBindingImpl(component, view);
            case R.layout.dialog_photo_crop: return new CropDialogBinding(component, view);
        }
        // Null for an unlisted id, such as any layout without data binding, lets the merged mapper
        // try its other mappers.
        return null;
    }

    /**
     * No layout here has a merge root, so none binds several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The single-view overload above is the only one that can return a binding.
        return null;
    }

    /**
     * Only DataBindingUtil.bind(View) asks for a layout by its tag, and the app always names the
     * layout, so no tag is looked up here.
     */
    @Override
    public int getLayoutId(String tag) {
        // Zero is never a valid resource id, so no tag maps to a layout.
        return 0;
    }

    /**
     * The bindings take their variables through typed setters; no variable has a BR name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Null for every id, so no local id has a readable name.
        return null;
    }
}
