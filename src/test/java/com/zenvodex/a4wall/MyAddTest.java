/*
 * Covers posting a to-let ad and managing it on the my-ads screen. ToLet validates and posts the
 * form, then opens MyAdd. MyAdd lists each ad's name, price and bedroom count, opens the room when
 * a card is tapped, and deletes after a yes/no dialog. Helpers post ads, wait for the list to load
 * and answer the latest dialog.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAddTest {

    /** Posts an ad through ToLet, which then opens MyAdd. */
    static void postAd(String name) {
        ToLet toLet = Robolectric.setupActivity(ToLet.class);
        View root = toLet.getWindow().getDecorView();
        Steps.type(root, R.id.property_name, name);
        Steps.type(root, R.id.property_for, "For Family");
        Steps.type(root, R.id.bhk, "2");
        Steps.type(root, R.id.price, "12000");
        Steps.type(root, R.id.add, "7 MG Road");
        root.findViewById(R.id.btn).performClick();
        // The post is answered asynchronously, so the helper waits for a started activity before
        // checking that it is MyAdd.
        Steps.waitFor(Steps::startedAny);
        assertEquals(MyAdd.class, Steps.started());
    }

    static View myAds() {
        MyAdd myAdd = Robolectric.setupActivity(MyAdd.class);
        RecyclerView rec = (RecyclerView) myAdd.findViewById(R.id.rec);
        // A non-null adapter is taken as the sign that the ads have loaded.
        Steps.waitFor(() -> rec.getAdapter() != null);
        return rec;
    }

    @Test
    public void toLetWithoutNameOrPriceShowsItsErrorAndPostsNothing() {
        Steps.signUp();
        ToLet toLet = Robolectric.setupActivity(ToLet.class);
        View root = toLet.getWindow().getDecorView();
        root.findViewById(R.id.btn).performClick();
        // Errors come one at a time: the name first, then, once the name is typed, the price.
        assertEquals("Fill Property Name", SignupActivityTest.error(root, R.id.property_name));
        Steps.type(root, R.id.property_name, "Half Filled");
        root.findViewById(R.id.btn).performClick();
        assertEquals("Fill Price", SignupActivityTest.error(root, R.id.price));
        Steps.settle();
        assertFalse(Steps.startedAny());
        // Nothing was posted, so a fresh my-ads list has no rows.
        assertEquals(Collections.emptyList(), Steps.column(myAds(), R.id.property_name));
    }

    @Test
    public void aPostedAdIsListedWithItsFieldsAndItsCardOpensTheRoom() {
        Steps.signUp();
        postAd("Rose Villa");
        View rec = myAds();
        assertEquals(Arrays.asList("Rose Villa"), Steps.column(rec, R.id.property_name));
        // The price gets an "RS." prefix and the count a "BHK" suffix: 12000 shows as "RS.12000"
        // and 2 as "2BHK".
        assertEquals(Arrays.asList("RS.12000"), Steps.column(rec, R.id.price));
        assertEquals(Arrays.asList("2BHK"), Steps.column(rec, R.id.bhk));

        Steps.rows(rec).get(0).findViewById(R.id.card).performClick();
        Intent room = Steps.next();
        assertEquals(RoomDetailActivity.class.getName(), room.getComponent().getClassName());
        // The card's intent is built into a real room screen, which must then show the ad's name.
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, room).setup().get();
        Steps.waitFor(() -> Steps.text(detail, R.id.prop_name).equals("Rose Villa"));
    }

    @Test
    public void deleteAsksThenNoKeepsTheAdAndYesRemovesIt() {
        Steps.signUp();
        postAd("Old Flat");
        postAd("Keep Flat");
        View rec = myAds();
        assertEquals(2, Steps.rows(rec).size());

        // del1 asks first; answering "No" closes the dialog, and both ads stay in the order they
        // were posted.
        Steps.rows(rec).get(0).findViewById(R.id.del1).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        Steps.settle();
        assertEquals(Arrays.asList("Old Flat", "Keep Flat"), Steps.column(rec, R.id.property_name));

        // del on the same first row, answered "Yes", removes "Old Flat"; reloading the screen
        // shows that the server dropped it too.
        Steps.rows(rec).get(0).findViewById(R.id.del).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Steps.waitFor(() -> Steps.column(rec, R.id.property_name).equals(Arrays.asList("Keep Flat")));
        assertEquals(Arrays.asList("Keep Flat"), Steps.column(myAds(), R.id.property_name));
    }

    @Test
    public void aLoadThatFailsSaysSo() throws Exception {
        Steps.signUp();
        Steps.offline(() -> {
            Robolectric.setupActivity(MyAdd.class);
            Steps.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog must be dismissed once the failure is reported.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void aDeleteAnsweredAfterLeavingOpensNoSpinner() throws Exception {
        Steps.signUp();
        postAd("Gone Flat");
        ActivityController<MyAdd> screen = Robolectric.buildActivity(MyAdd.class).setup();
        RecyclerView rec = (RecyclerView) screen.get().findViewById(R.id.rec);
        Steps.waitFor(() -> rec.getAdapter() != null);
        Steps.rows(rec).get(0).findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.get().finish();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1500);
        screen.pause().stop().destroy();
        Steps.settle();
        // No progress spinner may open after the screen is gone, yet the delete still went
        // through, as the empty reloaded list shows.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(Collections.emptyList(), Steps.column(myAds(), R.id.property_name));
    }

    /**
     * Fails unless the latest dialog is showing. It taps the given button and idles the main
     * looper so the dismissal runs, then fails if the dialog is still up.
     */
    static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
