/*
 * Checks the sign-up screen: a full form stores the user id, the name and a "1" verify flag, then
 * opens PhoneNumber. Empty fields are reported one at a time, with nothing sent. An email used
 * twice gets an error toast.
 */
package com.zenvodex.a4wall;

import static com.zenvodex.a4wall.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void signUpStoresTheUserAndOpensPhoneNumber() {
        SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        View root = signup.getWindow().getDecorView();
        type(root, R.id.user_name, "Asha");
        // A nanoTime part keeps the email unused across runs.
        type(root, R.id.email, "asha." + System.nanoTime() + "@mail.example");
        type(root, R.id.pass, "secret");
        root.findViewById(R.id.btn).performClick();
        Steps.waitFor(Steps::startedAny);

        assertEquals(PhoneNumber.class, Steps.started());
        assertEquals("1", signup.getSharedPreferences("Verify", 0).getString("Verify", null));
        assertEquals("Asha", signup.getSharedPreferences("Name", 0).getString("Name", null));
        assertFalse(signup.getSharedPreferences("User_id", 0).getString("User_id", "").isEmpty());
    }

    @Test
    public void eachEmptyFieldInTurnGetsItsErrorAndNothingIsSent() {
        SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        View root = signup.getWindow().getDecorView();
        View btn = root.findViewById(R.id.btn);

        // Fields are checked in the order user name, email, password, and each click reports the
        // first one that is empty.
        btn.performClick();
        assertEquals("Fill User Name", error(root, R.id.user_name));
        type(root, R.id.user_name, "Asha");
        btn.performClick();
        assertEquals("Fill Your Email", error(root, R.id.email));
        type(root, R.id.email, "asha@mail.example");
        btn.performClick();
        assertEquals("Fill Your Password", error(root, R.id.pass));

        Steps.settle();
        assertFalse(Steps.startedAny());
        // Nothing was sent, so no user id was stored.
        assertNull(signup.getSharedPreferences("User_id", 0).getString("User_id", null));
    }

    @Test
    public void anEmailAlreadyUsedShowsSomethingWentWrong() {
        String email = "twice." + System.nanoTime() + "@mail.example";
        // The first attempt signs up, and its PhoneNumber start is taken with Steps.next. That way
        // the check after the loop sees only what the second attempt does.
        for (int attempt = 0; attempt < 2; attempt++) {
            SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
            View root = signup.getWindow().getDecorView();
            type(root, R.id.user_name, "Twice");
            type(root, R.id.email, email);
            type(root, R.id.pass, "secret");
            root.findViewById(R.id.btn).performClick();
            if (attempt == 0) {
                Steps.waitFor(Steps::startedAny);
                Steps.next();
            }
        }
        // Reusing the email must give "Something went wrong" and open nothing.
        Steps.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Steps.startedAny());
    }

    /**
     * Gives the field's error text, or null when it has none.
     */
    static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
