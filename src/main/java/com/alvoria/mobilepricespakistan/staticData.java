/*
 * Static fields shared across the whole process, used to hand data from one screen to the next.
 * For example, OrderPage reads orderModel and dd. The four data holders and two lists start out
 * empty, and the other fields stay null or 0 until a screen assigns them.
 */
package com.alvoria.mobilepricespakistan;

import com.alvoria.mobilepricespakistan.datastructures.AllData;
import com.alvoria.mobilepricespakistan.datastructures.ArticleData;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.alvoria.mobilepricespakistan.datastructures.DetailData;
import com.alvoria.mobilepricespakistan.datastructures.MobilesData;

import java.util.ArrayList;

public class staticData {
    public static AllData ad = new AllData();
    public static DetailData dd = new DetailData();
    public static MobilesData md = new MobilesData();
    public static ArticleData atd = new ArticleData();
    public static String selectedPhone, selectedGroup, selectedArticle;
    public static ArrayList<String> selectedIds = new ArrayList<String>();
    public static ArrayList<Integer> selectedOptions = new ArrayList<Integer>();
    public static int selectedMobilesOption;
    public static String selectedId;
    public static String searchQuery;
    /**
     * OrderPage reads this in onCreate, so it must be assigned before that screen is opened.
     */
    public static Data orderModel;
    public static int selectedWebView;
    public static String webViewData;
}
