/*
 * Concrete fragment used through newInstance. Its builder stores the two URLs as arguments,
 * onCreate reads them into the fields, and onCreateView inflates the layout when the base class
 * returns no view. After onViewCreated, onViewChanged binds the tabs, radio group and WebViews and
 * then calls initViews. onDestroyView clears all of these view references.
 */
package com.sytalio.tuan.ui.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytalio.tuan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsIntroduceFragment_ extends GoodsIntroduceFragment implements HasViews, OnViewChangedListener {


    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this fragment on its own notifier, and the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

        public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is null then.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated with attach set to false; the fragment manager adds the returned
        // view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.goods_introduce_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields is what lets updateParamsUrl skip loading while no view exists.
        rootView = null;
        paramsTab = null;
        detailTab = null;
        switchGroup = null;
        paramsWebView = null;
        detailWebView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The arguments are read during onCreate, so the URL fields are set before any view is
        // created.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This notice runs onViewChanged, so initViews always follows view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoodsIntroduceFragment_.FragmentBuilder_ builder() {
        return new GoodsIntroduceFragment_.FragmentBuilder_();
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        paramsTab = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_params));
        detailTab = ((RadioButton) hasViews.internalFindViewById(R.id.rbtn_detail));
        switchGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_switch_type));
        paramsWebView = ((WebView) hasViews.internalFindViewById(R.id.wv_params));
        detailWebView = ((WebView) hasViews.internalFindViewById(R.id.wv_detail));
        // initViews runs only after all five views are bound, because it uses every one of them.
        initViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("paramsUrl")) {
                paramsUrl = args.getString("paramsUrl");
            }
            if (args.containsKey("detailUrl")) {
                detailUrl = args.getString("detailUrl");
            }
        }
    }


    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GoodsIntroduceFragment> {

        @Override
        public GoodsIntroduceFragment build() {
            GoodsIntroduceFragment_ fragment_ = new GoodsIntroduceFragment_();
            // The fragment receives the Bundle the builder filled through paramsUrl and detailUrl.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * A null URL is stored as null; readArguments copies it into the field, and initViews
         * turns it into an empty string.
         */
        public GoodsIntroduceFragment_.FragmentBuilder_ paramsUrl(String paramsUrl) {
            args.putString("paramsUrl", paramsUrl);
            return this;
        }

        public GoodsIntroduceFragment_.FragmentBuilder_ detailUrl(String detailUrl) {
            args.putString("detailUrl", detailUrl);
            return this;
        }
    }
}
