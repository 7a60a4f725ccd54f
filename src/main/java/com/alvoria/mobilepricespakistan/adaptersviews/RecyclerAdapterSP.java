/*
 * Binds rows the same way as RecyclerAdapter, but with the itemlistsp layout, another image folder
 * and no click handling. Each row shows the item's name and its picture, which Picasso fetches
 * while the loading drawable is shown.
 */
package com.alvoria.mobilepricespakistan.adaptersviews;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvoria.mobilepricespakistan.R;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapterSP extends RecyclerView.Adapter<RecyclerAdapterSP.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewIcon;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = (TextView) itemLayoutView.findViewById(R.id.listItemText);
            imgViewIcon = (ImageView) itemLayoutView.findViewById(R.id.listItemImage);
        }
    }

    private ArrayList<Data> data;

    public RecyclerAdapterSP(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlistsp, null);
        // create a new view
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtViewTitle.setText(data.get(position).getName());
        // Spaces in the file name become %20 and nothing else is encoded, so "a b.png" is
        // requested as "a%20b.png".
        String img = ("http://www.shop.example/images/mobileImages/"+data.get(position).getImage()).replaceAll(" ", "%20");
        // Picasso ties the request to the ImageView, so a recycled row that is bound again drops
        // its earlier load instead of showing the old picture.
        Picasso.with(viewHolder.imgViewIcon.getContext()).load(img)
        .placeholder(R.drawable.loading).into(viewHolder.imgViewIcon);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
