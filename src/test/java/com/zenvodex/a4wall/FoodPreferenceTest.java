/*
 * Runs the food screen under Robolectric: its three tabs, the menu buttons that each load their
 * own dish list, the services list and the subscribe form. Lists are checked by polling their text
 * column. Further tests require that a superseded pick, a missing plan, a failed post or a reply
 * arriving after leaving changes nothing.
 */
package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;

import com.android.volley.NetworkDispatcher;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FoodPreferenceTest {

    static FragmentTabHost tabs(FoodPreference food) {
        return (FragmentTabHost) food.findViewById(android.R.id.tabhost);
    }

    /**
     * Polls until the list's text column equals expected, then hands expected back so a caller can
     * compare against it again later.
     */
    static List<String> listed(FoodPreference food, List<String> expected) {
        View rec = food.findViewById(R.id.rec);
        Steps.waitFor(() -> Steps.column(rec, R.id.text).equals(expected));
        return expected;
    }

    /**
     * Counts live Volley NetworkDispatcher threads in the JVM; each started request queue runs its
     * own dispatchers, so a rise would show a queue made per click.
     */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Opens the Subscribe tab and fills its form, leaving the plan to the test. */
    static View subscribeForm(FoodPreference food) {
        // Tab index 2 is Subscribe, the third tag. Idling the main looper lets its fragment attach
        // before the fields are looked up through the whole window.
        tabs(food).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        View form = food.getWindow().getDecorView();
        Steps.type(form, R.id.name, "Asha");
        Steps.type(form, R.id.add, "12 Lajpat Nagar");
        Steps.type(form, R.id.house_num, "4B");
        Steps.type(form, R.id.contact, "9810000009");
        return form;
    }

    @Test
    public void threeTabsAndEachMenuButtonListsItsOwnType() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        for (String tab : new String[] {"Menu", "Services", "Subscribe"}) {
            assertEquals(tab, shadowOf(shadowOf(tabs(food)).getSpecByTag(tab)).getIndicatorLabel());
        }

        int[] buttons = {R.id.veg, R.id.non_veg, R.id.veg_special, R.id.non_veg_special};
        String[][] items = {{"Dal Tadka", "Paneer Butter Masala"}, {"Chicken Curry", "Egg Bhurji"},
                {"Veg Biryani", "Malai Kofta"}, {"Mutton Rogan Josh", "Fish Fry"}};
        long dispatchers = dispatchers();
        for (int i = 0; i < buttons.length; i++) {
            food.findViewById(buttons[i]).performClick();
            listed(food, Arrays.asList(items[i]));
        }
        assertTrue(dispatchers() <= dispatchers);
    }

    @Test
    public void aNewPickEmptiesTheListAtOnceAndOnlyTheLastPickFillsIt() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        food.findViewById(R.id.veg).performClick();
        listed(food, Arrays.asList("Dal Tadka", "Paneer Butter Masala"));
        View rec = food.findViewById(R.id.rec);
        // Lays the list out at 1080 by 10 px, so the scroll below acts on a measured view rather
        // than one of zero size.
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 10);

        // Non-veg is picked and the list scrolled with no wait, then veg special is picked at
        // once. Only the last pick may fill the list, and once everything settles the non-veg
        // reply must not have replaced it.
        food.findViewById(R.id.non_veg).performClick();
        rec.scrollBy(0, 500);
        food.findViewById(R.id.veg_special).performClick();
        List<String> special = listed(food, Arrays.asList("Veg Biryani", "Malai Kofta"));
        Steps.settle();
        assertEquals(special, Steps.column(rec, R.id.text));
    }

    @Test
    public void servicesListIdAndName() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        tabs(food).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        // Each service row reads its id, two spaces, then its name, e.g. "1  Breakfast".
        listed(food, Arrays.asList("1  Breakfast", "2  Lunch", "3  Dinner"));
    }

    @Test
    public void subscribePostsThePlanAndTheFormThenOpensDashBoard() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        View form = subscribeForm(food);
        CheckBox pureVeg = (CheckBox) form.findViewById(R.id.pure_veg);
        pureVeg.setChecked(true);
        ((CheckBox) form.findViewById(R.id.non_veg)).setChecked(true);
        // The two plan boxes exclude each other: checking non-veg unchecks pure veg.
        assertFalse(pureVeg.isChecked());
        form.findViewById(R.id.btn).performClick();

        Steps.waitFor(Steps::startedAny);
        assertEquals(DashBoard.class, Steps.started());
    }

    @Test
    public void subscribeNeedsAPlanAndAFailedPostSaysSo() throws Exception {
        Steps.signUp();
        View form = subscribeForm(Robolectric.setupActivity(FoodPreference.class));
        CheckBox pureVeg = (CheckBox) form.findViewById(R.id.pure_veg);
        form.findViewById(R.id.btn).performClick();
        // With no plan checked, the button only shows this toast. Settling before the check makes
        // sure a delayed activity start would not be missed.
        assertEquals("Select Your Plan", ShadowToast.getTextOfLatestToast());
        Steps.settle();
        assertFalse(Steps.startedAny());

        pureVeg.setChecked(true);
        // With the network cut, the post fails; the user sees "Something went wrong" and no screen
        // opens.
        Steps.offline(() -> {
            form.findViewById(R.id.btn).performClick();
            Steps.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(Steps.startedAny());
    }

    @Test
    public void aSubscriptionAnsweredAfterLeavingOpensNothing() throws Exception {
        Steps.signUp();
        ActivityController<FoodPreference> screen = Robolectric.buildActivity(FoodPreference.class).setup();
        View form = subscribeForm(screen.get());
        ((CheckBox) form.findViewById(R.id.pure_veg)).setChecked(true);
        form.findViewById(R.id.btn).performClick();
        // The screen is finished right after the post, and the sleep gives the reply time to come
        // back before teardown. No activity may start once that reply is handled.
        screen.get().finish();
        Thread.sleep(1500);
        screen.pause().stop().destroy();
        Steps.settle();
        assertFalse(Steps.startedAny());
    }
}
