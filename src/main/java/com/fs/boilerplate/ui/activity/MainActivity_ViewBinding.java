/*
 * Connects MainActivity's layout views to its fields and its two clickable views to onShowAdvDebug
 * and onRetry. The constructor looks up each required view under a root view and stores it on the
 * activity. It also keeps the clickable views in its own fields so unbind can detach their
 * listeners; a second unbind throws.
 */
package com.fs.boilerplate.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fs.boilerplate.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View view7f08005d;
    private View view7f080174;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
        // The button is needed both as a field and as a click source, so it is found once and then
        // cast for the field. The quoted text is only used in the error when the view is missing.
        View view = Utils.findRequiredView(source, R.id.btnAdvDebug, "field 'mBtnAdvDebug' and method 'onShowAdvDebug'");
        target.mBtnAdvDebug = Utils.castView(view, R.id.btnAdvDebug, "field 'mBtnAdvDebug'", Button.class);
        this.view7f08005d = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the
        // main thread, so a fast double tap reaches onShowAdvDebug once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowAdvDebug();
            }
        });
        target.mRlPreloader = Utils.findRequiredViewAsType(source, R.id.rlPreloader, "field 'mRlPreloader'", RelativeLayout.class);
        target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rlNetworkError, "field 'rlNetworkError'", RelativeLayout.class);
        target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
        // The retry view is not stored on the activity; it is kept here only so unbind can remove
        // its listener.
        View view2 = Utils.findRequiredView(source, R.id.tvRetryBtn, "method 'onRetry'");
        this.view7f080174 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetry();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        target.mainView = null;
        target.mBtnAdvDebug = null;
        target.mRlPreloader = null;
        target.rlNetworkError = null;
        target.rlLoader = null;
        this.view7f08005d.setOnClickListener(null);
        this.view7f08005d = null;
        this.view7f080174.setOnClickListener(null);
        this.view7f080174 = null;
    }
}
