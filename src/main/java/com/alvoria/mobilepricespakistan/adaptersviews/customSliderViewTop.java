/*
 * Builds one page of the top image slider. The page's description is used as an id to look up
 * name, price and extra text in staticData.ad.slider. The inflated view and its image target then
 * go to the base class's bindEventAndShow.
 */
package com.alvoria.mobilepricespakistan.adaptersviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alvoria.mobilepricespakistan.R;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.alvoria.mobilepricespakistan.staticData;

public class customSliderViewTop extends BaseSliderView {

    public customSliderViewTop(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.slidertop,null);
        ImageView target = (ImageView)v.findViewById(R.id.customSliderImageTop);
        TextView name = (TextView) v.findViewById(R.id.customSliderNameTop);
        TextView price = (TextView) v.findViewById(R.id.customSliderPriceTop);
        TextView extra = (TextView) v.findViewById(R.id.customSliderExtraTop);

        // The description holds the id of the slider item to show
        String tempId = this.getDescription();
        // The empty defaults mean an id with no match shows blank text, not an error.
        String tempName = "";
        String tempPrice = "";
        String tempExtra = "";
        // Scans the whole list with no early exit, so if ids repeat, the last match decides the
        // text.
        for(Data d : staticData.ad.slider) {
            if(tempId.equals(d.getId())) {
                tempName = d.getName();
                // The price gets the same "Rs. " prefix as the list adapters.
                tempPrice = "Rs. " + d.getPrice();
                tempExtra = d.getExtra();
            }
        }
        name.setText(tempName);
        price.setText(tempPrice);
        extra.setText(tempExtra);

        // Must run before returning so the base class can fill the image target for this page.
        bindEventAndShow(v, target);
        return v;
    }
}
