/*
 * Connects SettingsActivity's layout views to its fields, its checkbox to onJsDebug and its two
 * buttons to save and openAdvDebug. The constructor looks up each view under a root view and
 * throws if a required one is missing or of the wrong type. It keeps the three views that carry
 * listeners so unbind can detach them; a second unbind throws.
 */
package com.fs.boilerplate.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fs.boilerplate.R;
import com.google.android.flexbox.FlexboxLayout;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    private View view7f080070;
    private View view7f080064;
    private View view7f080063;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Searches from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;
        target.etApiOrigin = Utils.findRequiredViewAsType(source, R.id.etApiOrigin, "field 'etApiOrigin'", EditText.class);
        target.etWebViewOrigin = Utils.findRequiredViewAsType(source, R.id.etWebViewOrigin, "field 'etWebViewOrigin'", EditText.class);
        target.llWebViewHints = Utils.findRequiredViewAsType(source, R.id.llWebViewHints, "field 'llWebViewHints'", FlexboxLayout.class);
        target.llApiHints = Utils.findRequiredViewAsType(source, R.id.llApiHints, "field 'llApiHints'", FlexboxLayout.class);
        View view = Utils.findRequiredView(source, R.id.chbJsDebug, "field 'chbJsDebug' and method 'onJsDebug'");
        target.chbJsDebug = Utils.castView(view, R.id.chbJsDebug, "field 'chbJsDebug'", CheckBox.class);
        this.view7f080070 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam checks that the CompoundButton is a CheckBox before passing it,
                // matching onJsDebug's parameter type; p1 is the new checked state.
                target.onJsDebug(Utils.castParam(p0, "onCheckedChanged", 0, "onJsDebug", 0, CheckBox.class), p1);
            }
        });
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btnSave, "method 'save'");
        this.view7f080064 = view2;
        // Debounced, so a second tap on Save arriving before the listener re-enables itself on the
        // main thread is ignored and does not start another doSave.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btnOpenAdvDebug, "method 'openAdvDebug'");
        this.view7f080063 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAdvDebug();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above throws on any later unbind call.
        this.target = null;
        target.etApiOrigin = null;
        target.etWebViewOrigin = null;
        target.llWebViewHints = null;
        target.llApiHints = null;
        target.chbJsDebug = null;
        target.tvAppVersion = null;
        ((CompoundButton) this.view7f080070).setOnCheckedChangeListener(null);
        this.view7f080070 = null;
        this.view7f080064.setOnClickListener(null);
        this.view7f080064 = null;
        this.view7f080063.setOnClickListener(null);
        this.view7f080063 = null;
    }
}
