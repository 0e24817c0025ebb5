package com.renroza.magnifier.magnifier.ui;

import android.view.View;

import androidx.appcompat.widget.o;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.renroza.magnifier.R;

/**
 * Assigns the arrows and icons of GesturesHint; called through ButterKnife.bind in initView.
 */
public class GesturesHint_ViewBinding implements Unbinder {
    public GesturesHint_ViewBinding(GesturesHint target, View source) {
        // Arrows are looked up as plain views, icons are cast to o.
        target.verticalHintArrow = c_2.a(source, R.id.vertical_hint_arrow, "field 'verticalHintArrow'");
        target.verticalHintIcon = c_2.b(source, R.id.vertical_hint_icon, "field 'verticalHintIcon'", o.class);
        target.horizontalHintArrow = c_2.a(source, R.id.horizontal_hint_arrow, "field 'horizontalHintArrow'");
        target.horizontalHintIcon = c_2.b(source, R.id.horizontal_hint_icon, "field 'horizontalHintIcon'", o.class);
    }
}
