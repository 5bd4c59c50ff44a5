/*
 * Base class for the app's fragments. A subclass supplies a layout id and a title. The base
 * inflates the layout, binds views with ButterKnife, fills an action-bar title and wires a back
 * image that finishes the host activity. Across the lifecycle it registers itself with AppManager
 * on attach and asks AppManager to finish it on detach, hides the soft keyboard on stop, and
 * unsubscribes collected Rx subscriptions on destroy. Each change of the user-visible hint is
 * broadcast through CCObservable as a "fragmentVisible" boolean.
 */
package com.base.library.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.library.BaseApplication;
import com.base.library.R;
import com.base.library.controller.AppManager;
import com.base.library.controller.observer.CCObservable;
import com.base.library.ui.view.L;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    protected InputMethodManager imm;
    protected TextView mTextTitle;
    /**
     * Back image from the action bar; it is found by id, so it stays null when the layout has no
     * such view.
     */
    ImageView mImageLeft;
    /**
     * Read while the view is built, so showBack must be called before onCreateView to affect the
     * first view.
     */
    private boolean showBack = false;
    protected boolean hasMoreData = true;

    /**
     * Created on the first addSubscribe call and unsubscribed as a whole in onDestroy.
     */
    protected CompositeSubscription mCompositeSubscription;
    @Deprecated
    protected Subscription mSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other Activity throws
        // ClassCastException here. The matching removal is in onDetach.
        AppManager.getInstance().addFragment((FragmentActivity) activity, this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(getClass(), "onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken from the application context rather than the activity; hideSoftInputIfNeed fills
        // it in if it is still null at that point.
        imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        L.d(getClass(), "onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // Binding must come after inflation, because ButterKnife looks up views in the inflated
        // tree.
        ButterKnife.bind(this, view);

        mTextTitle = view.findViewById(R.id.action_bar_text_title);

        if (mTextTitle != null) {
            mTextTitle.setText(getBarTitle());
        }
        mImageLeft = view.findViewById(R.id.action_bar_image_left);
        if (mImageLeft != null) {
            // Hidden by default and shown below only when showBack(true) was set beforehand.
            mImageLeft.setVisibility(View.INVISIBLE);
            mImageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        if (showBack && mImageLeft != null) {
            mImageLeft.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Repeats the title and back-image setup on the created view. A subclass that overrides
        // onCreateView without calling super still gets both, as long as it calls super here.
        mTextTitle = view.findViewById(R.id.action_bar_text_title);

        if (mTextTitle != null) {
            mTextTitle.setText(getBarTitle());
        }
        mImageLeft = view.findViewById(R.id.action_bar_image_left);
        if (mImageLeft != null) {
            mImageLeft.setVisibility(View.INVISIBLE);
            mImageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        if (showBack && mImageLeft != null) {
            mImageLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects subscriptions so that one call in onDestroy releases them all. The set is created
     * lazily, so a fragment that never subscribes allocates nothing.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public abstract String getBarTitle();

    /**
     * Only affects views built after the call, since the flag is read in onCreateView and
     * onViewCreated.
     */
    public void showBack(boolean isShow) {
        this.showBack = isShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(getClass(), "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(getClass(), "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard as the fragment leaves the screen. It acts only when the activity has
        // a focused view to take the window token from.
        hideSoftInputIfNeed();
        L.d(getClass(), "onStop");
    }

    protected void hideSoftInputIfNeed() {
        if (imm == null) {
            imm = (InputMethodManager) BaseApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // HIDE_NOT_ALWAYS leaves showing a keyboard that the user opened explicitly.
        if (getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.d(getClass(), "onDestroyView");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens here rather than in onDestroyView, so bound fields keep the old views
        // until the fragment itself is destroyed.
        ButterKnife.unbind(this);
        // Both the deprecated single subscription and the composite are released; either one may
        // be null if it was never set.
        if (mSubscription != null) mSubscription.unsubscribe();
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
        L.d(getClass(), "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Counterpart of the registration made in onAttach.
        AppManager.getInstance().finishFragment(getActivity(), this);
        L.d(getClass(), "onDetach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Publishes the hint, read back through getUserVisibleHint, as true or false on every
        // call, including repeats of the same value.
        if (getUserVisibleHint())
            CCObservable.getInstance().notifyObserver("fragmentVisible",true);
        else
            CCObservable.getInstance().notifyObserver("fragmentVisible",false);
    }
}
