package com.alvoria.mobilepricespakistan;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.SubMenu;

import com.alvoria.mobilepricespakistan.datastructures.Data;

import org.junit.Test;

/**
 * The app's start (left out of the test run; see README): the catalogue server, then FrontPage
 * from the launcher intent; prints what the page shows once it has loaded.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        FrontPage page = launch();
        System.out.println("== " + page.toolbar.getTitle());
        print("Top slider", staticData.ad.slider, null);
        print("Brands", staticData.ad.brands, page.brandListView);
        print("O.S.", staticData.ad.os, page.osListView);
        print("Features", staticData.ad.features, page.featureListView);
        print("Price", staticData.ad.price, page.priceListView);
        print("Featured", staticData.ad.featured, page.featuredMobileList);
        print("Bottom slider", staticData.ad.article, null);
        Menu menu = page.menu;
        for (int i = 0; i < menu.size(); i++) {
            SubMenu sub = menu.getItem(i).getSubMenu();
            if (sub == null) continue;
            StringBuilder items = new StringBuilder();
            for (int j = 0; j < sub.size(); j++) items.append(j == 0 ? "" : ", ").append(sub.getItem(j).getTitle());
            System.out.println("Menu " + menu.getItem(i).getTitle() + ": " + items);
        }
    }

    private static void print(String title, Iterable<Data> items, RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (Data d : items) names.append(names.length() == 0 ? "" : ", ").append(d.getName())
                .append(d.getPrice().isEmpty() ? "" : " (Rs. " + d.getPrice() + ")");
        System.out.println(title + (list == null ? "" : " [" + list.getAdapter().getItemCount() + " shown]") + ": " + names);
    }
}
