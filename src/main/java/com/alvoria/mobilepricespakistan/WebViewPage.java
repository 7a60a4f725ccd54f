/*
 * Shows one of three views of the phone that DetailPage stored in staticData, chosen by
 * staticData.selectedWebView: value 2 builds an HTML specs page from staticData.dd, and any other
 * value loads the URL in staticData.webViewData. All input comes through that shared static state,
 * so DetailPage must set it before starting this page.
 */
package com.alvoria.mobilepricespakistan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alvoria.mobilepricespakistan.datastructures.DetailData;

/**
 * Shows what DetailPage picked in staticData.selectedWebView: 1 the big picture and 3 the video,
 * both at staticData.webViewData, or 2 the phone's full specs from staticData.dd.
 */
public class WebViewPage extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewpage);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // staticData.dd must be set in every mode, not only for specs, because the title always
        // reads it.
        toolbar.setTitle(staticData.dd.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow only ends this page, returning to the page below it.
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        if (staticData.selectedWebView == 2) {
            webView.loadDataWithBaseURL(null, fullSpecs(staticData.dd), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(staticData.webViewData);
        }
    }

    /**
     * Builds a heading and a two-column table, escaping the name and each value but not the fixed
     * labels; a price of 89999 becomes the cell "Rs. 89999".
     */
    private String fullSpecs(DetailData dd) {
        String[][] rows = {{"Price", "Rs. " + dd.getPrice()}, {"Screen", dd.getScreen()}, {"RAM", dd.getRam()},
                {"CPU", dd.getCpu()}, {"Camera", dd.getCamera()}, {"Sims", dd.getSims()}, {"Specials", dd.getSpecials()}};
        String html = "<h3>" + TextUtils.htmlEncode(dd.getName()) + "</h3><table>";
        for (String[] row : rows) {
            html += "<tr><th>" + row[0] + "</th><td>" + TextUtils.htmlEncode(row[1]) + "</td></tr>";
        }
        // The detail text comes from the server as HTML.
        return html + "</table>" + dd.getDetail();
    }
}
