/*
 * Runs the app's home screen, which lists phones by filter category. It fills the shared holder
 * staticData.ad from a web service, or reuses it if brands are already loaded, and builds two
 * image sliders, five horizontal lists and eight overflow submenus from it. Most taps write a
 * selection into staticData fields (selectedGroup, selectedId, the eight-slot selectedIds and
 * selectedOptions, selectedPhone, selectedArticle, searchQuery, selectedMobilesOption) and then
 * start another activity that reads them. The screen also registers for GCM push messages, sends
 * analytics events on each resume, and brackets an App Indexing view action between onStart and
 * onStop.
 */
package com.alvoria.mobilepricespakistan;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapter;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterMobiles;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterPriceFront;
import com.alvoria.mobilepricespakistan.adaptersviews.customSliderViewBottom;
import com.alvoria.mobilepricespakistan.adaptersviews.customSliderViewTop;
import com.alvoria.mobilepricespakistan.datastructures.AllData;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.alvoria.mobilepricespakistan.notifications.ServerUtilities;
import com.alvoria.mobilepricespakistan.notifications.Utillities;
import com.alvoria.mobilepricespakistan.notifications.WakeLocker;

import cz.msebera.android.httpclient.Header;

/**
 * The activity's views are all looked up from R.layout.frontpage; the data they show lives in
 * staticData, not in this class.
 */
