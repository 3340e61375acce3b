/*
 * Keeps an EditText upper-case: after each edit it replaces the text with its upper-case form and
 * moves the cursor to the end. The updating flag stops the setText call inside afterTextChanged
 * from running the conversion again when that call fires this watcher a second time. mode is
 * stored, but every value takes the same path.
 */
package app.trade.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class UpperCaseTextWatcher implements TextWatcher {
    public final int mode;
    public final EditText editText;
    public boolean updating;

    //Setting the EditText Object
    public UpperCaseTextWatcher(EditText editText, int mode){
        this.mode = mode;
        this.editText = editText;
        updating = false;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //implementing method is afterTextChanged
    @Override
    public void afterTextChanged(Editable s) {
        switch (mode)
        {
            default: {
                // Without this guard, setText would re-enter afterTextChanged and repeat the
                // conversion on every pass.
                if (!this.updating) {
                    this.updating = true;
                    // An empty field is left alone, so clearing the text causes no setText call.
                    if (this.editText.getText().length() > 0) {
                        // toUpperCase() with no argument uses the default locale; for example
                        // "ab1" becomes "AB1", and the cursor then moves to the end even if the
                        // edit was in the middle.
                        this.editText.setText(this.editText.getText().toString().toUpperCase());
                        //setting the cursor to end if string
                        this.editText.setSelection(this.editText.getText().toString().length());
                    }
                    this.updating = false;
                }
                break;
            }
        }
    }
}
