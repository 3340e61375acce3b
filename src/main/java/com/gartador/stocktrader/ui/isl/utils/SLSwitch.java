package com.gartador.stocktrader.ui.isl.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.trade.ui.CheckedChangeListener;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

/**
 * A row of toggle buttons of which exactly one is checked (a segmented switch).
 */
public class SLSwitch extends LinearLayout {
    public final ArrayList<ToggleButton> toggleButtons = new ArrayList<>();

    public SLSwitch(Context context) {
        super(context);
    }

    public SLSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ToggleButton) {
                addToggleButton((ToggleButton) child);
            }
        }
    }

    public void addToggleButton(ToggleButton toggleButton) {
        if (toggleButton.getParent() == null) {
            addView(toggleButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        }
        this.toggleButtons.add(toggleButton);
        updateToggleStyle(toggleButton);
        toggleButton.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    }

    public void updateToggleStyle(ToggleButton toggleButton) {
        int blue = ContextCompat.getColor(getContext(), R.color.colorBlue);
        toggleButton.setTextColor(toggleButton.isChecked() ? Color.WHITE : blue);
        toggleButton.setBackgroundColor(toggleButton.isChecked() ? blue : Color.TRANSPARENT);
    }
}
