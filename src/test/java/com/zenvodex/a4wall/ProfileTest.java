/*
 * Checks the profile screen after sign-up: it shows the user's name, gender and email. Its update
 * dialog, a DialogFragment tagged "fragment_name", changes the shown fields. Further tests update
 * only the address, and restore the dialog after the screen was stopped and its state saved.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void showsTheUserAndTheUpdateDialogChangesIt() {
        Steps.signUp();
        Profile profile = Robolectric.setupActivity(Profile.class);
        Steps.waitFor(() -> !Steps.text(profile, R.id.name).isEmpty());
        assertEquals("Male", Steps.text(profile, R.id.gender));
        // Only the email's domain is fixed, so just its end is compared.
        assertTrue(Steps.text(profile, R.id.email).endsWith("@mail.example"));

        View form = openUpdate(profile);
        Steps.type(form, R.id.name, "Meera");
        form.findViewById(R.id.female).performClick();
        Steps.type(form, R.id.dob, "1999-04-01");
        Steps.type(form, R.id.add, "21 Park Street");
        form.findViewById(R.id.btn).performClick();

        Steps.waitFor(() -> Steps.text(profile, R.id.name).equals("Meera"));
        assertEquals("Female", Steps.text(profile, R.id.gender));
        assertEquals("1999-04-01", Steps.text(profile, R.id.dob));
        assertEquals("21 Park Street", Steps.text(profile, R.id.add));
    }

    /**
     * executePendingTransactions makes the dialog added by the click findable at once, instead of
     * after a later looper turn.
     */
    static View openUpdate(Profile profile) {
        profile.findViewById(R.id.prof).performClick();
        profile.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) profile.getFragmentManager().findFragmentByTag("fragment_name")).getView();
    }

    @Test
    public void updatingOnlyTheAddressKeepsNameAndGender() {
        // The name is built before signUp: the test expects the new user to be "user" followed by
        // one more than the current Steps.users, so 4 gives "user5".
        String name = "user" + (Steps.users + 1);
        Steps.signUp();
        Profile profile = Robolectric.setupActivity(Profile.class);
        Steps.waitFor(() -> Steps.text(profile, R.id.name).equals(name));
        View form = openUpdate(profile);
        Steps.type(form, R.id.add, "5 Lake Road");
        form.findViewById(R.id.btn).performClick();

        Steps.waitFor(() -> Steps.text(profile, R.id.add).equals("5 Lake Road"));
        // Fields left untouched in the dialog keep their values.
        assertEquals(name, Steps.text(profile, R.id.name));
        assertEquals("Male", Steps.text(profile, R.id.gender));
    }

    @Test
    public void anUpdateDialogOpenWhenTheAppWasStoppedComesBackAndWorks() {
        Steps.signUp();
        ActivityController<Profile> screen = Robolectric.buildActivity(Profile.class).setup();
        Steps.waitFor(() -> !Steps.text(screen.get(), R.id.name).isEmpty());
        openUpdate(screen.get());
        Bundle state = new Bundle();
        // State is saved after pause and stop, as when the app leaves the screen.
        screen.pause().stop().saveInstanceState(state);

        // The new activity is rebuilt from that bundle; the dialog must come back under the same
        // tag and still submit.
        Profile restored = Robolectric.buildActivity(Profile.class).setup(state).get();
        View form = ((DialogFragment) restored.getFragmentManager().findFragmentByTag("fragment_name")).getView();
        Steps.type(form, R.id.name, "Ravi");
        form.findViewById(R.id.btn).performClick();
        Steps.waitFor(() -> Steps.text(restored, R.id.name).equals("Ravi"));
        assertEquals("Male", Steps.text(restored, R.id.gender));
    }
}
