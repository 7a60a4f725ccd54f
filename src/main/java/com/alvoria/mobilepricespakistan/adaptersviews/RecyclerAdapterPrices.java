/*
 * RecyclerView adapter for a list of priced items. Each row shows the item's name, its price
 * prefixed with "Rs. " and a buy button. Only the button calls the listener, passing the row's
 * position and item, and that listener must be set with setOnListItemClickedListener first. The
 * list is the caller's own, so it is read live on each bind and count.
 */
package com.alvoria.mobilepricespakistan.adaptersviews;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvoria.mobilepricespakistan.R;
import com.alvoria.mobilepricespakistan.datastructures.Data;

import java.util.ArrayList;

public class RecyclerAdapterPrices extends RecyclerView.Adapter<RecyclerAdapterPrices.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewText, txtViewPrice;
        public Button btnViewBuy;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewText = (TextView) itemLayoutView.findViewById(R.id.listItemText);
            txtViewPrice = (TextView) itemLayoutView.findViewById(R.id.listItemPrice);
            btnViewBuy = (Button) itemLayoutView.findViewById(R.id.listItemButton);
        }
    }

    private ArrayList<Data> data;
    /**
     * Null until set, and the buy button calls it with no check.
     */
    OnListItemClickedListener listener;

    public RecyclerAdapterPrices(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlistprices, null);
        // create a new view
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtViewText.setText(data.get(position).getName());
        // The price is shown as stored text with "Rs. " in front, for example "Rs. 1000".
        viewHolder.txtViewPrice.setText("Rs. " + data.get(position).getPrice());
        // Replaced on each bind so that a recycled holder's button reports its current position.
        viewHolder.btnViewBuy.setOnClickListener(new View.OnClickListener() {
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
