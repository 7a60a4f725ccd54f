/*
 * Lets the user choose at most one option in each of eight filter categories, then opens the
 * filtered mobile list. The left list holds the fixed category names. The right list shows the
 * names from the matching staticData.ad list. Picking an option records its row index in
 * staticData.selectedOptions and its id in staticData.selectedIds, both indexed 0 to 7 by
 * category. On entry, the category named by staticData.selectedGroup ("1" to "8") opens with its
 * saved choice checked. Apply, or the search menu item, turns the saved ids into one query and
 * hands over to MobilesPage.
 */
package com.alvoria.mobilepricespakistan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.alvoria.mobilepricespakistan.datastructures.Data;

import java.util.ArrayList;

public class FilterPage extends AppCompatActivity {
    /**
     * Names shown in the option list for the open category, in the same order as the staticData.ad
     * list they came from, so a row position is also an index into that list.
     */
    ArrayList<String> options;
    /**
     * Zero-based index of the open category, used as the slot in selectedOptions and selectedIds;
     * it is one less than the matching selectedGroup code.
     */
    int selectedCategory;
    /**
     * Position of the checked option in the open category, or -1 when none is checked; each option
     * tap compares against it to tell a new pick from a repeat tap.
     */
    int currentSelected;
    ListView listCategories,listOptions;
    Button apply;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filterpage);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Advanced Search");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow leaves without applying, but any choices already tapped stay stored in
        // staticData because each tap writes there at once.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listCategories = (ListView)findViewById(R.id.listFilterCategories);
        listOptions = (ListView)findViewById(R.id.listFilterOptions);
        apply=(Button)findViewById(R.id.filterBtnApply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMobilesActivity();
            }
        });
        // This order fixes the category index: position 0 is Brands through 7 Storage, and both
        // click handlers below map each position to the staticData.ad list in the same order.
        String[] values = new String[] { "Brands","OS", "Features","Price","Camera","Screen Size","Sims","Storage" };
        options = new ArrayList<String>();
        selectedCategory = 0;
        currentSelected = -1;
        final ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, values);
        // optionAdapter is backed by the options list itself, so clearing and refilling options changes
        // what it shows. That is why options is only ever refilled and never reassigned.
        final ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, options);
        listCategories.setAdapter(categoryAdapter);
        listCategories.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listOptions.setAdapter(optionAdapter);
        listOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Opens the category the user last browsed on MobilesPage. For example, selectedGroup "4"
        // loads the price names, opens category 3 and checks saved option selectedOptions[3]. Any
        // other value matches no case, so category 0 is checked with an empty option list until a
        // category is tapped. selectedOptions must already hold eight entries.
        switch (staticData.selectedGroup){
            case "1":
                for (Data d : staticData.ad.brands) {
                    options.add(d.getName());
                }
                selectedCategory = 0;
                listOptions.setItemChecked(staticData.selectedOptions.get(0),true);
                currentSelected = staticData.selectedOptions.get(0);
                break;
            case "2":
                for (Data d : staticData.ad.os) {
                    options.add(d.getName());
                }
                selectedCategory = 1;
                listOptions.setItemChecked(staticData.selectedOptions.get(1),true);
                currentSelected = staticData.selectedOptions.get(1);
                break;
            case "3":
                for (Data d : staticData.ad.features) {
                    options.add(d.getName());
                }
                selectedCategory = 2;
                listOptions.setItemChecked(staticData.selectedOptions.get(2),true);
                currentSelected = staticData.selectedOptions.get(2);
                break;
            case "4":
                for (Data d : staticData.ad.price) {
                    options.add(d.getName());
                }
                selectedCategory = 3;
                listOptions.setItemChecked(staticData.selectedOptions.get(3),true);
                currentSelected = staticData.selectedOptions.get(3);
                break;
            case "5":
                for (Data d : staticData.ad.camera) {
                    options.add(d.getName());
                }
                selectedCategory = 4;
                listOptions.setItemChecked(staticData.selectedOptions.get(4),true);
                currentSelected = staticData.selectedOptions.get(4);
                break;
            case "6":
                for (Data d : staticData.ad.screensize) {
                    options.add(d.getName());
                }
                selectedCategory = 5;
                listOptions.setItemChecked(staticData.selectedOptions.get(5),true);
                currentSelected = staticData.selectedOptions.get(5);
                break;
            case "7":
                for (Data d : staticData.ad.sims) {
                    options.add(d.getName());
                }
                selectedCategory = 6;
                listOptions.setItemChecked(staticData.selectedOptions.get(6),true);
                currentSelected = staticData.selectedOptions.get(6);
                break;
            case "8":
                for (Data d : staticData.ad.storage) {
                    options.add(d.getName());
                }
                selectedCategory = 7;
                listOptions.setItemChecked(staticData.selectedOptions.get(7),true);
                currentSelected = staticData.selectedOptions.get(7);
                break;
        }
        listCategories.setItemChecked(selectedCategory, true);
        listCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Refills the shared options list in place so optionAdapter sees the new
                // category's names; the old names are dropped first so two categories never mix.
                options.clear();
                selectedCategory=position;
                switch (position){
                    case 0:
                        for (Data d : staticData.ad.brands) {
                            options.add(d.getName());
                        }
                        break;
                    case 1:
                        for (Data d : staticData.ad.os) {
                            options.add(d.getName());
                        }
                        break;
                    case 2:
                        for (Data d : staticData.ad.features) {
                            options.add(d.getName());
                        }
                        break;
                    case 3:
                        for (Data d : staticData.ad.price) {
                            options.add(d.getName());
                        }
                        break;
                    case 4:
                        for (Data d : staticData.ad.camera) {
                            options.add(d.getName());
                        }
                        break;
                    case 5:
                        for (Data d : staticData.ad.screensize) {
                            options.add(d.getName());
                        }
                        break;
                    case 6:
                        for (Data d : staticData.ad.sims) {
                            options.add(d.getName());
                        }
                        break;
                    case 7:
                        for (Data d : staticData.ad.storage) {
                            options.add(d.getName());
                        }
                        break;
                }
                listCategories.setItemChecked(position,true);
                // Setting the same adapter again makes the list rebuild from the refilled options
                // before the saved choice for this category is checked; a stored -1 means nothing
                // was chosen there.
                listOptions.setAdapter(optionAdapter);
                listOptions.setItemChecked(staticData.selectedOptions.get(position),true);
                currentSelected = staticData.selectedOptions.get(position);

            }
        });
        listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap on a different row records it, and a tap on the row already checked clears
                // the category, so each option acts as a toggle. Example: with Brands open and row
                // 2 checked, tapping row 2 again stores -1 and an empty id, while tapping row 5
                // stores 5 and the id of brands[5].
                if(currentSelected != position){
                    staticData.selectedOptions.set(selectedCategory,position);
                    currentSelected = position;
                    // The id is read from the staticData.ad list by row position, which works
                    // because options was filled from that same list in the same order.
                    switch (selectedCategory){
                        case 0:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.brands.get(position).getId());
                            break;
                        case 1:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.os.get(position).getId());
                            break;
                        case 2:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.features.get(position).getId());
                            break;
                        case 3:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.price.get(position).getId());
                            break;
                        case 4:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.camera.get(position).getId());
                            break;
                        case 5:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.screensize.get(position).getId());
                            break;
                        case 6:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.sims.get(position).getId());
                            break;
                        case 7:
                            staticData.selectedIds.set(selectedCategory,staticData.ad.storage.get(position).getId());
                            break;
                    }
                }
                else {
                    staticData.selectedOptions.set(selectedCategory,-1);
                    staticData.selectedIds.set(selectedCategory,"");
                    listOptions.setItemChecked(position,false);
                    currentSelected = -1;
                }
            }
        });

    }

    /**
     * Joins all eight saved ids, each followed by a dash, and keeps empty slots so position still
     * marks the category. Example: ids ["12","","","3","","","",""] give "12---3-----". Option 2
     * tells MobilesPage to send this string to the multiple-search service, and finishing keeps
     * this page off the back stack.
     */
    private void goMobilesActivity() {
        String ids="";
        for (String s : staticData.selectedIds) {
            ids+=s+"-";
        }
        staticData.searchQuery = ids;
        staticData.selectedMobilesOption=2;
        Intent mobilesPageIntent = new Intent(this, MobilesPage.class);
        startActivity(mobilesPageIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item applies the filters the same way as the Apply button.
        if (id == R.id.search) {
            goMobilesActivity();
        }

        return super.onOptionsItemSelected(item);
    }
}
