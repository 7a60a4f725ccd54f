package com.alvoria.mobilepricespakistan;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.alvoria.mobilepricespakistan.datastructures.Data;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

import catalogue.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    @Test
    public void searchByNameFromFrontAndResultsPages() throws Exception {
        FrontPage front = launch();
        front.searchView.setQuery("GALAXY", true);
        MobilesPage results = results(front);
        assertEquals("Galaxy A10, Galaxy S9, Galaxy J2, Galaxy Note 9", names(results));

        results.searchView.setQuery("nokia", true);
        assertTrue(results.isFinishing());
        assertEquals("Nokia 6.1, Nokia 105, Nokia 3310", names(results(results)));
    }

    @Test
    public void searchWithNoMatchOrBadAnswerSaysSo() throws Exception {
        FrontPage front = launch();
        front.searchView.setQuery("iphone", true);
        MobilesPage results = next(front, MobilesPage.class);
        waitForLoad();
        assertEquals("No Result Found!", toast());
        assertTrue(results.isFinishing());

        // failWith 200 answers success with a body that is not JSON.
        CatalogueServer.failWith = 200;
        front.searchView.setQuery("nokia", true);
        results(front);
        assertTrue(toast().startsWith("Unexpected Error occcured!"));
    }

    @Test
    public void tilesOpenTheirFiltersPhones() throws Exception {
        FrontPage front = launch();
        // An earlier pick in another slot is dropped by the brand tile too.
        staticData.selectedIds.set(1, "2");
        tap(front.brandListView, 0, R.id.listItemImage);
        assertEquals(Arrays.asList("1", "", "", "", "", "", "", ""), staticData.selectedIds);
        assertEquals("Galaxy A10, Galaxy S9, Galaxy J2, Galaxy Note 9", names(results(front)));

        tap(front.osListView, 2, R.id.listItemImage);
        assertEquals("Nokia 105, Nokia 3310", names(results(front)));
        tap(front.featureListView, 3, R.id.listItemImage);
        assertEquals("Galaxy S9, Galaxy Note 9", names(results(front)));
        // The second price range runs above 15000 up to 30000.
        tap(front.priceListView, 1, R.id.listItemLayoutPriceF);
        assertEquals("Galaxy A10, Nokia 6.1, Huawei Y7, Oppo A3s", names(results(front)));
    }

    @Test
    public void filterSubmenusOpenTheirFiltersPhones() throws Exception {
        FrontPage front = launch();
        pick(front, front.menu, 2, 1);
        MobilesPage results = results(front);
        assertEquals("Lumia 640", names(results));

        pick(results, results.menu, 8, 3);
        assertEquals("Huawei P20, Galaxy Note 9", names(results(results)));
    }

    @Test
    public void advancedSearchMatchesEveryPick() throws Exception {
        FrontPage front = launch();
        front.navDrawer.setSelectionAtPosition(3, true);
        FilterPage filter = next(front, FilterPage.class);
        choose(filter, 0, 0);
        choose(filter, 2, 3);
        choose(filter, 3, 0);
        choose(filter, 3, 0);
        filter.apply.performClick();
        assertEquals("1--4------", staticData.searchQuery);
        assertEquals("Galaxy S9, Galaxy Note 9", names(results(filter)));

        front.onOptionsItemSelected(front.menu.findItem(R.id.search));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        filter = next(front, FilterPage.class);
        choose(filter, 6, 0);
        shadowOf(filter).clickMenuItem(R.id.search);
        assertEquals("Nokia 105", names(results(filter)));
    }

    /** Taps a category, then one of its options, on FilterPage. */
    private static void choose(FilterPage filter, int category, int option) {
        tapRow(filter.listCategories, category);
        tapRow(filter.listOptions, option);
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    /** Taps a filter submenu's header, then its entry, as the overflow menu does. */
    private static void pick(android.app.Activity page, Menu menu, int group, int entry) {
        MenuItem header = menu.getItem(group);
        page.onOptionsItemSelected(header);
        page.onOptionsItemSelected(header.getSubMenu().getItem(entry));
    }

    private static MobilesPage results(android.app.Activity from) throws Exception {
        MobilesPage results = next(from, MobilesPage.class);
        waitForLoad();
        return results;
    }

    private static String names(MobilesPage results) {
        RecyclerView grid = (RecyclerView) results.findViewById(R.id.filteredMobileGrid);
        assertEquals(staticData.md.mobiles.size(), grid.getAdapter().getItemCount());
        String all = "";
        for (Data d : staticData.md.mobiles) all += (all.isEmpty() ? "" : ", ") + d.getName();
        return all;
    }
}
