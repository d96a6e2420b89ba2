package com.ixvaza.xagent.component.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the fragments: inflates layoutID(), then, once the view exists, calls init(view) and
 * data(). lazyLoad() runs whenever the fragment is made visible (setUserVisibleHint(true)) after
 * init. Java on purpose: subclasses override init with View and with View?.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    /** True from init until the view is destroyed. */
    protected boolean isInitial;
    /**
     * The last setUserVisibleHint value: the lazy-load flag the fragments read as isVisible (Kotlin
     * resolves the name to this field there, not to Fragment.isVisible()).
     */
    protected boolean isVisible;

    public abstract int layoutID();

    public abstract void init(View view);

    public void data() {
    }

    public void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        isInitial = true;
        data();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isInitial = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && isInitial) {
            lazyLoad();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Started from this fragment, so its onActivityResult receives the result. */
    public void openActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
