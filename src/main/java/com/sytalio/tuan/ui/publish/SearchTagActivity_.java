/*
 * Subclass that the intent builder actually starts: it binds the SearchTagActivity view fields
 * from search_tag_activity, wires the cancel and clear buttons, and then calls initView. During
 * onCreate it installs its own OnViewChangedNotifier and registers itself on it, so that any
 * setContentView overload later triggers onViewChanged, which looks views up through
 * internalFindViewById. IntentBuilder launches the screen from a support fragment, a platform
 * fragment, an activity or a plain context.
 */
package com.sytalio.tuan.ui.publish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchTagActivity_
    extends SearchTagActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lands on this instance's notifier only while it is the current one; the
        // previous notifier is restored after super.onCreate so listeners registered later do not
        // attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, yet onViewChanged still runs because
        // setContentView fires the instance field directly.
        setContentView(R.layout.search_tag_activity);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies so views are bound whichever one is used; a further call rebinds
        // and runs initView again, sending another hot-tag request.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static SearchTagActivity_.IntentBuilder intentBuilder(Context context) {
        return new SearchTagActivity_.IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast: the caller's expected type decides T, so a view of another type fails
        // with ClassCastException where the result is assigned.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null; click listeners are attached only to views found, but initView
        // runs either way.
        searchIcon = ((ImageView) hasViews.internalFindViewById(R.id.so_search_icon));
        keywordEdit = ((EditText) hasViews.internalFindViewById(R.id.et_search_keyword));
        clearIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_search_close));
        cancelText = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel));
        resultList = ((ListView) hasViews.internalFindViewById(R.id.lv_search_result));
        tagsLayout = ((TagsFlowLayout) hasViews.internalFindViewById(R.id.tfl_tags));
        hotLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_hot));
        if (cancelText!= null) {
            cancelText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancel();
                }

            }
            );
        }
        if (clearIcon!= null) {
            clearIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clearInput();
                }

            }
            );
        }
        // Runs last so every field is assigned before initView uses it.
        initView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SearchTagActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, SearchTagActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, platform fragment, activity,
            // then plain context, where the request code is dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options bundle is passed only on JELLY_BEAN and above; older releases
                    // use the overload without it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter is tied to the launching context.
            return new PostActivityStarter(context);
        }

    }

}
