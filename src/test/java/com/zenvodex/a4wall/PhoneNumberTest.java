/*
 * Checks the phone number screen: an empty field gets its error and opens nothing. A filled number
 * opens DashBoard and then shows on the profile.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

    @Test
    public void emptyPhoneGetsItsErrorAndStays() {
        Steps.signUp();
        PhoneNumber phone = Robolectric.setupActivity(PhoneNumber.class);
        phone.findViewById(R.id.btn).performClick();
        // The error is read from the field itself; settling before the next check makes sure a
        // delayed start would not be missed.
        assertEquals("Fill Your Phone Number", SignupActivityTest.error(phone.getWindow().getDecorView(), R.id.phone));
        Steps.settle();
        assertFalse(Steps.startedAny());
    }

    @Test
    public void phoneIsStoredThenDashBoardOpensAndProfileShowsIt() {
        Steps.signUp();
        PhoneNumber phone = Robolectric.setupActivity(PhoneNumber.class);
        Steps.type(phone.getWindow().getDecorView(), R.id.phone, "9876543210");
        phone.findViewById(R.id.btn).performClick();
        Steps.waitFor(Steps::startedAny);
        assertEquals(DashBoard.class, Steps.started());

        Profile profile = Robolectric.setupActivity(Profile.class);
        // The profile fills in after it opens, so the test polls until the stored number appears.
        Steps.waitFor(() -> Steps.text(profile, R.id.phn).equals("9876543210"));
    }
}
