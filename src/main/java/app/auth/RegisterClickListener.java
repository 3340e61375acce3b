package app.auth;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import hk.com.lanberel.pchk.trade.R;

/**
 * Button handler for UobRegisterFragment. Mode 0 clears both text fields, and any other mode hides
 * the form and shows UobInfoFragment.
 */
public final class RegisterClickListener implements android.view.View.OnClickListener {

    public final UobRegisterFragment fragment;
    public final int mode;

    public RegisterClickListener(UobRegisterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                {
                    String emptyText = "";

                    fragment.firstEditText.setText(emptyText);
                    fragment.secondEditText.setText(emptyText);
                    break;
                }

            default:
                {

                    // 1. Hide the input layout (form fields)
                    fragment.inputLayout.setVisibility(View.GONE);

                    // 2. Show the frame layout (container for next fragment)
                    fragment.frameLayout.setVisibility(View.VISIBLE);

                    // 3. Perform FragmentTransaction
                    UobInfoFragment uobInfoFragment = new UobInfoFragment();
                    // A new UobInfoFragment is created on each submit rather than reusing
                    // UobInfoFragment.getInstance().
                    FragmentManager fragmentManager = fragment.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    // Replace the current view with the UobInfoFragment
                    transaction.replace(R.id.uobSgTokenView, uobInfoFragment);
                    // Add to back stack so user can press back to return
                    transaction.addToBackStack("uobRegister");
                    // commit() only schedules the transaction; it runs later on the main thread.
                    // It throws if called after the activity saved its state.
                    transaction.commit();
                    break;
                }
        }
    }
}
