/*
 * Drives the parental passcode gate through its own keypad and checks how each attempt ends. With
 * no stored passcode, the gate asks for a calculation and finishes with RESULT_OK only on the
 * right product. With a stored passcode, a wrong code shows an error, and the right code passes. A
 * third wrong code in the same activity instance cancels the gate and shows a toast.
 */
package com.garvivel.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvivel.android.auth.AuthActivity;
import com.garvivel.android.res.StringRes;
import com.garvivel.android.res.ViewIds;
import com.garvivel.android.settings.SettingsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The parental passcode gate, with a stored passcode or the calculation challenge. */
@RunWith(RobolectricTestRunner.class)
public class TvAuthActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts a fresh gate activity with the auth title. Each instance has its own attempt count,
     * so the test reopens it to start counting again.
     */
    private TvAuthActivity open() {
        return Robolectric.buildActivity(TvAuthActivity.class, AuthActivity.createIntent(context, R.string.auth_title, 0))
                .setup().get();
    }

    /** Types the code on the gate's own keypad. */
    private static void type(Activity activity, String code) {
        // Each keypad key is found by a tag equal to its digit, so typing is one click per
        // character of the code.
        View keyboard = activity.findViewById(ViewIds.keyboard);
        for (char digit : code.toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void withoutPasscodeTheCalculationLetsTheRightAnswerPass() {
        TvAuthActivity activity = open();
        // The factor is read from a private field because the expected answer is its multiple of
        // 1000.
        int factor = ReflectionHelpers.getField(activity, "calcFactor");
        TextView title = activity.findViewById(android.R.id.text1);
        assertEquals(context.getString(R.string.auth_calculation_title, factor), title.getText().toString());
        assertTrue(activity.findViewById(ViewIds.forgot_password).getVisibility() != View.VISIBLE);

        // For a non-negative factor, factor % 9 + 1 is always a different digit from 1 to 9. For
        // example, factor 7 gives 8000 while the right answer is 7000, so this code is always
        // wrong.
        type(activity, String.valueOf((factor % 9 + 1) * 1000));
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.auth_calculation_wrong_answer), message(activity));

        type(activity, String.valueOf(factor * 1000));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void storedPasscodeLetsTheRightCodePassAndRefusesWrongOnes() {
        // Storing a passcode switches the gate from the calculation to the passcode check.
        new SettingsPreferences(context).setPasscode("42");
        TvAuthActivity activity = open();
        type(activity, "1234");
        assertEquals(context.getString(StringRes.pwd_error_wrong), message(activity));
        // The four typed digits 0042 are accepted for the stored passcode "42".
        type(activity, "0042");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A new instance, so the two earlier attempts do not count toward the failure limit
        // checked below.
        activity = open();
        type(activity, "1111");
        type(activity, "2222");
        assertFalse(activity.isFinishing());
        // After the third wrong code the gate finishes, cancelled, and shows a toast instead of
        // the in-screen message.
        type(activity, "3333");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(context.getString(StringRes.pwd_auth_error), SetupTesting.toastMessage());
    }
}
