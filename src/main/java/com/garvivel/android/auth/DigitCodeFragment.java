/*
 * Digit-code variant of AuthFragment: the code is typed on an EditCodeKeyboard into an EditCode
 * display, and DigitCodeListener submits the display's full code string for checking. The
 * display's state is saved as one long under "digicode.state" and restored when the view is
 * rebuilt, and resetInput clears the digits after a wrong code.
 */
package com.garvivel.android.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvivel.android.res.Layout;
import com.garvivel.android.res.ViewIds;
import com.garvivel.android.ui.EditCode;
import com.garvivel.android.ui.EditCodeKeyboard;

public class DigitCodeFragment extends AuthFragment {

    EditCode codeInput;

    @Override
    protected int getLayoutRes() {
        return Layout.digit_code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutRes and fills the title, message and
        // forgot-password views before the code input is wired.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        codeInput = (EditCode) result.findViewById(ViewIds.display);
        codeInput.setOnEnterCodeListener(new DigitCodeListener(this));

        if (savedInstanceState != null) {
            codeInput.setState(savedInstanceState.getLong("digicode.state"));
        }

        EditCodeKeyboard keyboard = (EditCodeKeyboard) result.findViewById(ViewIds.keyboard);
        keyboard.setEditCode(codeInput);
        return result;
    }

    @Override
    protected void resetInput() {
        if (codeInput != null) {
            codeInput.clearDigits();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("digicode.state", codeInput.getState());
    }
}
