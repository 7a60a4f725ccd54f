/*
 * Binds a list of Data items to rows. Each row shows the item's name and a picture that Picasso
 * fetches from a fixed image folder, and a tap on the picture goes to the listener set through
 * setOnListItemClickedListener. The adapter keeps the caller's list rather than a copy, and the
 * count always equals that list's current size.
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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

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
    OnListItemClickedListener listener;

    public RecyclerAdapter(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist, null);
        // create a new view
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtViewTitle.setText(data.get(position).getName());
        viewHolder.imgViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position is fixed when the row is bound, but the item is read from the list
                // at tap time. The listener field is also read then, so it must be set before any
                // tap.
                listener.OnReply(position, data.get(position));
            }
        });
        // Only spaces are encoded: an image named "a b.png" is requested as "a%20b.png", and every
        // other character is left as it is.
        String img = ("http://www.phoneprices.example/images/mobile_images/"+data.get(position).getImage()).replaceAll(" ", "%20");
        Picasso.with(viewHolder.imgViewIcon.getContext()).load(img)
        .placeholder(R.drawable.loading).into(viewHolder.imgViewIcon);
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
