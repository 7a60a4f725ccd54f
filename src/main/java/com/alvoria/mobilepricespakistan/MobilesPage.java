/*
 * Shows a two-column grid of mobiles fetched from a web service and lets the user start a new
 * search from it. onCreate picks one of three service calls from staticData.selectedMobilesOption:
 * a title search, a single-category filter, or a multi-filter query built by FilterPage. The
 * response replaces staticData.md, fills the grid and adds one submenu per filter category to the
 * options menu. Each new search writes its inputs to staticData and then restarts this activity,
 * so the request is always made by onCreate reading that shared state.
 */
package com.alvoria.mobilepricespakistan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterMobiles;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.alvoria.mobilepricespakistan.datastructures.MobilesData;

import cz.msebera.android.httpclient.Header;

public class MobilesPage extends AppCompatActivity {

    Toolbar toolbar;
    Menu menu;
    RecyclerView filteredMobileGrid;
    RecyclerAdapterMobiles filteredMobileAdapter;
    int selectedGroup;//1=Brands,2=OS,3=Features,4=Price,5=Camera,6=Screen Size,7=Sims,8=Storage

    ProgressDialog progressBar;
    SearchView searchView;

    /**
     * Analytics tracker taken from the application object; onCreate uses it to log one "Viewed"
     * event for this page.
     */
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobilespage);
        AnalyticsApp application = (AnalyticsApp) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MobilesPage");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("MobilesPage")
                .setAction("Viewed")
                .build());

        super.onResume();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Filtered Mobiles");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RequestParams params = new RequestParams();
        // Option 0 sends searchQuery as a title. Option 1 sends the single selectedId with the
        // one-based selectedGroup code as option. Option 2 sends FilterPage's dash-joined id
        // string as id. Any other value sends no request and the page stays empty.
        switch (staticData.selectedMobilesOption){
            case 0:
                params.put("title", staticData.searchQuery);
                getMobilesPageWebServiceData("http://api.phonecatalog.example/API/Mobiles/Mobile.asmx/GetMobilebyTitle", params);
                break;
            case 1:
                params.put("id", staticData.selectedId);
                params.put("option", staticData.selectedGroup);
                getMobilesPageWebServiceData("http://api.phonecatalog.example/API/Mobiles/Mobile.asmx/GetMobilebySearch", params);
                break;
            case 2:
                params.put("id", staticData.searchQuery);
                getMobilesPageWebServiceData("http://api.phonecatalog.example/API/Mobiles/Mobile.asmx/GetMobilebyMultipleSearch", params);
                break;
        }

    }

    /**
     * Binds the grid to the freshly parsed staticData.md.mobiles; a tap stores the mobile's id in
     * staticData.selectedPhone before DetailPage is opened.
     */
    private void populateMobileData() {
        filteredMobileGrid = (RecyclerView) findViewById(R.id.filteredMobileGrid);
        filteredMobileAdapter = new RecyclerAdapterMobiles(staticData.md.mobiles);
        filteredMobileAdapter.setOnListItemClickedListener(new RecyclerAdapterMobiles.OnListItemClickedListener() {
            @Override
            public void OnReply(int position, Data data) {
                staticData.selectedPhone = data.getId();
                goDetailActivity();
            }
        });
        filteredMobileGrid.setAdapter(filteredMobileAdapter);
        filteredMobileGrid.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        // The search field is shown expanded and unfocused; submitting text switches to title
        // search (option 0) and reloads the page with that query.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Search By Name");
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                staticData.selectedMobilesOption=0;
                staticData.searchQuery = s;
                goMobilesPage();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to the default behaviour; only a submit starts a
                // search.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by group: submenu headers added in populateMenuItems carry group
        // ids 1 to 8, while their option items carry group 0 and an item id equal to the option's
        // index in its staticData.ad list.
        int group = item.getGroupId();
        int id = item.getItemId();
        if (id == R.id.search) {
            showPopupMenu();
            searchView.requestFocus();
        } else {
            // A header tap only remembers the category, and the option tap that follows uses it.
            // selectedGroup starts at 0 in each new page, so an option matches no case unless its
            // header was tapped in this same page.
            if (group > 0) {
                selectedGroup = group;
                staticData.selectedGroup = ""+group;
            } else {
                // A single-option search first clears every other filter. It then stores this
                // option in the single fields and in its category slot, so FilterPage opens with
                // it checked. Example: the Brands header, then the third brand (id 2), sets
                // selectedIds[0] to brands[2]'s id and selectedOptions[0] to 2. The new page then
                // calls the single-search service with option "1".
                resetFilterOptions();
                switch (selectedGroup) {
                    case 1:
                        staticData.selectedId = staticData.ad.brands.get(id).getId();
                        staticData.selectedIds.set(0,staticData.ad.brands.get(id).getId());
                        staticData.selectedOptions.set(0,id);
                        break;
                    case 2:
                        staticData.selectedId = staticData.ad.os.get(id).getId();
                        staticData.selectedIds.set(1,staticData.ad.os.get(id).getId());
                        staticData.selectedOptions.set(1,id);
                        break;
                    case 3:
                        staticData.selectedId = staticData.ad.features.get(id).getId();
                        staticData.selectedIds.set(2,staticData.ad.features.get(id).getId());
                        staticData.selectedOptions.set(2,id);
                        break;
                    case 4:
                        staticData.selectedId = staticData.ad.price.get(id).getId();
                        staticData.selectedIds.set(3,staticData.ad.price.get(id).getId());
                        staticData.selectedOptions.set(3,id);
                        break;
                    case 5:
                        staticData.selectedId = staticData.ad.camera.get(id).getId();
                        staticData.selectedIds.set(4,staticData.ad.camera.get(id).getId());
                        staticData.selectedOptions.set(4,id);
                        break;
                    case 6:
                        staticData.selectedId = staticData.ad.screensize.get(id).getId();
                        staticData.selectedIds.set(5,staticData.ad.screensize.get(id).getId());
                        staticData.selectedOptions.set(5,id);
                        break;
                    case 7:
                        staticData.selectedId = staticData.ad.sims.get(id).getId();
                        staticData.selectedIds.set(6,staticData.ad.sims.get(id).getId());
                        staticData.selectedOptions.set(6,id);
                        break;
                    case 8:
                        staticData.selectedId = staticData.ad.storage.get(id).getId();
                        staticData.selectedIds.set(7,staticData.ad.storage.get(id).getId());
                        staticData.selectedOptions.set(7,id);
                        break;
                }
                staticData.selectedMobilesOption = 1;
                goMobilesPage();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public void showPopupMenu() {
        // The popup is anchored to the search view; tapping any of its entries collapses the
        // search action and moves to FilterPage, whichever entry it was.
        PopupMenu popup = new PopupMenu(this, searchView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                menu.findItem(R.id.search).collapseActionView();
                goFilterPage();
                return false;
            }
        });
        popup.show();
    }

    /**
     * Leaves both filter lists with exactly eight placeholder slots, one per category: an empty id
     * and option -1. The emptiness check always holds right after clear, so the refill always
     * runs.
     */
    private void resetFilterOptions() {
        staticData.selectedIds.clear();
        staticData.selectedOptions.clear();
        if (staticData.selectedIds.isEmpty()) {
            for (int i = 0; i <= 7; i++) {
                staticData.selectedIds.add("");
                staticData.selectedOptions.add(-1);
            }
        }
    }

    /**
     * This page is not finished here, so going back from the detail page returns to these results.
     */
    private void goDetailActivity() {
        Intent detailPageIntent = new Intent(this, DetailPage.class);
        startActivity(detailPageIntent);
    }

    /**
     * Restarting the activity and finishing this instance makes onCreate run the request that
     * matches the staticData just written, without stacking result pages.
     */
    private void goMobilesPage() {
        Intent mobilesPageIntent = new Intent(this, MobilesPage.class);
        startActivity(mobilesPageIntent);
        finish();
    }

    private void goFilterPage() {
        Intent filterPageIntent = new Intent(this, FilterPage.class);
        startActivity(filterPageIntent);
        finish();
    }

    /**
     * Needs menu to have been set by onCreateOptionsMenu. Each category becomes a submenu whose
     * group id is its one-based code. Each option gets its list index as item id, which
     * onOptionsItemSelected uses to look the option up again; index restarts at 0 for each
     * category.
     */
    private void populateMenuItems() {
        int index = 0;
        SubMenu brands = menu.addSubMenu(1, 0, 0, "Brands");
        SubMenu os = menu.addSubMenu(2, 0, 0, "O.S.");
        SubMenu features = menu.addSubMenu(3, 0, 0, "Features");
        SubMenu price = menu.addSubMenu(4, 0, 0, "Price");
        SubMenu camera = menu.addSubMenu(5, 0, 0, "Camera");
        SubMenu screensize = menu.addSubMenu(6, 0, 0, "Screen Size");
        SubMenu sims = menu.addSubMenu(7, 0, 0, "Sims");
        SubMenu storage = menu.addSubMenu(8, 0, 0, "Storage");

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

    private void getMobilesPageWebServiceData(String url, RequestParams params) {
        // The dialog can't be cancelled, so the page stays blocked until onSuccess or onFailure
        // dismisses it.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                // Replaces staticData.md for every later reader. The response is expected to carry
                // a mobiles list. An empty or malformed body is shown as a failure.
                MobilesData parsed;
                try {
                    parsed = gson.fromJson(response, MobilesData.class);
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                // onFailure then receives the success status. For example, a 200 with unreadable
                // text is neither 404 nor 500, so the generic error toast is shown.
                if (parsed == null) {
                    onFailure(statusCode, headers, response, null);
                    return;
                }
                staticData.md = parsed;
                // No matches closes the page after the toast, returning to the previous screen;
                // otherwise both the grid and the filter submenus are built from the new data.
                if(staticData.md.mobiles.isEmpty()){
                    Toast.makeText(MobilesPage.this,"No Result Found!",Toast.LENGTH_LONG).show();
                    finish();
                }
                else {
                    populateMobileData();
                    populateMenuItems();
                }
                if (progressBar != null)
                    progressBar.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                if (progressBar != null)
                    progressBar.dismiss();
                // Only 404 and 500 get their own messages; any other status shows the generic one,
                // including a network failure or a success code passed on from onSuccess.
                if (statusCode == 404) {

                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {

                    Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }


        });
    }
}
