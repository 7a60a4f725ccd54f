/*
 * Builds one bottom-slider slide from the sliderbottom layout. The slide's description fills the
 * name text, and BaseSliderView's bindEventAndShow loads the picture into the image and wires the
 * slide's click.
 */
package com.alvoria.mobilepricespakistan.adaptersviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alvoria.mobilepricespakistan.R;

public class customSliderViewBottom extends BaseSliderView {

    public customSliderViewBottom(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.sliderbottom,null);
        ImageView target = (ImageView)v.findViewById(R.id.customSliderImageBottom);
        TextView name = (TextView) v.findViewById(R.id.customSliderNameBottom);

        // The description holds the article's name
        name.setText(this.getDescription());

        // A new view is inflated on each call, so every call returns a separately bound view.
        bindEventAndShow(v, target);
        return v;
    }
}
