package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void showsTheUserAndTheUpdateDialogChangesIt() {
        Steps.signUp();
        Profile profile = Robolectric.setupActivity(Profile.class);
        Steps.waitFor(() -> !Steps.text(profile, R.id.name).isEmpty());
        assertEquals("Male", Steps.text(profile, R.id.gender));
        assertTrue(Steps.text(profile, R.id.email).endsWith("@mail.example"));

        profile.findViewById(R.id.prof).performClick();
        profile.getFragmentManager().executePendingTransactions();
        DialogFragment update = (DialogFragment) profile.getFragmentManager().findFragmentByTag("fragment_name");
        View form = update.getView();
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
}
