package ui;

import android.content.DialogInterface;

import app.auth.UobInfoFragment;

/** UobInfoFragment's choice list: the picked choice is shown on its button. */
public final class ChoiceListItemOnClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final UobInfoFragment fragment;

    public ChoiceListItemOnClickListener(UobInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            default:
                this.fragment.choiceList.setText(this.fragment.choices[which]);
                return;
        }
    }
}
