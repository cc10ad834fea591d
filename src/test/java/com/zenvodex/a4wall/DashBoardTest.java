/*
 * Robolectric tests for DashBoard. They cover the list contents and heart icons after one property
 * is marked as a favourite, the saved filters taking effect only once the "aafi" marker is
 * written, and each menu item starting its screen.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * Waits until the RecyclerView has at least one row, because the list is filled from an
     * asynchronous response.
     */
    static View listOf(DashBoard dash) {
        View rec = dash.findViewById(R.id.rec);
        Steps.waitFor(() -> !Steps.rows(rec).isEmpty());
        return rec;
    }

    /**
     * Returns the drawable resource id that the row's like image was created from, which tells the
     * like drawable apart from the unlike one.
     */
    static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsThePropertiesWithTheirHeartsAndACardOpensItsRoom() {
        Steps.signUp();
        // Property "2" is marked as liked first, so its row, Sea Breeze Flat, should show the like
        // drawable while Green View Room keeps the unlike one.
        RoomDetailActivity marked = RoomDetailActivityTest.open("2");
        marked.findViewById(R.id.unlike).performClick();
        Steps.waitFor(() -> RoomDetailActivityTest.heart(marked) == R.drawable.like);
        View rec = listOf(Robolectric.setupActivity(DashBoard.class));
        List<String> names = Steps.column(rec, R.id.property_name);
        assertTrue(names.containsAll(Arrays.asList("Green View Room", "Sea Breeze Flat", "Lotus Girls PG", "Campus Boys PG", "Banjara Family Home")));
        // Rows are looked up by name rather than position, so the test does not depend on the
        // order the server returns.
        View first = Steps.rows(rec).get(names.indexOf("Green View Room"));
        assertEquals("RS.6000", Steps.column(rec, R.id.price).get(names.indexOf("Green View Room")));
        assertEquals(R.drawable.unlike, heart(first));
        assertEquals(R.drawable.like, heart(Steps.rows(rec).get(names.indexOf("Sea Breeze Flat"))));

        first.findViewById(R.id.card).performClick();
        Intent room = Steps.next();
        assertEquals(RoomDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("property_id"));
    }

    @Test
    public void aSavedFilterListsOnlyTheMatchingProperties() {
        Steps.signUp();
        DashBoard unsaved = Robolectric.setupActivity(DashBoard.class);
        // These values are stored without the marker, so the next DashBoard still sends only the
        // id and lists Green View Room.
        unsaved.getSharedPreferences("Booking_Type", 0).edit().putString("Booking_Type", "2").commit();
        unsaved.getSharedPreferences("Max", 0).edit().putString("Max", "6000").commit();
        // Stored values count only once Save has set the marker.
        assertTrue(Steps.column(listOf(Robolectric.setupActivity(DashBoard.class)), R.id.property_name).contains("Green View Room"));

        // With the marker set, Booking_Type "2" and Max "6000" are sent and narrow the list to one
        // property.
        unsaved.getSharedPreferences("aafi", 0).edit().putString("aafi", "aafi").commit();
        assertEquals(Arrays.asList("Campus Boys PG"), Steps.column(listOf(Robolectric.setupActivity(DashBoard.class)), R.id.property_name));

        // Adding BHK, Fur_Type and Tenate_Type and raising Max to 50000 changes the match; every
        // stored filter is sent together on each request.
        unsaved.getSharedPreferences("BHK", 0).edit().putString("BHK", "0").commit();
        unsaved.getSharedPreferences("Max", 0).edit().putString("Max", "50000").commit();
        unsaved.getSharedPreferences("Fur_Type", 0).edit().putString("Fur_Type", "FullFurnished").commit();
        unsaved.getSharedPreferences("Tenate_Type", 0).edit().putString("Tenate_Type", "For Girls").commit();
        assertEquals(Arrays.asList("Lotus Girls PG"), Steps.column(listOf(Robolectric.setupActivity(DashBoard.class)), R.id.property_name));
    }

    @Test
    public void theMenuOpensEachScreen() {
        DashBoard dash = Robolectric.setupActivity(DashBoard.class);
        // items and screens are paired by index, in the same order as the cases of DashBoard's
        // switch.
        int[] items = {R.id.filter, R.id.favourites, R.id.bookings, R.id.ads, R.id.profile, R.id.food};
        Class<?>[] screens = {FilterActivity.class, FavActivity.class, BookingList.class, MyAdd.class, Profile.class, FoodPreference.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(dash).clickMenuItem(items[i]));
            assertEquals(screens[i], Steps.started());
        }
    }
}
