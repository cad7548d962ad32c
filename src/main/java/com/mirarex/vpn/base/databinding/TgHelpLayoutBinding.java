/*
 * Inflates tg_help_layout, whose root must be a TextView or the cast in inflate throws, and
 * exposes that root. It is inflated with no parent and not attached, so the caller must add
 * getRoot() to a view group.
 */
package com.mirarex.vpn.base.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.mirarex.vpn.base.R;

/**
 * The view binding of res/layout/tg_help_layout.xml (TgHelpView's card).
 */
public final class TgHelpLayoutBinding {
    private final TextView rootView;

    private TgHelpLayoutBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static TgHelpLayoutBinding inflate(LayoutInflater inflater) {
        return new TgHelpLayoutBinding((TextView) inflater.inflate(R.layout.tg_help_layout, null, false));
    }
}
