/*
 * Robolectric test that books a property and follows the booking through BookingList into
 * BookingDetail. It checks the list texts, the extras the list card passes, and the labelled texts
 * BookingDetail shows.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingListTest {

    @Test
    public void listsTheUsersBookingAndItsCardOpensBookingDetail() {
        Steps.signUp();
        // Booking property "3" from its room screen creates the booking that the list is then
        // expected to show.
        RoomDetailActivity room = RoomDetailActivityTest.open("3");
        room.findViewById(R.id.book).performClick();
        Steps.waitFor(Steps::startedAny);
        Steps.next();

        BookingList list = Robolectric.setupActivity(BookingList.class);
        View rec = list.findViewById(R.id.rec);
        // The list fills asynchronously, so the test waits for at least one row before reading
        // columns.
        Steps.waitFor(() -> !Steps.rows(rec).isEmpty());
        assertEquals(Arrays.asList("Lotus Girls PG"), Steps.column(rec, R.id.property_name));
        assertEquals(Arrays.asList("RS.8000"), Steps.column(rec, R.id.price));

        Steps.rows(rec).get(0).findViewById(R.id.card).performClick();
        Intent card = Steps.next();
        assertEquals(BookingDetail.class.getName(), card.getComponent().getClassName());
        assertEquals("3", card.getStringExtra("property_id"));
        assertEquals("4W1003", card.getStringExtra("house_id"));

        // BookingDetail is built from the card's own intent, so it reads the same property_id and
        // house_id extras. The "House ID: " and "RS." prefixes come from its ParseTJSON.
        BookingDetail detail = Robolectric.buildActivity(BookingDetail.class, card).setup().get();
        Steps.waitFor(() -> !Steps.text(detail, R.id.property_name).isEmpty());
        assertEquals("Lotus Girls PG", Steps.text(detail, R.id.property_name));
        assertEquals("House ID: 4W1003", Steps.text(detail, R.id.house_id));
        assertEquals("RS.8000", Steps.text(detail, R.id.amount));
        assertEquals("44 Koramangala", Steps.text(detail, R.id.add));
        assertEquals("FullFurnished", Steps.text(detail, R.id.furnishing));

        // The list's bAddNew button is expected to start DashBoard.
        list.findViewById(R.id.bAddNew).performClick();
        assertEquals(DashBoard.class, Steps.started());
    }
}
