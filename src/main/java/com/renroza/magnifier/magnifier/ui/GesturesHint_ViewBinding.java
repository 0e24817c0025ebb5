/*
 * Generated binding that fills the four hint fields of GesturesHint from its inflated layout, and
 * fails at bind time if any id is missing.
 */
package com.renroza.magnifier.magnifier.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renroza.magnifier.R;

public class GesturesHint_ViewBinding implements Unbinder {
    /**
     * Runs from ButterKnife.bind in GesturesHint.initView, after the layout has been inflated into
     * source.
     */
    public GesturesHint_ViewBinding(GesturesHint target, View source) {
        // Arrows are looked up as plain views, icons are cast to AppCompatImageView.
        target.verticalHintArrow = Utils.findRequiredView(source, R.id.vertical_hint_arrow, "field 'verticalHintArrow'");
        target.verticalHintIcon = Utils.findRequiredViewAsType(source, R.id.vertical_hint_icon, "field 'verticalHintIcon'", AppCompatImageView.class);
        target.horizontalHintArrow = Utils.findRequiredView(source, R.id.horizontal_hint_arrow, "field 'horizontalHintArrow'");
        target.horizontalHintIcon = Utils.findRequiredViewAsType(source, R.id.horizontal_hint_icon, "field 'horizontalHintIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
    }
}
