/*
 * Routes clicks from the info fragment's three buttons by mode: 0 shows a Holo dialog listing the
 * fragment's choices, 1 reads the selected text, and any other value pops the back stack to return
 * to the previous screen.
 */
package app.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import ui.ChoiceListItemOnClickListener;

public final class UobInfoClickListener implements android.view.View.OnClickListener {

    public final UobInfoFragment fragment;
    public final int mode;

    public UobInfoClickListener(UobInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                {
                    Context context = fragment.getContext();
                    // Fragment.getContext() is null until the fragment is attached, and the cast
                    // assumes the host is an Activity.
                    Activity activity = (Activity) context;

                    ChoiceListItemOnClickListener listener =
                            new ChoiceListItemOnClickListener(fragment, 14);

                    // The entries stay null until the fragment's onActivityCreated fills them; the
                    // array is copied element by element before being passed to the builder.
                    String[] choices = fragment.choices;
                    String[] copy = new String[choices.length];

                    for (int i = 0; i < choices.length; i++) {
                        copy[i] = choices[i];
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                    // Item taps go to ChoiceListItemOnClickListener, created with this fragment
                    // and the code 14.
                    builder.setItems(copy, listener);
                    builder.show();
                    break;
                }

            case 1:
                {
                    // The selected choice is read but not submitted anywhere.
                    fragment.choiceList.getText().toString();
                    break;
                }

            default:
                // Undoes the addToBackStack that the register screen's submit performed when it
                // showed this fragment.
                fragment.getFragmentManager().popBackStack();
                break;
        }
    }
}
