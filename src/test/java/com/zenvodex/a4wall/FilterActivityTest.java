/*
 * Drives the filter screen under Robolectric and checks what each control writes to shared
 * preferences. It covers the booking, furnishing and tenant choices, the price range slider, the
 * bedroom counter with its enable limits, and the save button. Each value is read back through
 * stored from a file that has the same name as its key.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Reads key name from the preferences file of the same name, opened in mode 0 (private); gives
     * null when the screen has not written that key.
     */
    static String stored(FilterActivity filter, String name) {
        return filter.getSharedPreferences(name, 0).getString(name, null);
    }

    @Test
    public void eachChoiceIsStoredAsItsExactString() {
        FilterActivity filter = Robolectric.setupActivity(FilterActivity.class);
        // The three arrays are parallel: clicking views[i] must write values[i] into files[i].
        // Choices in one group share a file, so each one is checked right after its own click,
        // before the next click overwrites it.
        int[] views = {R.id.room, R.id.pg, R.id.semi_funished, R.id.un_furnished, R.id.furnished, R.id.girl, R.id.boys, R.id.family};
        String[] files = {"Booking_Type", "Booking_Type", "Fur_Type", "Fur_Type", "Fur_Type", "Tenate_Type", "Tenate_Type", "Tenate_Type"};
        String[] values = {"1", "2", "SemiFurnished", "UnFurnished", "FullFurnished", "For Girls", "For Boys", "For Family"};
        for (int i = 0; i < views.length; i++) {
            filter.findViewById(views[i]).performClick();
            assertEquals(values[i], stored(filter, files[i]));
        }
    }

    @Test
    public void draggingThePriceRangeStoresMinAndMax() throws Exception {
        FilterActivity filter = Robolectric.setupActivity(FilterActivity.class);
        RangeSeekBar<?> seek = (RangeSeekBar<?>) filter.findViewById(R.id.seek);
        seek.layout(0, 0, 1000, 100);
        // The library keeps its side padding in a private field, read here by reflection. With the
        // bar laid out 1000 px wide, the max thumb rests at 1000 minus padding, so the down event
        // lands on it.
        Field padding = RangeSeekBar.class.getDeclaredField("padding");
        padding.setAccessible(true);
        float maxThumb = 1000 - padding.getFloat(seek);
        long now = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, maxThumb, 50, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 50, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 50, 0));

        // The min thumb is never touched, so it stays "0"; the dragged max is only required to lie
        // strictly between 20000 and 30000.
        assertEquals("0", stored(filter, "Min"));
        int max = Integer.parseInt(stored(filter, "Max"));
        assertTrue(max > 20000 && max < 30000);
    }

    @Test
    public void plusCountsBedroomsUpToThreeAndMinusBackToAll() {
        FilterActivity filter = Robolectric.setupActivity(FilterActivity.class);
        // "All" stands for a count of zero; each plus press shows countBHK and stores the count,
        // until plus turns disabled at three.
        assertEquals("All", Steps.text(filter, R.id.text_bhk));
        for (int count = 1; count <= 3; count++) {
            assertTrue(filter.findViewById(R.id.plus_button).isEnabled());
            filter.findViewById(R.id.plus_button).performClick();
            assertEquals(count + "BHK", Steps.text(filter, R.id.text_bhk));
            assertEquals(String.valueOf(count), stored(filter, "BHK"));
        }
        assertFalse(filter.findViewById(R.id.plus_button).isEnabled());

        for (int count = 2; count >= 0; count--) {
            filter.findViewById(R.id.minus_button).performClick();
            assertEquals(String.valueOf(count), stored(filter, "BHK"));
        }
        assertEquals("All", Steps.text(filter, R.id.text_bhk));
        assertFalse(filter.findViewById(R.id.minus_button).isEnabled());
        assertTrue(filter.findViewById(R.id.plus_button).isEnabled());
    }

    @Test
    public void bedroomCountStaysWithinAllToThreeAndBothWaysStayOpen() {
        FilterActivity filter = Robolectric.setupActivity(FilterActivity.class);
        View minus = filter.findViewById(R.id.minus_button);
        View plus = filter.findViewById(R.id.plus_button);
        // Minus at zero must not go below it, as the following plus reads "1BHK".
        minus.performClick();
        plus.performClick();
        assertEquals("1BHK", Steps.text(filter, R.id.text_bhk));

        minus.performClick();
        assertFalse(minus.isEnabled());
        plus.performClick();
        assertTrue(minus.isEnabled());

        plus.performClick();
        plus.performClick();
        // At three, R.id.plus is pressed on top of the disabled plus button; the single minus
        // afterwards stores "2", which shows the count never passed three.
        filter.findViewById(R.id.plus).performClick();
        assertFalse(plus.isEnabled());
        minus.performClick();
        assertEquals("2", stored(filter, "BHK"));
        assertTrue(plus.isEnabled());
    }

    @Test
    public void saveMarksTheFilterAndOpensDashBoard() {
        FilterActivity filter = Robolectric.setupActivity(FilterActivity.class);
        SharedPreferences sort = filter.getSharedPreferences("Sort", 0);
        // A sort choice is stored first so the test can see save remove it.
        sort.edit().putString("Sort", "price").commit();
        filter.findViewById(R.id.save).performClick();

        assertEquals(DashBoard.class, Steps.started());
        assertEquals("aafi", stored(filter, "aafi"));
        assertFalse(sort.contains("Sort"));
        assertTrue(filter.isFinishing());
    }
}
