/*
 * Shows a choice button, a submit button and a cancel button, wired to UobInfoClickListener modes
 * 0, 1 and 2. The fragment keeps the attached context from onAttach to onDetach. In
 * onActivityCreated it uses that context to load two caption strings into choices, which the
 * choice dialog then lists.
 */
package app.auth;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.uiview.PressedEffectButton;

public final class UobInfoFragment extends Fragment {

    /**
     * Shared instance created at class load; the register screen's submit creates its own new
     * instance instead of using this one.
     */
    public static final UobInfoFragment instance = new UobInfoFragment();
    /**
     * Fixed length of 2; the entries are filled only in onActivityCreated.
     */
    public final String[] choices = new String[2];
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    public Context context;
    public PressedEffectButton choiceList;
    public PressedEffectButton cancelButton;
    public PressedEffectButton submitButton;
    public UobInfoFragment() {
        super();
    }

    public static UobInfoFragment getInstance() {
        return instance;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // context is non-null here because onAttach runs before onActivityCreated in the fragment
        // lifecycle.
        String choice1 = context.getResources().getString(R.string.uobs_registration_info_caption1);
        choices[0] = choice1;
        String choice2 = context.getResources().getString(R.string.uobs_registration_info_caption2);
        choices[1] = choice2;

        // getView() returns the layout inflated in onCreateView; if an id is missing from
        // uobs_info_view, the lookup yields null and setOnClickListener below throws.
        choiceList = (PressedEffectButton) getView().findViewById(R.id.uobs_choice_list);
        submitButton = (PressedEffectButton) getView().findViewById(R.id.submitButton);
        cancelButton = (PressedEffectButton) getView().findViewById(R.id.cancelButton);

        View.OnClickListener choiceListener = new UobInfoClickListener(this, 0);
        choiceList.setOnClickListener(choiceListener);

        View.OnClickListener submitListener = new UobInfoClickListener(this, 1);
        submitButton.setOnClickListener(submitListener);

        View.OnClickListener cancelListener = new UobInfoClickListener(this, 2);
        cancelButton.setOnClickListener(cancelListener);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.uobs_info_view, container, false);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        context = null;
    }
}
