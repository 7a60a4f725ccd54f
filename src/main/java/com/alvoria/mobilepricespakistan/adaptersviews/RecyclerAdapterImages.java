/*
 * RecyclerView adapter that shows one image per Data item in the caller's list. An item named
 * "vid" shows a bundled drawable, and every other item loads a remote image by its file name. A
 * tap on an image passes the position and item to the listener, which must be set with
 * setOnListItemClickedListener before any tap.
 */
package com.alvoria.mobilepricespakistan.adaptersviews;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvoria.mobilepricespakistan.R;
import com.alvoria.mobilepricespakistan.datastructures.Data;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapterImages extends RecyclerView.Adapter<RecyclerAdapterImages.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgViewIcon;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imgViewIcon = (ImageView) itemLayoutView.findViewById(R.id.listItemImage);
        }
    }

    /**
     * Holds the caller's list itself, not a copy. After the list changes, the adapter must be
     * notified so getItemCount and binding see the new contents.
     */
    private ArrayList<Data> data;
    RecyclerAdapterImages.OnListItemClickedListener listener;

    public RecyclerAdapterImages(ArrayList<Data> data) {
        this.data = data;
    }

    @Override
    public RecyclerAdapterImages.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlistimages, null);
        // create a new view
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Holders are recycled, so every bind replaces the click listener with one tied to this
        // position.
        viewHolder.imgViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.OnReply(position, data.get(position));
            }
        });
        // The name "vid" marks a video entry. It gets a local drawable in place of a downloaded
        // image.
        if (data.get(position).getName().equals("vid")) {
            Picasso.with(viewHolder.imgViewIcon.getContext()).load(R.drawable.vid)
            .placeholder(R.drawable.loading).into(viewHolder.imgViewIcon);
        }
        else {
            // Spaces in the file name become %20, so "a b.jpg" is requested as "a%20b.jpg".
            String img = ("http://www.phonestore.example/images/mobileImages/"+data.get(position).getImage()).replaceAll(" ", "%20");
            Picasso.with(viewHolder.imgViewIcon.getContext()).load(img)
            .placeholder(R.drawable.loading).into(viewHolder.imgViewIcon);
        }
    }

    public void setOnListItemClickedListener(final RecyclerAdapterImages.OnListItemClickedListener listener) {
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
