package app.listener;

import android.widget.CompoundButton;

import app.ui.HkidrAgreementFragment;

/** The HKIDR agreement's toggle: "agree" can be pressed only while it is on. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            default:
                ((HkidrAgreementFragment) this.target).agreeButton.setEnabled(isChecked);
                return;
        }
    }
}
