/*
 * The concrete FindFragment that binds views and arguments. onCreate makes this fragment's
 * notifier current, registers itself as a listener and reads the back-button flag. onCreateView
 * inflates find_fragment when super returns no view. onViewCreated notifies the listener, so
 * onViewChanged finds the four views, routes their clicks to FindFragment's methods and calls
 * showCategory. onDestroyView clears those references. The nested builder stores the flag under
 * the same key readArguments uses.
 */
package com.sytalio.tuan.ui.tab_brand_street;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_
    extends FindFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * A per-instance notifier, so listeners registered during onCreate attach to this fragment
     * only.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @
        Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init goes to whichever notifier is current. The previous
        // notifier is restored afterwards so outer code is unaffected.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @
        Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super's view is kept if it produced one. Otherwise the layout is inflated with
        // attachToRoot false, since the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.find_fragment, container, false);
        }
        return rootView;
    }

    @
        Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view and its children are dropped. onViewChanged looks them up again when a new view
        // is created.
        rootView = null;
        backButton = null;
        searchButton = null;
        categoryTab = null;
        brandTab = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        readArguments();
    }

    @
        Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view hierarchy exists.
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_back_category));
        searchButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        categoryTab = ((TextView) hasViews.internalFindViewById(R.id.tv_category));
        brandTab = ((TextView) hasViews.internalFindViewById(R.id.tv_brand));
        // Each listener is attached only when its view was found.
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @
                    Override
                public void onClick(View view) {
                    FindFragment_.this.goBack();
                }

            }
            );
        }
        if (searchButton!= null) {
            searchButton.setOnClickListener(new View.OnClickListener() {


                @
                    Override
                public void onClick(View view) {
                    FindFragment_.this.openSearch();
                }

            }
            );
        }
        if (categoryTab!= null) {
            categoryTab.setOnClickListener(new View.OnClickListener() {


                @
                    Override
                public void onClick(View view) {
                    FindFragment_.this.showCategoryTab();
                }

            }
            );
        }
        if (brandTab!= null) {
            brandTab.setOnClickListener(new View.OnClickListener() {


                @
                    Override
                public void onClick(View view) {
                    FindFragment_.this.showBrandTab();
                }

            }
            );
        }
        // Runs on every new view, so the category tab is shown each time. showCategory uses
        // backButton and categoryTab, so the layout must contain both ids.
        showCategory();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, hasBackButton keeps its default of false.
            if (args_.containsKey("mHasBackButton")) {
                hasBackButton = args_.getBoolean("mHasBackButton");
            }
        }
    }

    public static FindFragmentBuilder builder() {
        return new FindFragmentBuilder();
    }

    public static class FindFragmentBuilder
        extends FragmentBuilder<FindFragmentBuilder, FindFragment>
    {


        @
            Override
        public FindFragment build() {
            FindFragment_ fragment_ = new FindFragment_();
            // args is the builder's bundle from FragmentBuilder, and it holds any flag set by
            // withBackButton.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FindFragmentBuilder withBackButton(boolean hasBackButton) {
            // The key must match the one readArguments checks.
            args.putBoolean("mHasBackButton", hasBackButton);
            return this;
        }

    }

}
