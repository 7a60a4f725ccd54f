/*
 * Shows an order form for one phone model and sends the filled form to a web service. On creation
 * it reads the model from staticData.orderModel and the phone details from staticData.dd, sends an
 * analytics event, fills the header, and sets up three spinners and a hidden product field. As the
 * user types, afterTextChanged re-checks five fields and shows inline errors. The submit click
 * repeats the same checks, then also requires a payment method. Only then does
 * sendOrderPageWebServiceData post the form asynchronously, showing a blocking dialog until the
 * reply comes and closing the screen on success.
 */
package com.alvoria.mobilepricespakistan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

/**
 * One activity instance is the TextWatcher for all five input fields, so any edit re-runs
 * validation for every one of them.
 */
public class OrderPage extends AppCompatActivity implements TextWatcher {

    Toolbar toolbar;
    ProgressDialog progressBar;
    TextView orderTitle, orderPrice;
    ImageView orderMobile;
    EditText product, name, email, contact, city, address;
    Spinner codes, quantity, payMethod;
    Button submit;
    /**
     * Built once in onCreate and sent as the productname parameter, so the order always describes
     * the model shown when the screen opened.
     */
    String productTxt;
    Data orderModel;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderpage);

        // Obtain the shared Tracker instance.
        AnalyticsApp application = (AnalyticsApp) getApplication();
        // The cast requires the application class to be AnalyticsApp, or it throws
        // ClassCastException. The event sent just after reads staticData.orderModel, so that field
        // must already be set before this screen starts.
        mTracker = application.getDefaultTracker();
        // Set screen name.
        mTracker.setScreenName("OrderPage");

        // Send an event with the ordered model and its price.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("OrderPage")
                .setAction(staticData.orderModel.getName())
                .setLabel(staticData.orderModel.getPrice())
                .build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Order Phone");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tapping the toolbar's up arrow only closes this screen; nothing is submitted.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = new ProgressDialog(this);
        orderTitle = (TextView) findViewById(R.id.orderTxtTitle);
        orderPrice = (TextView) findViewById(R.id.orderTxtPrice);
        orderMobile = (ImageView) findViewById(R.id.orderImgMobile);

        name = (EditText) findViewById(R.id.orderETName);
        email = (EditText) findViewById(R.id.orderETEmail);
        contact = (EditText) findViewById(R.id.orderETContact);
        city = (EditText) findViewById(R.id.orderETCity);
        address = (EditText) findViewById(R.id.orderETFullAddress);
        product = (EditText) findViewById(R.id.orderETProduct);
        codes = (Spinner) findViewById(R.id.orderSCodes);
        quantity = (Spinner) findViewById(R.id.orderSQuantity);
        payMethod = (Spinner) findViewById(R.id.orderSPayMethod);
        submit = (Button) findViewById(R.id.orderBtnSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rules as afterTextChanged decide here. The email must match
                // Patterns.EMAIL_ADDRESS, the contact needs at least 6 characters and name, city
                // and address must be non-empty. For example, a contact of "12345" has only 5
                // characters, so it fails and shows the generic toast.
                if (isValidEmail(email.getText().toString()) &&
                    (contact.getText().toString().length() >= 6) &&
                    !name.getText().toString().isEmpty() &&
                    !city.getText().toString().isEmpty() &&
                    !address.getText().toString().isEmpty())
                {
                    // The first entry of itemsPayMethod is a prompt, not a method, and is detected
                    // by its exact text. Renaming it there means changing this string too.
                    if(payMethod.getSelectedItem().toString().equals("Select Payment Method")) {
                         Toast.makeText(OrderPage.this, "Please Choose Payment Method.", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendOrderPageWebServiceData();
                    }
                }
                else {
                    Toast.makeText(OrderPage.this, "Please Fill All Required Fields.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Inline errors appear only after the first edit to any watched field, and that edit flags
        // every other empty or invalid field at once.
        name.addTextChangedListener(this);
        email.addTextChangedListener(this);
        contact.addTextChangedListener(this);
        city.addTextChangedListener(this);
        address.addTextChangedListener(this);

        //Spinner Codes
        String[] itemsCodes = {"0300","0301","0302","0303","0304","0305","0306","0307","0308","0309","0311","0312","0313","0314","0315","0321","0322","0323","0324","0325","0331","0332","0333","0334","0335","0336","0341","0342","0343","0344","0345","0346","0347","0355","0581"};
        // The selected entry is joined to the typed number with a hyphen when sending. For
        // example, "0300" with "1234567" becomes "0300-1234567".
        ArrayAdapter<String> adapterCodes = new ArrayAdapter<String>(this, R.layout.spinner_layout, itemsCodes);
        codes.setAdapter(adapterCodes);
        //Spinner Quantity
        String[] itemsQuantity = {"Qty(1)","2","3","4","5","6","7","8","9","10"};
        // "Qty(1)" is both the label and the value 1. sendOrderPageWebServiceData turns that exact
        // text into "1" and sends the other entries as they are.
        ArrayAdapter<String> adapterQuantity = new ArrayAdapter<String>(this, R.layout.spinner_layout, itemsQuantity);
        quantity.setAdapter(adapterQuantity);
        //Spinner PayMethod
        String[] itemsPayMethod = {"Select Payment Method","Cash on Delivery","Bank Transfer","Easy Paisa","UBL Omni","Western Union"};
        ArrayAdapter<String> adapterPayMethod = new ArrayAdapter<String>(this, R.layout.spinner_layout, itemsPayMethod);
        payMethod.setAdapter(adapterPayMethod);

        orderModel = staticData.orderModel;
        // For example, a detail name "A", a model name "B" and a price "1000" give "Buy A, Model:
        // B, Price: 1000".
        productTxt = "Buy " + staticData.dd.getName() + ", Model: " + orderModel.getName() + ", Price: " + orderModel.getPrice();

        orderTitle.setText(orderModel.getName());
        orderPrice.setText("Rs. " + orderModel.getPrice());
        // Only the first image of the detail is used. Spaces are replaced with %20 so that file
        // names with spaces form a valid URL, for example "a b.jpg" becomes "a%20b.jpg". When
        // imagelist is empty, img is null.
        String img = staticData.dd.imagelist.isEmpty() ? null : ("http://www.phonestore.example/images/mobileImages/"+staticData.dd.imagelist.get(0).getImage()).replaceAll(" ", "%20");
        Picasso.with(this).load(img).placeholder(R.drawable.loading).into(orderMobile);

        product.setText(productTxt);
        // The field holds productTxt but stays hidden. The request reads productTxt directly, not
        // this field.
        product.setVisibility(View.GONE);
    }

    /**
     * Collects the current form values into request parameters and posts them without blocking the
     * UI. Both callbacks dismiss the progress dialog.
     */
    private void sendOrderPageWebServiceData() {
        progressBar = new ProgressDialog(this);
        // yaha per progress dialog show karwanay hn
        progressBar.setMessage("Please wait...");
        // The dialog can't be cancelled, so the user can't dismiss it and submit again while a
        // request is still pending.
        progressBar.setCancelable(false);
        progressBar.show();

        RequestParams params = new RequestParams();
        params.put("name", name.getText().toString());
        params.put("email", email.getText().toString());
        params.put("contactnumber",codes.getSelectedItem().toString() + "-" + contact.getText().toString());
        // These parameter keys must match what the endpoint reads. Renaming any of them changes
        // the request the server receives.
        params.put("adress", address.getText().toString());
        params.put("city", city.getText().toString());
        params.put("productname", productTxt);
        params.put("paymentmethod", payMethod.getSelectedItem().toString());
        if(quantity.getSelectedItem().toString().equals("Qty(1)")) {
            params.put("qty", "1");
        }
        else {
            params.put("qty", quantity.getSelectedItem().toString());
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // RequestParams are sent as a form-encoded POST body.
        client.post("http://api.phonestore.example/API/Mobiles/Mobile.asmx/SentOrder", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The response body is not inspected. Any reply the library treats as success
                // counts as a placed order.
                Toast.makeText(OrderPage.this, "Order Successfully Placed!", Toast.LENGTH_LONG).show();
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                // Closes the form only after a success. On failure the screen stays open so the
                // user can retry with the same input.
                OrderPage.this.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                if (progressBar != null) {
                    progressBar.dismiss();
                }

                // When Http response code is '404'
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(), "Requested resource not found: " + response, Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end: " + response, Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Ignores which field changed and re-checks all five, setting an error text or clearing it
     * with null. That way a fixed field loses its error on the next edit anywhere.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!isValidEmail(email.getText().toString())) {
            email.setError("Invalid Email");
        }
        else{
            email.setError(null);
        }

        if (contact.getText().toString().length() < 6) {
            contact.setError("Invalid Number");
        }
        else{
            contact.setError(null);
        }

        if (name.getText().toString().isEmpty()) {
            name.setError("Empty");
        }
        else{
            name.setError(null);
        }

        if (city.getText().toString().isEmpty()) {
            city.setError("Empty");
        }
        else{
            city.setError(null);
        }

        if (address.getText().toString().isEmpty()) {
            address.setError("Empty");
        }
        else{
            address.setError(null);
        }
    }

    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
