/*
 * Drives DetailPage and the pages it leads to under Robolectric against CatalogueServer. It checks
 * how each entry point reaches a phone, what the page shows, and where its picture, specs, video,
 * share, price and order controls go. Pages are chained through the last started intent with
 * AppTest's open and next, and each phone load is awaited until its progress dialog closes.
 * Failures are forced through CatalogueServer.failWith, which AppTest resets before every test.
 */
package com.alvoria.mobilepricespakistan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import org.junit.Test;

import java.util.TreeMap;

import catalogue.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {

    @Test
    public void detailPageShowsThePhoneAndItsLists() throws Exception {
        FrontPage front = launch();
        tap(front.featuredMobileList, 1, R.id.listMobileImage);
        DetailPage detail = detail(front);
        assertEquals("Galaxy S9", detail.detailTxtName.getText().toString());
        assertEquals("Rs. 89999", detail.detailTxtPrice.getText().toString());
        // Three pictures and the video.
        assertEquals(4, detail.detailImgList.getAdapter().getItemCount());
        assertEquals(6, detail.detailSPointGrid.getAdapter().getItemCount());
        float scale = detail.getResources().getDisplayMetrics().density;
        // The grid is sized in dp: 220 times the density, truncated, so 440 px at density 2 or 330
        // at density 1.5.
        assertEquals((int) (220 * scale), detail.detailSPointGrid.getLayoutParams().height);
        assertEquals(2, detail.detailPriceList.getAdapter().getItemCount());
        assertEquals("Galaxy A10 Galaxy J2 Galaxy Note 9", names(detail.detailSimilarMobileList));

        // Tapping a similar phone reloads the same DetailPage in place, so the test keeps the old
        // object and waits for its new load.
        tap(detail.detailSimilarMobileList, 0, R.id.listMobileImage);
        waitForLoad();
        assertEquals("Galaxy A10", detail.detailTxtName.getText().toString());
        // Price entry 1 has no price and only shows a toast; entry 0 starts OrderPage.
        tap(detail.detailPriceList, 1, R.id.listItemButton);
        assertEquals("Error: Price Not Available.", toast());
        tap(detail.detailPriceList, 0, R.id.listItemButton);
        assertEquals(OrderPage.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sliderAndResultsGridOpenDetails() throws Exception {
        FrontPage front = launch();
        front.sliderTop.getCurrentSlider().getView().performClick();
        assertEquals("Galaxy A10", detail(front).detailTxtName.getText().toString());

        // Submitting the query starts MobilesPage, whose results grid opens a detail page the same
        // way.
        front.searchView.setQuery("oppo", true);
        MobilesPage results = next(front, MobilesPage.class);
        waitForLoad();
        tap(results.filteredMobileGrid, 1, R.id.listMobileImage);
        assertEquals("Oppo A3s", detail(results).detailTxtName.getText().toString());
    }

    @Test
    public void unknownPhoneOrBadAnswerToastsAndCloses() throws Exception {
        // For an id the server does not know, it answers not found; the toast adds the server's
        // message after a colon, and the page closes itself.
        staticData.selectedPhone = "999";
        DetailPage detail = open(DetailPage.class, new Intent(context(), DetailPage.class));
        waitForLoad();
        assertEquals("Requested resource not found: No phone 999", toast());
        assertTrue(detail.isFinishing());

        // failWith 200 answers success with a body that is not JSON.
        CatalogueServer.failWith = 200;
        detail = open(DetailPage.class, new Intent(context(), DetailPage.class));
        waitForLoad();
        assertTrue(toast().startsWith("Unexpected Error occcured!"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void phoneWithoutPicturesShowsAndOrders() throws Exception {
        // This phone has no pictures, yet its page still loads, and its first price entry opens
        // the order form titled with name and variant.
        DetailPage detail = detailOf("113");
        assertEquals("Vivo V15 Pro", detail.detailTxtName.getText().toString());
        tap(detail.detailPriceList, 0, R.id.listItemButton);
        assertEquals("Vivo V15 Pro 6GB/128GB", next(detail, OrderPage.class).orderTitle.getText().toString());
    }

    @Test
    public void pictureSpecsAndVideoOpenTheViewer() throws Exception {
        DetailPage detail = detailOf("102");
        // Each control starts a fresh WebViewPage. The big picture loads its URL; the specs button
        // loads built HTML with the name escaped into a heading and the server's detail markup
        // kept as tags; list item 3, after the three pictures, loads the video URL.
        detail.detailImgBig.performClick();
        assertEquals("http://www.shop.example/images/mobileImages/galaxy_s9_front.png", shadowOf(viewer(detail)).getLastLoadedUrl());
        detail.detailBtnFullSpecs.performClick();
        String specs = shadowOf(viewer(detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(specs, specs.contains("<h3>Galaxy S9</h3>") && specs.contains("Octa-core 2.7 GHz") && specs.contains("<b>dual aperture</b>"));
        tap(detail.detailImgList, 3, R.id.listItemImage);
        assertEquals("http://video.example/galaxy-s9", shadowOf(viewer(detail)).getLastLoadedUrl());
    }

    @Test
    public void shareOffersTheChooserWithThePhone() throws Exception {
        DetailPage detail = detailOf("101");
        // Both share controls start a chooser around an ACTION_SEND intent whose text holds the
        // name, the price and the site link ending in the phone's id.
        detail.shareTxt.performClick();
        assertEquals("Buy Galaxy A10  At exciting Price, Only Rs. 17500. Visit Following Link to Purchase: http://www.phoneprices.example/101",
                shared(detail).getStringExtra(Intent.EXTRA_TEXT));
        detail.shareImg.performClick();
        assertEquals(Intent.ACTION_SEND, shared(detail).getAction());
    }

    @Test
    public void drawerSharesRatesVisitsAndExits() throws Exception {
        FrontPage front = launch();
        // Drawer positions 4 to 7 share the store link, open the store page, open the site and
        // exit; exits catches the exit so the test process keeps running.
        front.navDrawer.setSelectionAtPosition(4, true);
        assertTrue(shared(front).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.alvoria.mobilepricespakistan"));
        front.navDrawer.setSelectionAtPosition(5, true);
        assertEquals("https://play.google.com/store/apps/details?id=com.alvoria.mobilepricespakistan", shadowOf(front).getNextStartedActivity().getDataString());
        front.navDrawer.setSelectionAtPosition(6, true);
        assertEquals("http://www.phoneprices.example/", shadowOf(front).getNextStartedActivity().getDataString());
        assertTrue(exits(() -> front.navDrawer.setSelectionAtPosition(7, true)));
        assertTrue(front.isFinishing());
    }

    @Test
    public void secondBackExitsAndEleventhTitleTapOpensProfile() throws Exception {
        FrontPage front = launch();
        assertTrue(!exits(front::onBackPressed));
        assertEquals("Press Back Again to Exit.", toast());
        assertTrue(exits(front::onBackPressed));

        TextView title = (TextView) front.findViewById(R.id.textByFeature);
        // Ten taps start nothing and the eleventh opens the profile link, so the page counts taps
        // on this title.
        for (int i = 0; i < 10; i++) title.performClick();
        assertEquals(null, shadowOf(front).getNextStartedActivity());
        title.performClick();
        assertEquals("https://profile.example/developer", shadowOf(front).getNextStartedActivity().getDataString());
    }

    @Test
    public void orderFormChecksFieldsAndSendsTheOrder() throws Exception {
        DetailPage detail = detailOf("102");
        tap(detail.detailPriceList, 0, R.id.listItemButton);
        OrderPage order = next(detail, OrderPage.class);
        assertEquals("Galaxy S9 64GB", order.orderTitle.getText().toString());
        assertEquals("Rs. 89999", order.orderPrice.getText().toString());

        order.submit.performClick();
        assertEquals("Please Fill All Required Fields.", toast());
        // After the failed submit and a partial email, the email, name and contact fields each
        // carry an error; a valid email then clears its own error.
        order.email.setText("ali@");
        assertEquals("Invalid Email Empty Invalid Number", order.email.getError() + " " + order.name.getError() + " " + order.contact.getError());
        order.name.setText("Ali Khan");
        order.email.setText("ali@example.com");
        order.contact.setText("1234567");
        order.city.setText("Lahore");
        order.address.setText("1 Mall Road");
        assertEquals(null, order.email.getError());
        order.submit.performClick();
        assertEquals("Please Choose Payment Method.", toast());

        // Spinner indexes map to sent values: quantity index 2 sends qty 3, and code index 1 is
        // joined to the typed number with a dash in the contactnumber field.
        order.payMethod.setSelection(1);
        order.quantity.setSelection(2);
        order.codes.setSelection(1);
        // A 500 answer shows the server-side message and leaves the form open; the next success
        // shows its toast and closes the form.
        CatalogueServer.failWith = 500;
        order.submit.performClick();
        waitForLoad();
        assertEquals("Something went wrong at server end: Failure 500", toast());
        assertTrue(!order.isFinishing());

        CatalogueServer.failWith = 0;
        order.submit.performClick();
        waitForLoad();
        assertEquals("Order Successfully Placed!", toast());
        assertTrue(order.isFinishing());
        // The last posted order is copied into a TreeMap so its fields print in key order,
        // whatever map the server stored.
        assertEquals("{adress=1 Mall Road, city=Lahore, contactnumber=0301-1234567, email=ali@example.com, name=Ali Khan, "
                        + "paymentmethod=Cash on Delivery, productname=Buy Galaxy S9, Model: Galaxy S9 64GB, Price: 89999, qty=3}",
                new TreeMap<String, String>(CatalogueServer.orders.get(CatalogueServer.orders.size() - 1)).toString());
    }

    @Test
    public void articleSlideOpensTheArticle() throws Exception {
        FrontPage front = launch();
        // The slide's name text must equal the name in its bundle. The article opened from it must
        // show the same title, a date, and the detail rendered from HTML to plain text.
        BaseSliderView slide = front.sliderBottom.getCurrentSlider();
        TextView name = (TextView) slide.getView().findViewById(R.id.customSliderNameBottom);
        assertEquals(slide.getBundle().getString("name"), name.getText().toString());
        slide.getView().performClick();
        ArticlePage article = next(front, ArticlePage.class);
        waitForLoad();
        assertEquals(name.getText().toString(), article.title.getText().toString());
        assertTrue(article.date.getText().toString().endsWith(" 2018"));
        String detail = article.detail.getText().toString().trim();
        assertTrue(detail, detail.endsWith(".") && !detail.contains("<p>"));

        // A body that is not JSON makes ArticlePage show the generic error toast.
        CatalogueServer.failWith = 200;
        slide.getView().performClick();
        next(front, ArticlePage.class);
        waitForLoad();
        assertTrue(toast().startsWith("Unexpected Error occcured!"));
    }

    @Test
    public void notificationExtraAndWebLinkOpenThePhone() throws Exception {
        // Both the notification extra and a site link ending in an id make FrontPage open that
        // phone at once; the link goes to whichever activity resolves it.
        FrontPage front = open(FrontPage.class, new Intent(context(), FrontPage.class).putExtra("extra", "104"));
        assertEquals("Nokia 6.1", detail(front).detailTxtName.getText().toString());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.phoneprices.example/107"));
        link.setClassName(context(), context().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        front = open(FrontPage.class, link);
        assertEquals("Huawei P20", detail(front).detailTxtName.getText().toString());
    }

    /** Opens DetailPage for a phone as a notification does, through FrontPage. */
    static DetailPage detailOf(String id) throws Exception {
        return detail(open(FrontPage.class, new Intent(context(), FrontPage.class).putExtra("extra", id)));
    }

    /**
     * Takes the DetailPage that from started and waits until its phone has loaded.
     */
    static DetailPage detail(Activity from) throws Exception {
        DetailPage detail = next(from, DetailPage.class);
        waitForLoad();
        return detail;
    }

    /**
     * Fails unless the last started page is WebViewPage, then returns that page's WebView so the
     * test can read what it loaded.
     */
    private static android.webkit.WebView viewer(DetailPage detail) {
        return next(detail, WebViewPage.class).webView;
    }

    /**
     * Checks that the last start was a chooser and unwraps the intent it offers.
     */
    private static Intent shared(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Binds each position through tap and joins the names with single spaces, so three items give
     * "A B C".
     */
    private static String names(RecyclerView list) {
        String all = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) tap(list, i, R.id.listMobileName).itemView.findViewById(R.id.listMobileName);
            all += (i == 0 ? "" : " ") + name.getText();
        }
        return all;
    }

    /** Runs an action and tells whether it tried to end the process. */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        // A one-element array lets the anonymous manager set the flag, because captured locals
        // must be final.
        final boolean[] exited = {false};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the manager be installed and the action run normally;
            // only exit is intercepted.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // The exit was stopped here.
        } finally {
            // The old manager is restored even when the action throws something else.
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}
