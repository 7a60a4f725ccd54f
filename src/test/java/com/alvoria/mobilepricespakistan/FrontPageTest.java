/*
 * Checks FrontPage as the launcher opens it. It covers the toolbar, the seven drawer items and the
 * list adapters, then the sliders, lists and options menu that CatalogueServer fills. It also
 * checks the toast chosen for each failing status, and how a recreated page refills without
 * loading again.
 */
package com.alvoria.mobilepricespakistan;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.alvoria.mobilepricespakistan.notifications.Utillities;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;

import catalogue.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class FrontPageTest extends AppTest {

    @Test
    public void launcherOpensFrontPageWithDrawerAndLists() throws Exception {
        FrontPage page = launch();
        assertEquals("Mobile Prices", page.toolbar.getTitle());
        assertEquals(7, page.navDrawer.getDrawerItems().size());
        assertNotNull(page.brandListView.getAdapter());
        assertNotNull(page.osListView.getAdapter());
        assertNotNull(page.featureListView.getAdapter());
        assertNotNull(page.priceListView.getAdapter());
        assertNotNull(page.featuredMobileList.getAdapter());
    }

    @Test
    public void frontPageFillsSlidersListsAndMenuFromServer() throws Exception {
        FrontPage page = launch();
        // Top slides carry phone ids as descriptions and bottom slides carry article names; slides
        // reads them by jumping to each position without animation.
        assertEquals("101 102 107 111", slides(page.sliderTop, 4));
        assertEquals("Best phones under 30000 Galaxy S9 review Fast charging explained", slides(page.sliderBottom, 3));
        page.sliderTop.setCurrentPosition(1, false);
        TextView price = (TextView) page.sliderTop.getCurrentSlider().getView().findViewById(R.id.customSliderPriceTop);
        assertEquals("Rs. 89999", price.getText().toString());

        assertEquals(4, page.brandListView.getAdapter().getItemCount());
        // Rows are bound through tap on their clickable view and then read; price row 1 starts
        // from 15000.
        TextView brand = (TextView) tap(page.brandListView, 2, R.id.listItemImage).itemView.findViewById(R.id.listItemText);
        assertEquals("Huawei", brand.getText().toString());
        assertEquals(3, page.osListView.getAdapter().getItemCount());
        assertEquals(4, page.featureListView.getAdapter().getItemCount());
        TextView from = (TextView) tap(page.priceListView, 1, R.id.listItemLayoutPriceF).itemView.findViewById(R.id.listItemPriceFFrom);
        assertEquals("15000", from.getText().toString());
        assertEquals(5, page.featuredMobileList.getAdapter().getItemCount());

        // Menu item 0 is skipped; items 1 to 8 must each be a submenu with that title and option
        // count.
        String[] submenus = {"Brands 4", "O.S. 3", "Features 4", "Price 4", "Camera 3", "Screen Size 3", "Sims 2", "Storage 4"};
        Menu menu = page.menu;
        for (int i = 0; i < submenus.length; i++) {
            assertEquals(submenus[i], menu.getItem(i + 1).getTitle() + " " + menu.getItem(i + 1).getSubMenu().size());
        }
    }

    @Test
    public void failingServerShowsTheToastForItsStatus() throws Exception {
        // failWith 200 answers success with a body that is not JSON.
        int[] statuses = {404, 500, 503, 200};
        String[] toasts = {"Requested resource not found", "Something went wrong at server end", "Unexpected Error occcured!", "Unexpected Error occcured!"};
        for (int i = 0; i < statuses.length; i++) {
            // @Before runs once per test, so the loop resets the shared data and failWith itself
            // before each launch.
            freshApp();
            CatalogueServer.failWith = statuses[i];
            launch();
            // Only the start of the toast is compared, because server details may follow the
            // message.
            assertEquals(toasts[i], toast().substring(0, toasts[i].length()));
        }
    }

    @Test
    public void recreatedPageRefillsFromLoadedDataAndOldOneDropsItsReceiver() throws Exception {
        launch();
        // The recreated page fills its lists and menu straight from the already loaded shared
        // data, with no wait. A single receiver for the display action shows that the old page
        // unregistered its own.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FrontPage page = (FrontPage) controller.get();
        assertEquals(4, page.brandListView.getAdapter().getItemCount());
        assertEquals("Brands 4", page.menu.getItem(1).getTitle() + " " + page.menu.getItem(1).getSubMenu().size());
        assertEquals(1, shadowOf(context()).getReceiversForIntent(new Intent(Utillities.DISPLAY_MESSAGE_ACTION)).size());
    }

    /**
     * Moves the slider to each of the first count positions and joins their descriptions with
     * spaces.
     */
    private static String slides(SliderLayout slider, int count) {
        String all = "";
        for (int i = 0; i < count; i++) {
            slider.setCurrentPosition(i, false);
            all += (i == 0 ? "" : " ") + slider.getCurrentSlider().getDescription();
        }
        return all;
    }
}
