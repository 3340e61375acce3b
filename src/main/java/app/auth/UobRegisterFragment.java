/*
 * A registration form fragment with two text fields, a clear button and a submit button. Clear
 * (RegisterClickListener mode 0) empties both fields. Submit (mode 1) hides the input layout,
 * shows the frame layout and replaces the token view with a new info fragment on the back stack.
 */
package app.auth;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.uiview.PressedEffectButton;

public final class UobRegisterFragment extends Fragment {

    /**
     * Shared instance built through the int constructor, whose argument is not used.
     */
    public static final UobRegisterFragment instance = new UobRegisterFragment(0);
    public EditText firstEditText;
    public EditText secondEditText;
    public PressedEffectButton clearButton;
    public PressedEffectButton submitButton;
    public RelativeLayout inputLayout;
    public FrameLayout frameLayout;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public UobRegisterFragment() {
        super();
    }

    public static UobRegisterFragment getInstance() {
        return instance;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here because getView() returns the layout inflated in onCreateView;
        // each id must exist in uobs_register_view, or setOnClickListener below throws.
        clearButton = (PressedEffectButton) getView().findViewById(R.id.clearButton);
        submitButton = (PressedEffectButton) getView().findViewById(R.id.submitButton);

        // Get EditTexts
        firstEditText = (EditText) getView().findViewById(R.id.uob_first_page_edittext_1);
        secondEditText = (EditText) getView().findViewById(R.id.uob_first_page_edittext_2);
        // On submit, these two layouts swap visibility: the input form is hidden and the frame
        // that hosts the next fragment is shown.
        inputLayout = (RelativeLayout) getView().findViewById(R.id.registerInputView);
        frameLayout = (FrameLayout) getView().findViewById(R.id.uobSgFrameLayout);

        // Set listeners
        View.OnClickListener clearListener = new RegisterClickListener(this, 0);
        clearButton.setOnClickListener(clearListener);
        View.OnClickListener submitListener = new RegisterClickListener(this, 1);
        submitButton.setOnClickListener(submitListener);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        return inflater.inflate(R.layout.uobs_register_view, container, false);
    }

    public UobRegisterFragment(int variant) {}
}
