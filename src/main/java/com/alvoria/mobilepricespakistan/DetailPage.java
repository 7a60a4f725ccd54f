/*
 * Shows one phone's details. onCreate wires the toolbar, share actions and web-view triggers, then
 * fetches the phone whose id is in staticData.selectedPhone. A successful response is stored in
 * staticData.dd, and a video link is appended to its image list as a marker item.
 * populateDetailData then fills the name, price and main image, logs an analytics event and builds
 * four recycler lists. Clicks on those lists set staticData fields before opening WebViewPage or
 * OrderPage, or reload this page for a similar phone, while a failed or unparseable response shows
 * a toast and closes the activity.
 */
package com.alvoria.mobilepricespakistan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterImages;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterMobiles;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterPrices;
import com.alvoria.mobilepricespakistan.adaptersviews.RecyclerAdapterSP;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.alvoria.mobilepricespakistan.datastructures.DetailData;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

public class DetailPage extends AppCompatActivity {

    Toolbar toolbar;
    ProgressDialog progressBar;

    TextView detailTxtName,detailTxtPrice,shareTxt;
    ImageView detailImgBig,shareImg;

    ScrollView detailScroll;
    Button detailBtnFullSpecs;
    RecyclerView detailImgList,detailSPointGrid,detailSimilarMobileList,detailPriceList;
    RecyclerAdapterImages detailImgAdapter;
    RecyclerAdapterSP detailSPointAdapter;
    RecyclerAdapterMobiles detailSimilarMobilesAdapter;
    RecyclerAdapterPrices detailPriceAdapter;

