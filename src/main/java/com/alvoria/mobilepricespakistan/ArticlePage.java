/*
 * Shows one article. onCreate binds the toolbar and views, then requests the article whose id is
 * in staticData.selectedArticle from the web service. A modal progress dialog stays up until the
 * asynchronous response arrives. A parsed response is stored in staticData.atd, and
 * populateArticleData copies it into the image, title, date and detail views. An error status or
 * an unparseable body dismisses the dialog and shows a toast.
 */
package com.alvoria.mobilepricespakistan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvoria.mobilepricespakistan.datastructures.ArticleData;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

public class ArticlePage extends AppCompatActivity {

    Toolbar toolbar;
    ProgressDialog progressBar;

    ImageView img;
    TextView title,date,detail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.articlepage);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Article Review");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow closes this activity rather than navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = new ProgressDialog(this);
        img = (ImageView) findViewById(R.id.articleImage);
        title = (TextView) findViewById(R.id.articleTitle);
        date = (TextView) findViewById(R.id.articleDate);
        detail = (TextView) findViewById(R.id.articleDetail);

        // Called last so every view field is bound before the asynchronous callback can use them.
        getArticlePageWebServiceData();

    }

    private void populateArticleData(){
        String imageUrl = "http://www.shop.example/images/article_Detail_imgs/"+ staticData.atd.getImage();
        // Only spaces are percent-encoded, so an image name like "new phone.jpg" becomes
        // "new%20phone.jpg" in the request path.
        imageUrl = imageUrl.replaceAll(" ","%20");
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.loading).into(img);

        title.setText(staticData.atd.getName());
        date.setText(staticData.atd.getDate());
        // The detail text arrives as HTML, so Html.fromHtml turns its tags into styled text
        // instead of showing them literally.
        detail.setText(Html.fromHtml(staticData.atd.getDetail()));


    }

    private void getArticlePageWebServiceData() {

        // A new dialog replaces the one made in onCreate, so the dismiss calls in the callbacks
        // act on this one.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.show();

        String basicURL = "http://api.shop.example/API/Mobiles/Mobile.asmx/GetArticlebyID";

        // Add your data
        RequestParams reqParam = new RequestParams();
        // The stored id is a string, and Integer.parseInt throws NumberFormatException if it is
        // not a decimal integer, before any request is sent.
        reqParam.put("id",Integer.parseInt(staticData.selectedArticle));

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
                ArticleData parsed;
                try {
                    // Gson returns null for an empty body and throws JsonSyntaxException for
                    // malformed JSON, so both cases reach the null check below.
                    parsed = gson.fromJson(responseString, ArticleData.class);
                } catch (JsonSyntaxException e) {
                    parsed = null;
                }
                if (parsed == null) {
                    // The failure handler is reused with the real status code, so a 200 response
                    // with a bad body falls through to the generic error toast.
                    onFailure(statusCode, headers, responseString, null);
                    return;
                }
                staticData.atd = parsed;

                // populateArticleData reads staticData.atd, so the assignment above must come
                // first.
                populateArticleData();

                if(progressBar!=null)
                    progressBar.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if(progressBar!=null)
                    progressBar.dismiss();

                // Only 404 and 500 get specific messages that echo the response body; every other
                // code shows the connectivity hint.
                if(statusCode == 404){
                    Toast.makeText(getApplicationContext(), "Requested resource not found: "+ responseString, Toast.LENGTH_LONG).show();
                }
                else if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end: "+ responseString, Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

}
