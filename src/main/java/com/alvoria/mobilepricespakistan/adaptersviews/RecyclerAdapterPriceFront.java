/*
 * RecyclerView adapter that turns a list of prices into range rows. Each row shows the previous
 * item's price as its lower bound and its own price as its upper bound, and the first row starts
 * at "0". For prices "5000" and "10000", the rows read 0 to 5000 and 5000 to 10000. Rows alternate
 * between two color schemes by position, and a tap anywhere on a row passes its position and item
 * to the listener.
 */
package com.alvoria.mobilepricespakistan.adaptersviews;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvoria.mobilepricespakistan.R;
import com.alvoria.mobilepricespakistan.datastructures.Data;

import java.util.ArrayList;

public class RecyclerAdapterPriceFront extends RecyclerView.Adapter<RecyclerAdapterPriceFront.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlPriceF;
        public TextView PriceFFrom, PriceFTo;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            rlPriceF = (RelativeLayout) itemLayoutView.findViewById(R.id.listItemLayoutPriceF);
            PriceFFrom = (TextView) itemLayoutView.findViewById(R.id.listItemPriceFFrom);
            PriceFTo = (TextView) itemLayoutView.findViewById(R.id.listItemPriceFTo);
        }
    }

    /**
     * Held by reference. Rows are only correct as bands if the caller orders the prices.
     */
    private ArrayList<Data> data;
    OnListItemClickedListener listener;

    public RecyclerAdapterPriceFront(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlistpricefront, null);
        // create a new view
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The low bit decides parity. Even positions get the light background with dark text, odd
        // ones the darker background with white text. All three colors are set on every bind,
        // because a recycled holder keeps the colors of its previous row.
        if((position & 1) == 0) {
            viewHolder.rlPriceF.setBackgroundColor(Color.parseColor("#cce8f4"));
            viewHolder.PriceFFrom.setTextColor(Color.parseColor("#434343"));
            viewHolder.PriceFTo.setTextColor(Color.parseColor("#434343"));
        }
        else {
            viewHolder.rlPriceF.setBackgroundColor(Color.parseColor("#83c2e4"));
            viewHolder.PriceFFrom.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.PriceFTo.setTextColor(Color.parseColor("#FFFFFF"));
        }
        
        // Row 0 has no earlier item, so its lower bound is the literal "0". Every later row reads
        // position-1, which is always in range there.
        if(position == 0) {
            viewHolder.PriceFFrom.setText("0");
        }
        else {
            viewHolder.PriceFFrom.setText(data.get(position-1).getPrice());
        }
        viewHolder.PriceFTo.setText(data.get(position).getPrice());
        // The listener is on the whole row layout, not just the text, and is replaced on each
        // bind.
        viewHolder.rlPriceF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.OnReply(position, data.get(position));
            }
        });
    }

    public void setOnListItemClickedListener(final OnListItemClickedListener listener) {
        this.listener = listener;
    }

    public interface OnListItemClickedListener {
        void OnReply(int position, Data data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