    /**
     * Analytics tracker taken from the application object, which must be an AnalyticsApp or the
     * cast in onCreate fails.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailpage);

        AnalyticsApp application = (AnalyticsApp) getApplication();
        mTracker = application.getDefaultTracker();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Mobile Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = new ProgressDialog(this);

        detailTxtName = (TextView) findViewById(R.id.detailTxtName);
        detailTxtPrice = (TextView) findViewById(R.id.detailTxtPrice);
        detailImgBig = (ImageView) findViewById(R.id.detailImgBig);
        detailScroll = (ScrollView) findViewById(R.id.detailScroll);
        detailBtnFullSpecs = (Button) findViewById(R.id.detailBtnFullSpecs);
        shareImg = (ImageView) findViewById(R.id.shareImg);
        shareTxt = (TextView) findViewById(R.id.shareTxt);


        detailImgBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses what WebViewPage shows before it starts: 1 here for the main image, 2
                // for full specs, and 3 for a video from the image list. staticData.webViewData
                // holds the current image URL or video link.
                staticData.selectedWebView = 1;
                goWebViewActivity();
            }
        });

        detailBtnFullSpecs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                staticData.selectedWebView = 2;
                goWebViewActivity();
            }
        });

        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIntent();
            }
        });
        shareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIntent();
            }
        });


        // Runs after every view and listener is set up, because the asynchronous callback fills
        // these views.
        getDetailPageWebServiceData();
    }


    private void shareIntent(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MobilePrices");
        // Built from staticData.dd at click time, so it uses the most recently loaded phone; with
        // name X and price 25,000 the text reads "Buy X  At exciting Price, Only Rs. 25,000. ..."
        String shareMessage = "Buy " + staticData.dd.getName() + "  At exciting Price, Only Rs. " + staticData.dd.getPrice() + ". Visit Following Link to Purchase: " + staticData.dd.getLink();

        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    private void goWebViewActivity(){
        Intent webViewIntent = new Intent(this,WebViewPage.class);
        startActivity(webViewIntent);
    }

    private void populateDetailData(){
        detailTxtName.setText(staticData.dd.getName());
        detailTxtPrice.setText("Rs. " + staticData.dd.getPrice());

        // A phone with no pictures shows the placeholder.
        String imageUrl = null;
        if (!staticData.dd.imagelist.isEmpty()) {
            imageUrl = "http://www.shop.example/images/mobileImages/" + staticData.dd.imagelist.get(0).getName();
            imageUrl = imageUrl.replaceAll(" ","%20");
        }
        // Stored so a tap on the big image opens the same picture that is displayed; it stays null
        // when there are no images.
        staticData.webViewData = imageUrl;

        Picasso.with(this).load(imageUrl).placeholder(R.drawable.loading).into(detailImgBig);

        // Send an analytics event for the viewed mobile.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("DetailPage")
                .setAction(staticData.dd.getName())
                .setLabel(staticData.dd.getPrice())
                .build());

        // Called only after staticData.dd is loaded, since every adapter is built from its lists.
        populateListAdapters();
    }

    private void populateListAdapters(){

        detailImgList = (RecyclerView) findViewById(R.id.detailImgList);
        detailImgAdapter = new RecyclerAdapterImages(staticData.dd.imagelist);
        detailImgAdapter.setOnListItemClickedListener(new RecyclerAdapterImages.OnListItemClickedListener() {
            @Override
            public void OnReply(int position,Data dataObject) {

                // The marker item appended for a video in the response handler is recognised by
                // the name "vid", and its image field holds the video link rather than an image
                // file name.
                if(dataObject.getName().equals("vid")){
                    staticData.selectedWebView = 3;
                    staticData.webViewData = dataObject.getImage();
                    goWebViewActivity();
                }else{
                    String imageUrl = "http://www.shop.example/images/mobileImages/" + dataObject.getName();
                    imageUrl = imageUrl.replaceAll(" ","%20");
                    // Tapping a thumbnail swaps it into the big image and updates webViewData so
                    // that a tap on the big image follows the selection.
                    staticData.webViewData = imageUrl;
                    Picasso.with(DetailPage.this).load(imageUrl).placeholder(R.drawable.loading).into(detailImgBig);
                }
            }
        });
        detailImgList.setAdapter(detailImgAdapter);
        detailImgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        detailSPointGrid = (RecyclerView) findViewById(R.id.detailSPointGrid);
        detailSPointAdapter = new RecyclerAdapterSP(staticData.dd.sellingpoint);
        detailSPointGrid.setAdapter(detailSPointAdapter);
        // Four columns per row, which the height table below relies on.
        detailSPointGrid.setLayoutManager(new GridLayoutManager(this, 4));

        LinearLayout.LayoutParams grid = (LinearLayout.LayoutParams) detailSPointGrid.getLayoutParams();
        final float scale = getResources().getDisplayMetrics().density;

        // Sets the grid tall enough to show every row without scrolling, at 110 dp per row of
        // four: 6 selling points need 2 rows, or 220 dp, which is 440 px at density 2.0. Zero
        // items still reserve one row, and more than 16 items match no case and keep the height
        // from the layout.
        switch (staticData.dd.sellingpoint.size()){

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                grid.height = (int) (110 * scale);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                grid.height = (int) (220 * scale);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                grid.height = (int) (330 * scale);
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                grid.height = (int) (440 * scale);
                break;
        }
        detailSPointGrid.setLayoutParams(grid);


        detailSimilarMobileList = (RecyclerView) findViewById(R.id.detailSimilarMobileList);
        detailSimilarMobilesAdapter = new RecyclerAdapterMobiles(staticData.dd.relatedmobile);
        detailSimilarMobilesAdapter.setOnListItemClickedListener(new RecyclerAdapterMobiles.OnListItemClickedListener() {
            @Override
            public void OnReply(int position,Data dataObject) {
                // Reuses this activity for the similar phone: the new id is stored, the page
                // scrolls to the top, and a fresh request rebuilds every view and adapter from the
                // new response.
                staticData.selectedPhone = dataObject.getId();
                detailScroll.smoothScrollTo(0, 0);
                getDetailPageWebServiceData();
            }
        });
        detailSimilarMobileList.setAdapter(detailSimilarMobilesAdapter);
        detailSimilarMobileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        detailPriceList = (RecyclerView) findViewById(R.id.detailPriceList);
        detailPriceAdapter = new RecyclerAdapterPrices(staticData.dd.pricelist);
        detailPriceAdapter.setOnListItemClickedListener(new RecyclerAdapterPrices.OnListItemClickedListener() {
            @Override
            public void OnReply(int position,Data dataObject) {

                // A price of exactly "N/A" cannot be ordered; any other value stores the whole row
                // in staticData.orderModel before OrderPage starts.
                if(!dataObject.getPrice().equals("N/A")){
                    staticData.orderModel = dataObject;
                    goOrderPage();
                }else{
                    Toast.makeText(DetailPage.this, "Error: Price Not Available.", Toast.LENGTH_LONG).show();
                }

            }
        });
        detailPriceList.setAdapter(detailPriceAdapter);
        detailPriceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        LinearLayout.LayoutParams price = (LinearLayout.LayoutParams) detailPriceList.getLayoutParams();
        // Sizes the price list at 70 dp per row so it shows fully inside the outer scroll view: 3
        // prices at density 1.5 give 315 px, and an empty list gets height 0. The cast truncates
        // any fraction.
        price.height = (int) (70 * scale * staticData.dd.pricelist.size());
        detailPriceList.setLayoutParams(price);

    }

    private void goOrderPage(){
        Intent orderPageIntent = new Intent(this,OrderPage.class);
        startActivity(orderPageIntent);
    }

    private void getDetailPageWebServiceData() {

        // Each call, including reloads for a similar phone, makes a new dialog and keeps it in the
        // field so the callbacks dismiss the current one.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();

        String basicURL = "http://api.shop.example/API/Mobiles/Mobile.asmx/GetMobileData";

        // Add your data
        RequestParams reqParam = new RequestParams();
        // selectedPhone is read at call time, so a similar-phone click changes it just before
        // calling this method.
        reqParam.put("id", staticData.selectedPhone);

        // Create AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(basicURL, reqParam, new TextHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Gson gson = new Gson();
                // An empty or malformed body is shown as a failure.
                DetailData parsed;
                try {
                    // Gson returns null for an empty body and throws JsonSyntaxException for
                    // malformed JSON, so both paths reach the null check below.
                    parsed = gson.fromJson(responseString, DetailData.class);
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                if (parsed == null) {
                    // Reuses the failure path with the actual status, so a 200 response with a bad
                    // body shows the generic toast and closes the page.
                    onFailure(statusCode, headers, responseString, null);
                    return;
                }
                staticData.dd = parsed;
                // Only a link starting with "http:" becomes a marker item named "vid", placed
                // after the images in the same list; other values add nothing.
                if(staticData.dd.getVideo().startsWith("http:")){
                    Data video = new Data();
                    video.name="vid";
                    video.image = staticData.dd.getVideo();
                    staticData.dd.imagelist.add(video);
                }
                // Must follow the video step, because populateListAdapters builds the image
                // adapter from this same list.
                populateDetailData();

                if(progressBar!=null)
                    progressBar.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if(progressBar!=null)
                    progressBar.dismiss();

                if(statusCode == 404){
                    Toast.makeText(getApplicationContext(), "Requested resource not found: "+ responseString, Toast.LENGTH_LONG).show();
                }
                else if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end: "+ responseString, Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }

                // Any failure closes the page, even after a similar-phone reload when earlier data
                // is still on screen.
                finish();
            }
        });
    }

}
