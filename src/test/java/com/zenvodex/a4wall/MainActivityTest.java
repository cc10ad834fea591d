/*
 * Checks the sign-in screen: a Facebook account set through FacebookSignIn is registered and leads
 * to DashBoard. With no account set, the user stays on the screen, and sign up opens
 * SignupActivity.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clears the account after each test, so the cancelled case never sees one left behind by
     * another test.
     */
    @After
    public void signOut() {
        FacebookSignIn.setAccount(null, null, null, null);
    }

    @Test
    public void facebookLoginRegistersTheAccountAndOpensDashBoard() {
        // A nanoTime-based id makes each run register a new account.
        String fbId = "fb" + System.nanoTime();
        FacebookSignIn.setAccount(fbId, "Kiran", "kiran@mail.example", "token-" + fbId);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.facebook).performClick();
        Steps.waitFor(Steps::startedAny);

        assertEquals(DashBoard.class, Steps.started());
        // Registration must store the name, a "1" verify flag and a user id.
        assertEquals("Kiran", main.getSharedPreferences("Name", 0).getString("Name", null));
        assertEquals("1", main.getSharedPreferences("Verify", 0).getString("Verify", null));
        assertNotNull(main.getSharedPreferences("User_id", 0).getString("User_id", null));
    }

    @Test
    public void cancelledFacebookSignInStaysAndSignUpOpensSignup() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.facebook).performClick();
        Steps.settle();
        assertFalse(Steps.startedAny());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.sign_up).performClick();
        assertEquals(SignupActivity.class, Steps.started());
    }
}
