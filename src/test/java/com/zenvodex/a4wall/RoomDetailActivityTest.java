/*
 * Opens the room detail screen for given property ids and checks what it shows and does. This
 * covers the property fields and their formats, the amenities dialog, the share intent and the
 * date picker. It also covers booking into BookingDetail, the booked state after that, a booking
 * lost to another user, and the heart that marks a favourite and fills FavActivity.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomDetailActivityTest {

    /** RoomDetailActivity as a card opens it, once the property has arrived. */
    static RoomDetailActivity open(String propertyId) {
        // The screen gets the property through the "property_id" extra; a filled name marks the
        // property as arrived.
        Intent intent = new Intent().putExtra("property_id", propertyId);
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        Steps.waitFor(() -> !Steps.text(room, R.id.prop_name).isEmpty());
        return room;
    }

    static int heart(RoomDetailActivity room) {
        // Gives the drawable resource the heart ImageView was created from, either like or unlike.
        return shadowOf(((ImageView) room.findViewById(R.id.unlike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePropertyItsAmenitiesShareAndTheChosenDate() {
        Steps.signUp();
        RoomDetailActivity room = open("1");
        assertEquals("Green View Room", Steps.text(room, R.id.prop_name));
        // Fixed formats: the price is followed by " Rs." and two spaces, area and tenant are
        // joined by "|", and owner and phone by "  |  ".
        assertEquals("6000 Rs.  ", Steps.text(room, R.id.rupee));
        assertEquals("4W1001", Steps.text(room, R.id.house_id));
        assertEquals("450|For Boys", Steps.text(room, R.id.prop_squar));
        assertEquals("SemiFurnished", Steps.text(room, R.id.furnishing));
        assertEquals("Ravi Kumar  |  9810000001", Steps.text(room, R.id.contact));
        assertEquals("Book Now", Steps.text(room, R.id.book));

        room.findViewById(R.id.amen).performClick();
        room.getFragmentManager().executePendingTransactions();
        DialogFragment amenities = (DialogFragment) room.getFragmentManager().findFragmentByTag("fragment_name");
        // The amenity text fills in after the dialog opens, so the test waits for it before
        // comparing.
        Steps.waitFor(() -> !((TextView) amenities.getView().findViewById(R.id.txt)).getText().toString().isEmpty());
        assertEquals("Bed, Wardrobe, Fan", ((TextView) amenities.getView().findViewById(R.id.txt)).getText().toString());
        assertEquals("Lift, Parking", ((TextView) amenities.getView().findViewById(R.id.txt_soc)).getText().toString());

        room.findViewById(R.id.share).performClick();
        Intent share = Steps.next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check Out 4wall Mobile App For Room,Rent,P.G etc.", share.getStringExtra(Intent.EXTRA_TEXT));

        room.findViewById(R.id.date_click).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March, and 5 March 2027 shows as "5Mar2027".
        picker.updateDate(2027, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("5Mar2027", Steps.text(room, R.id.date_set));
    }

    @Test
    public void bookingOpensBookingDetailThenTheRoomReadsBooked() {
        Steps.signUp();
        RoomDetailActivity room = open("2");
        room.findViewById(R.id.book).performClick();
        Steps.waitFor(Steps::startedAny);
        Intent detail = Steps.next();
        assertEquals(BookingDetail.class.getName(), detail.getComponent().getClassName());
        // BookingDetail receives the property id and its house id as extras.
        assertEquals("2", detail.getStringExtra("property_id"));
        assertEquals("4W1002", detail.getStringExtra("house_id"));

        RoomDetailActivity again = open("2");
        // Once booked, the button reads "Booked", and a tap only shows the already-booked dialog.
        assertEquals("Booked", Steps.text(again, R.id.book));
        again.findViewById(R.id.book).performClick();
        Dialog booked = ShadowDialog.getLatestDialog();
        assertEquals("The selected house is already booked", ((TextView) booked.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aRoomBookedMeanwhileShowsServerNotFound() {
        Steps.signUp();
        RoomDetailActivity first = open("5");
        // A second signUp switches to another user, who books room 5 first. The earlier screen
        // still offers booking, and its tap must end in "Server Not Found".
        Steps.signUp();
        RoomDetailActivity second = open("5");
        second.findViewById(R.id.book).performClick();
        Steps.waitFor(Steps::startedAny);
        Steps.next();

        first.findViewById(R.id.book).performClick();
        Steps.waitFor(() -> "Server Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHeartFlipsAndFavActivityListsOnlyTheMarkedRooms() {
        Steps.signUp();
        RoomDetailActivity room = open("4");
        assertEquals(R.drawable.unlike, heart(room));
        room.findViewById(R.id.unlike).performClick();
        // Each tap flips the heart; the flip is awaited rather than read straight after the click.
        Steps.waitFor(() -> heart(room) == R.drawable.like);
        room.findViewById(R.id.unlike).performClick();
        Steps.waitFor(() -> heart(room) == R.drawable.unlike);

        RoomDetailActivity marked = open("3");
        marked.findViewById(R.id.unlike).performClick();
        Steps.waitFor(() -> heart(marked) == R.drawable.like);
        // Reopening room 3 must still show it liked, so the mark outlives the screen.
        assertEquals(R.drawable.like, heart(open("3")));

        FavActivity fav = Robolectric.setupActivity(FavActivity.class);
        Steps.waitFor(() -> !Steps.rows(fav.findViewById(R.id.rec)).isEmpty());
        // Room 4 was marked and then unmarked, so only room 3, "Lotus Girls PG", is listed, with a
        // filled heart.
        assertEquals(java.util.Arrays.asList("Lotus Girls PG"), Steps.column(fav.findViewById(R.id.rec), R.id.property_name));
        assertEquals(R.drawable.like, DashBoardTest.heart(Steps.rows(fav.findViewById(R.id.rec)).get(0)));
    }
}