public class FrontPage extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * The top slider shows phones from ad.slider and the bottom one shows articles from
     * ad.article; both cycle only between onResume and onStop.
     */
    SliderLayout sliderTop, sliderBottom;
    RecyclerView brandListView, osListView, featureListView, priceListView, featuredMobileList;
    RecyclerAdapter brandAdapter;
    RecyclerAdapter osAdapter;
    RecyclerAdapter featureAdapter;
    RecyclerAdapterPriceFront priceAdapter;
    RecyclerAdapterMobiles featuredAdapter;
    /**
     * Kept from onCreateOptionsMenu so that a download finishing later can still add the category
     * submenus; it stays null until the menu is first created.
     */
    Menu menu;
    SearchView searchView;
    /**
     * selectedGroup is the submenu group (1 to 8) last tapped in the overflow menu, which a later
     * tap on one of its items resolves against. back counts back presses since the last resume,
     * and sk counts taps on the feature title.
     */
    int selectedGroup, back, sk;
    /**
     * Created and shown only by getFrontPageWebServiceData, and dismissed on success or failure.
     */
    ProgressDialog progressBar;
    Drawer navDrawer;

    //Analytics Code
    private Tracker mTracker;

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient mClient;

    /**
     * APP_URI and WEB_URL are passed to both the start and the end call, so the end reports the
     * same view action the start began.
     */
    static final Uri APP_URI = Uri.parse("android-app://com.alvoria.mobilepricespakistan/http/www.phoneprices.example");

    static final Uri WEB_URL = Uri.parse("http://www.phoneprices.example/");



    //------Notification code start ---------------------------------

    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only shows toasts while this
     * activity exists. The wake lock is held just long enough to show the toast.
     */
    private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Waking up mobile if it is sleeping
                    WakeLocker.acquire(getApplicationContext());
                    // Uses the activity as context so the toast belongs to this screen; the
                    // broadcast intent's contents are not read.
                    Toast.makeText(FrontPage.this,
                            "Recieved Message",
                            Toast.LENGTH_LONG).show();
                    // Releasing wake lock
                    WakeLocker.release();
                }

            };
    //----Notification code finish ------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.frontpage);

        // Obtain the shared Tracker instance.
        AnalyticsApp application = (AnalyticsApp) getApplication();
        // The cast requires the manifest to declare AnalyticsApp as the application class; any
        // other class throws ClassCastException here.
        mTracker = application.getDefaultTracker();

        // Built once per activity; connect happens in onStart and disconnect in onStop, so the
        // client is live only while the screen is started.
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


        //----Notification code start---------------------------------

        // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(this);

        // Make sure the manifest was properly set.
        GCMRegistrar.checkManifest(this);

        // Register custom Broadcast receiver to show message on activity
        registerReceiver(mHandleMessageReceiver, new IntentFilter(Utillities.DISPLAY_MESSAGE_ACTION));

        // Register with GCM
        GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

        // Get GCM registration id
        final String regId = GCMRegistrar.getRegistrationId(this);

        // Check if regid already presents
        if (regId.equals("")) {
            // Register with GCM
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

        } else if (!GCMRegistrar.isRegisteredOnServer(this)) {

            // Try to register again, but not in the UI thread.
            final Context context = this;
            // Only reached when the device already has a GCM id that the app server has not yet
            // recorded. The server call is network I/O, so it runs on a background thread.
            mRegisterTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // Register on our server
                    ServerUtilities.register(context, regId);

                    // Nothing is passed back; completion alone is what onPostExecute acts on.
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Drops the task reference once the server registration attempt has finished.
                    mRegisterTask = null;
                }

            };

            // The three nulls fill the varargs parameter, which doInBackground never reads.
            mRegisterTask.execute(null, null, null);
        }
        //----Notification code finish------------------------------------


        back = 0;
        // Both counters start at zero for each new activity instance. sk is never reset
        // afterwards, while back is reset in onResume.
        sk = 0;
        // Group "0" means no category is selected yet. Later taps set it to a string from "1" to
        // "8".
        staticData.selectedGroup = "0";
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Mobile Prices");
        setSupportActionBar(toolbar);
        // The icon is set after setSupportActionBar; the drawer built next attaches to this same
        // toolbar.
        toolbar.setNavigationIcon(R.drawable.nav_icon);

        // The drawer must be built after the toolbar is configured, because the builder takes the
        // toolbar to place its toggle.
        setNavigationDrawer();

        sliderTop = (SliderLayout) findViewById(R.id.sliderTop);
        // Each slider uses the indicator from the layout instead of its own built-in indicator.
        sliderTop.setCustomIndicator((PagerIndicator) findViewById(R.id.indicatorTop));
        sliderBottom = (SliderLayout) findViewById(R.id.sliderBottom);
        sliderBottom.setCustomIndicator((PagerIndicator) findViewById(R.id.indicatorBottom));


        // staticData.ad is static, so the download happens only while no brands are loaded. A
        // new FrontPage fills itself from data already loaded, its menu items once the menu exists.
        if (staticData.ad.brands.isEmpty())
            getFrontPageWebServiceData();
        else
            populateAllData();

        // Creates the eight filter slots once per process, one for each category in menu group
        // order 1 to 8. The empty string and -1 mean no selection. Later code only calls
        // set(0..7), which would throw if the lists were shorter than eight.
        if (staticData.selectedIds.isEmpty()) {
            for (int i = 0; i <= 7; i++) {
                staticData.selectedIds.add("");
                staticData.selectedOptions.add(-1);
            }
        }

        //push notification reception code
       String id= getIntent().getStringExtra("extra");
        // A notification tap launches this activity with the phone id in the extra "extra". A
        // missing, null or empty id is ignored, and a non-empty one opens the detail page straight
        // away.
        if (getIntent().hasExtra("extra")&&id!=null&&!id.equals(""))
        {
            // DetailPage reads the phone to show from this shared field, so it is set before the
            // activity starts.
            staticData.selectedPhone = id;
            goDetailActivity();
        }

        //code for click on web link.
        onNewIntent(getIntent());



    }

    /**
     * Parse the intent data because it contains the app path
     */
    @Override
    protected void onNewIntent (Intent intent) {
        // Handles deep links. onCreate calls this with the launch intent, and the system calls it
        // when a new intent reaches an existing instance. Only ACTION_VIEW intents that carry a
        // data URI are acted on.
        final String action = intent.getAction();
        final String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // The last path segment is taken as the phone id; a URI whose path ends in "/123"
            // opens phone "123". A non-null data string means getData() is non-null here.
            staticData.selectedPhone = intent.getData().getLastPathSegment();
            goDetailActivity();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the view action is started below.
        mClient.connect();
        String title = "Mobile Prices APP";
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                title,
                WEB_URL,
                APP_URI
        );
        // Paired with AppIndexApi.end in onStop.
        AppIndex.AppIndexApi.start(mClient, viewAction);
    }




    private void setNavigationDrawer()
    {

        // The header layout comes first in the drawer, then a primary item, a divider and five
        // secondary items whose order the click switch depends on.
        navDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(R.layout.navheader)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Back To App").withIcon(GoogleMaterial.Icon.gmd_reorder)
                        ,new DividerDrawerItem()
                        ,new SecondaryDrawerItem().withName("Advanced Mobile Search").withIcon(GoogleMaterial.Icon.gmd_tablet_android)
                        , new SecondaryDrawerItem().withName("Share This App").withIcon(GoogleMaterial.Icon.gmd_local_laundry_service)
                        , new SecondaryDrawerItem().withName("Rate This App").withIcon(GoogleMaterial.Icon.gmd_flare)
                        , new SecondaryDrawerItem().withName("Visit Website").withIcon(GoogleMaterial.Icon.gmd_view_subtitles)
                        , new SecondaryDrawerItem().withName("Exit").withIcon(GoogleMaterial.Icon.gmd_close)

                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // The case numbers match the item list when the header takes position 0: 3 is
                    // Advanced Mobile Search, 4 Share, 5 Rate, 6 Visit Website and 7 Exit. Back To
                    // App has no case, so tapping it only reaches the return below.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        /* what to do when touching drawer Items*/

                        switch (position)
                        {
                            // Advanced search clears all eight slots and starts FilterPage at
                            // group "1", the same reset the search popup performs.
                            case 3:for (int i = 0; i <= 7; i++) {
                                staticData.selectedIds.set(i, "");
                                staticData.selectedOptions.set(i, -1);
                            }
                                staticData.selectedGroup = "1";
                                goFilterPage();
                                break;
                            case 4:
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MobilePrices");
                                // The share text goes into EXTRA_TEXT and the chooser lets the
                                // user pick any app that accepts text/plain.
                                String shareMessage = "Visit this app on play store and buy latest mobile phones online all over pakistan https://play.google.com/store/apps/details?id=com.alvoria.mobilepricespakistan";
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                break;
                            case 5:
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.alvoria.mobilepricespakistan"));
                                startActivity(rateIntent);
                                break;
                            case 6:Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.phoneprices.example/"));
                                startActivity(websiteIntent);
                                break;
                            // finish() closes the activity, and System.exit(0) then ends the whole
                            // process, including any other activities of the app.
                            case 7:FrontPage.this.finish();
                                System.exit(0);
                                break;
                        }
                        // Returning false leaves the tap to the drawer's default handling after
                        // the switch has run.
                        return false;
                    }
                })
                .build();

        // Clears the initial selection so no drawer item shows as highlighted when the screen
        // opens.
        navDrawer.setSelection(-1);
    }




    /**
     * DetailPage takes its phone from staticData.selectedPhone, so every caller sets that field
     * before calling this.
     */
    private void goDetailActivity()
    {
        Intent detailPageIntent = new Intent(FrontPage.this, DetailPage.class);
        startActivity(detailPageIntent);
    }

    /**
     * ArticlePage reads staticData.selectedArticle, which only the bottom slider's click listener
     * sets.
     */
    private void goArticleActivity()
    {
        Intent articlePageIntent = new Intent(FrontPage.this, ArticlePage.class);
        startActivity(articlePageIntent);
    }



    /**
     * Both callers clear every filter slot and set selectedGroup to "1" before opening FilterPage.
     */
    private void goFilterPage()
    {
        Intent filterPageIntent = new Intent(FrontPage.this, FilterPage.class);
        startActivity(filterPageIntent);
    }
    /**
     * MobilesPage reads selectedMobilesOption. The search box sets 0 together with searchQuery,
     * and category taps set 1 together with the filter slots.
     */
    private void goMobilesPage()
    {
        Intent mobilesPageIntent = new Intent(FrontPage.this, MobilesPage.class);
        startActivity(mobilesPageIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Keeping the menu lets populateAllData add the submenus if the download finishes after
        // the menu was created.
        this.menu = menu;
        // When the data is not loaded yet, the submenus are added later by populateAllData through
        // the stored menu.
        if (!staticData.ad.brands.isEmpty())
            populateMenuItems();
        // The search item in R.menu.menu_main must have a SearchView as its action view, or this
        // cast fails.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search By Name");
        searchView.setIconifiedByDefault(false);
        // The view is not focusable at first, so the keyboard does not open on launch; tapping the
        // search item requests focus explicitly.
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Clearing focus closes the keyboard before MobilesPage opens.
                searchView.clearFocus();
                staticData.selectedMobilesOption = 0;
                staticData.searchQuery = s;
                goMobilesPage();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false lets the SearchView handle typing itself; results are only
                // fetched on submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The menu is reached in two steps. Tapping a submenu header arrives with its group 1 to 8
        // and only records it. Tapping an item inside arrives with group Menu.NONE (0) and an id
        // equal to its list index. For example, tapping "O.S." gives group 2, then tapping its
        // third entry gives group 0 and id 2, which stores ad.os.get(2).getId() in slot 1 and 2 in
        // selectedOptions slot 1.
        int group = item.getGroupId();
        int id = item.getItemId();

        if( id == R.id.search)
        {
            // Tapping the search icon opens the filter popup anchored to the search box and gives
            // the box focus.
            showPopupMenu();
            searchView.requestFocus();
        }
        else
        {
            // Only the submenu headers built in populateMenuItems carry a group id above zero.
            if(group > 0) {
                selectedGroup = group;
                staticData.selectedGroup = "" + group;
            }
            else
            {

                // Every slot is emptied first, so only the one category chosen below is set when
                // MobilesPage opens.
                resetFilterOptions();

                // selectedGroup starts at 0 for each instance. If no case matches, the slots stay
                // empty but MobilesPage still opens below.
                switch (selectedGroup) {
                    case 1:
                        staticData.selectedId =  staticData.ad.brands.get(id).getId();
                        staticData.selectedIds.set(0, staticData.ad.brands.get(id).getId());
                        staticData.selectedOptions.set(0, id);
                        break;
                    case 2:
                        staticData.selectedId =  staticData.ad.os.get(id).getId();
                        staticData.selectedIds.set(1, staticData.ad.os.get(id).getId());
                        staticData.selectedOptions.set(1, id);
                        break;
                    case 3:
                        staticData.selectedId =  staticData.ad.features.get(id).getId();
                        staticData.selectedIds.set(2, staticData.ad.features.get(id).getId());
                        staticData.selectedOptions.set(2, id);
                        break;
                    case 4:
                        staticData.selectedId =  staticData.ad.price.get(id).getId();
                        staticData.selectedIds.set(3, staticData.ad.price.get(id).getId());
                        staticData.selectedOptions.set(3, id);
                        break;
                    case 5:
                        staticData.selectedId =  staticData.ad.camera.get(id).getId();
                        staticData.selectedIds.set(4, staticData.ad.camera.get(id).getId());
                        staticData.selectedOptions.set(4, id);
                        break;
                    case 6:
                        staticData.selectedId =  staticData.ad.screensize.get(id).getId();
                        staticData.selectedIds.set(5, staticData.ad.screensize.get(id).getId());
                        staticData.selectedOptions.set(5, id);
                        break;
                    case 7:
                        staticData.selectedId =  staticData.ad.sims.get(id).getId();
                        staticData.selectedIds.set(6, staticData.ad.sims.get(id).getId());
                        staticData.selectedOptions.set(6, id);
                        break;
                    case 8:
                        staticData.selectedId =  staticData.ad.storage.get(id).getId();
                        staticData.selectedIds.set(7, staticData.ad.storage.get(id).getId());
                        staticData.selectedOptions.set(7, id);
                        break;

                }
                // Option 1 tells MobilesPage to list by the filter slots rather than by a search
                // query.
                staticData.selectedMobilesOption = 1;
                goMobilesPage();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Whichever popup item is tapped, the result is the same: the search box collapses, all slots
     * are cleared and FilterPage opens at group "1".
     */
    public void showPopupMenu() {
        PopupMenu popup = new PopupMenu(this, searchView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The search action view is collapsed before leaving, so it is not left expanded
                // when the user returns.
                menu.findItem(R.id.search).collapseActionView();

                for (int i = 0; i <= 7; i++) {
                    staticData.selectedIds.set(i, "");
                    staticData.selectedOptions.set(i, -1);
                }
                staticData.selectedGroup = "1";
                goFilterPage();
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        popup.show();
    }


    /**
     * Clears both lists and refills them to exactly eight empty slots. The isEmpty check always
     * passes right after clear(), so the refill always runs.
     */
    private void resetFilterOptions()
    {
        staticData.selectedIds.clear();
        staticData.selectedOptions.clear();
        if (staticData.selectedIds.isEmpty()) {
            for (int i = 0; i <= 7; i++) {
                staticData.selectedIds.add("");
                staticData.selectedOptions.add(-1);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The first press since the last resume only shows a toast, and the second ends the
        // process. onResume sets back to 0, so returning from another screen needs two presses
        // again.
        if(back == 0) {
            Toast.makeText(this, "Press Back Again to Exit.", Toast.LENGTH_LONG).show();
            back++;
        }
        else
        {
            this.finish();
            // System.exit ends the process after finish(), so all of the app's activities close,
            // not just this one.
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        // The sliders cycle only while the activity is visible. onStop stops them.
        sliderTop.startAutoCycle();
        sliderBottom.startAutoCycle();
        back = 0;
        // One screen name and one "Viewed" event are sent each time the screen resumes, including
        // on return from other activities.
        mTracker.setScreenName("FrontPage");
        mTracker.send(new HitBuilders.EventBuilder().setCategory("FrontPage").setAction("Viewed").build());
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Rebuilds the same action values used in onStart so the end call matches the view that
        // was started.
        String title = "Mobile Prices APP";
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                title,
                WEB_URL,
                APP_URI
        );
        AppIndex.AppIndexApi.end(mClient, viewAction);
        // Disconnects only after the end call, which needs the client still connected.
        mClient.disconnect();
        sliderTop.stopAutoCycle();
        sliderBottom.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; this activity receives no more
        // display-message broadcasts after this.
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
    }

    /**
     * Needs staticData.ad to be filled. Sliders and lists are built first; the menu items are
     * added only if the menu already exists, otherwise onCreateOptionsMenu adds them later.
     */
    private void populateAllData()
    {
        populateImageSliders();
        populateListAdapters();
        if (menu != null)
            populateMenuItems();
        setSk();
    }


    private void populateMenuItems()
    {
        // Group ids 1 to 8 here must match the cases in onOptionsItemSelected and the slot order 0
        // to 7. Items get Menu.NONE as their group, which sends them down the group 0 branch
        // there. Their ids count from 0 in list order, so they double as indexes into the same
        // lists. menu must already have been set by onCreateOptionsMenu.
        SubMenu brands = menu.addSubMenu(1, 0, 0, "Brands");
        SubMenu os = menu.addSubMenu(2, 0, 0, "O.S.");
        SubMenu features = menu.addSubMenu(3, 0, 0, "Features");
        SubMenu price = menu.addSubMenu(4, 0, 0, "Price");
        SubMenu camera = menu.addSubMenu(5, 0, 0, "Camera");
        SubMenu screensize = menu.addSubMenu(6, 0, 0, "Screen Size");
        SubMenu sims = menu.addSubMenu(7, 0, 0, "Sims");
        SubMenu storage = menu.addSubMenu(8, 0, 0, "Storage");

        int index = 0;
        // With brands A, B and C, the items get ids 0, 1 and 2, so a later tap on B resolves to
        // staticData.ad.brands.get(1) in onOptionsItemSelected.
        for (Data d : staticData.ad.brands) {
            brands.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.os) {
            os.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.features) {
            features.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.price) {
            price.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.camera) {
            camera.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.screensize) {
            screensize.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.sims) {
            sims.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
        index = 0;
        for (Data d : staticData.ad.storage) {
            storage.add(Menu.NONE, index, Menu.NONE, d.getName());
            index++;
        }
    }

    /**
     * Each slide carries a Bundle with its id and name, and its click listener reads those back
     * from the slider instead of from the loop variable. Top slides are captioned with the phone
     * id and bottom slides with the article name.
     */
    private void populateImageSliders()
    {
        for (Data d : staticData.ad.slider) {
            Bundle b = new Bundle();
            b.putString("id",d.getId());
            b.putString("name",d.getName());
            // The image address is a fixed base path with the item's image name appended.
            sliderTop.addSlider(new customSliderViewTop(FrontPage.this).description(d.getId()).image("http://www.phoneprices.example//images/mobile_images/" + d.getImage()).setScaleType(BaseSliderView.ScaleType.CenterInside).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // The analytics event uses the slide's name as its action, so each phone is
                    // counted separately.
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("TopImageSlider").setAction("" + slider.getBundle().get("name")).build());
                    // Concatenating with "" turns the bundle value into a String, giving "null" if
                    // the id was missing.
                    staticData.selectedPhone = "" + slider.getBundle().get("id");
                    goDetailActivity();
                }
            }).bundle(b));
        }
        for (Data d : staticData.ad.article) {
            Bundle b = new Bundle();
            b.putString("id",d.getId());
            b.putString("name",d.getName());
            sliderBottom.addSlider(
                    new customSliderViewBottom(FrontPage.this).description(d.getName())
                            .image("http://www.phoneprices.example/images/article_imgs/" + d.getImage())
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    mTracker.send(new HitBuilders.EventBuilder().setCategory("BottomImageSlider").setAction("" + slider.getBundle().get("name")).build());
                                    staticData.selectedArticle = "" + slider.getBundle().get("id");
                                    goArticleActivity();
                                }
                            }).bundle(b));
        }
    }


    /**
     * Four of the lists are category shortcuts that mirror the overflow submenus for groups "1" to
     * "4" and slots 0 to 3. The fifth, for featured phones, opens the detail page directly.
     */
    private void populateListAdapters() {

        brandListView = (RecyclerView) findViewById(R.id.brandListView);
        brandAdapter = new RecyclerAdapter(staticData.ad.brands);
        // Set the item click listener for the brand list.
        brandAdapter.setOnListItemClickedListener(new RecyclerAdapter.OnListItemClickedListener() {
            @Override
            public void OnReply(int position, Data data) {
                // Like a menu tap, this resets every slot and then sets only slot 0 and group "1",
                // storing the tapped position as the selected option.
                resetFilterOptions();
                staticData.selectedId = data.getId();

                staticData.selectedGroup = "1";
                staticData.selectedMobilesOption = 1;
                staticData.selectedIds.set(0, data.getId());
                staticData.selectedOptions.set(0, position);
                goMobilesPage();
            }
        });
        brandListView.setAdapter(brandAdapter);
        // Horizontal list
        brandListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        osListView = (RecyclerView) findViewById(R.id.osListView);
        osAdapter = new RecyclerAdapter(staticData.ad.os);
        // Set the item click listener for the OS list.
        osAdapter.setOnListItemClickedListener(new RecyclerAdapter.OnListItemClickedListener() {
            @Override
            public void OnReply(int position, Data data) {
                // Same as the brand list, but for group "2" and slot 1.
                resetFilterOptions();
                staticData.selectedId = data.getId();
                staticData.selectedGroup = "2";
                staticData.selectedMobilesOption = 1;
                staticData.selectedIds.set(1, data.getId());
                staticData.selectedOptions.set(1, position);
                goMobilesPage();
            }
        });
        osListView.setAdapter(osAdapter);
        // Horizontal list
        osListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));




        featureListView = (RecyclerView) findViewById(R.id.featureListView);
        featureAdapter = new RecyclerAdapter(staticData.ad.features);
        // Set the item click listener for the feature list.
        featureAdapter.setOnListItemClickedListener(new RecyclerAdapter.OnListItemClickedListener() {
            @Override
            public void OnReply(int position, Data data) {
                // Same pattern for group "3" and slot 2.
                resetFilterOptions();
                staticData.selectedId = data.getId();
                staticData.selectedGroup = "3";
                staticData.selectedMobilesOption = 1;
                staticData.selectedIds.set(2, data.getId());
                staticData.selectedOptions.set(2, position);
                goMobilesPage();
            }
        });
        featureListView.setAdapter(featureAdapter);
        // Horizontal list
        featureListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        priceListView = (RecyclerView) findViewById(R.id.priceListView);
        priceAdapter = new RecyclerAdapterPriceFront(staticData.ad.price);
        // Set the item click listener for the price list.
        priceAdapter.setOnListItemClickedListener(new RecyclerAdapterPriceFront.OnListItemClickedListener() {
            @Override
            public void OnReply(int position, Data data) {
                // Same pattern for group "4" and slot 3, using the price-specific adapter.
                resetFilterOptions();
                staticData.selectedId = data.getId();
                staticData.selectedGroup = "4";
                staticData.selectedMobilesOption = 1;
                staticData.selectedIds.set(3, data.getId());
                staticData.selectedOptions.set(3, position);
                goMobilesPage();
            }
        });
        priceListView.setAdapter(priceAdapter);
        // Horizontal list
        priceListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        featuredMobileList = (RecyclerView) findViewById(R.id.featuredMobileList);
        featuredAdapter = new RecyclerAdapterMobiles(staticData.ad.featured);
        // Set the item click listener for the featured mobiles list.
        featuredAdapter.setOnListItemClickedListener(new RecyclerAdapterMobiles.OnListItemClickedListener() {
            @Override
            public void OnReply(int position, Data data) {
                // Featured phones skip the filter slots and go straight to the detail page for the
                // tapped phone's id.
                staticData.selectedPhone = data.getId();
                goDetailActivity();
            }
        });
        featuredMobileList.setAdapter(featuredAdapter);
        // Horizontal list
        featuredMobileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


    }


    /**
     * Attaches the listener only after the layout has been populated.
     */
    private void setSk()
    {
        // Opens a profile page after more than ten taps on the feature title
        TextView ivSk = (TextView)findViewById(R.id.textByFeature );
        ivSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sk is never reset, so the first ten taps do nothing, the eleventh opens the
                // page, and so does every tap after it.
                sk++;
                if (sk > 10)
                {
                    Intent skIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://profile.example/developer"));
                    startActivity(skIntent);

                }

            }
        });
    }


    /**
     * Reached only while no brands are loaded. The dialog cannot be cancelled, so the screen stays
     * blocked until onSuccess or onFailure dismisses it.
     */
    private void getFrontPageWebServiceData() {
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // The handler is created on the UI thread, where the library delivers its callbacks by
        // default, so populateAllData can build views from inside them.
        client.get("http://api.phoneprices.example/API/Mobiles/Mobile.asmx/MobileFeatures", new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                // The whole parsed response replaces staticData.ad. Every list, menu and slider
                // built afterwards reads from this object. An empty or malformed body is shown
                // as a failure and keeps the old data.
                AllData parsed;
                try {
                    parsed = gson.fromJson(response, AllData.class);
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                if (parsed == null) {
                    // Reported with a null error and the real status code, so a 200 response with
                    // an unusable body falls through to the generic error toast.
                    onFailure(statusCode, headers, response, null);
                    return;
                }
                staticData.ad = parsed;
                populateAllData();
                // Dismissed only after the views are built, so the user never sees a half-filled
                // screen.
                if (progressBar != null) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                // A failure leaves staticData.ad unchanged. With brands still empty, the next
                // FrontPage that is created downloads again.
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                //called when response HTTP status is "404 Not Found" when called from remote URL
                if (statusCode == 404) {
                    // The messages depend only on the status code; any code other than 404 or 500,
                    // including no response at all, gets the generic message.
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                }
                //called when response HTTP status is "500 Internal Server Error" when called from remote URL
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }
                //called when response HTTP status is other than above when called from remote URL
                else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }

        });

    }




}
