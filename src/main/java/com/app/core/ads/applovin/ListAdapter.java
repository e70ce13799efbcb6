/*
 * A RecyclerView adapter that builds each cell in code as a centred TextView and fills it with an
 * AdItem's title. Each holder makes itself its view's click listener. A tap then goes to the
 * listener set through setClickListener, with the holder's current adapter position. With no
 * listener set, taps do nothing.
 */
package com.app.core.ads.applovin;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.promo.AdItem;

/** The horizontal promo list: one text cell per promoted app; a tap reports its position. */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<AdItem> items;
    private OnItemClickListener clickListener;

    public ListAdapter(Context context, List<AdItem> items) {
        this.context = context;
        // The list is kept by reference, so changes made to it reach the screen only after the
        // RecyclerView is told through the adapter's notify calls.
        this.items = items;
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The cell is as wide as its text and as tall as the list, so cells sit side by side in
        // one row.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;

        ItemHolder(TextView view) {
            super(view);
            title = view;
            // Each holder listens on its own view, so the click always maps to the item the holder
            // is bound to when the tap happens.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item was
            // removed or its layout is pending; that value is passed on unchanged.
            if (clickListener != null)
                clickListener.onItemClick(view, getBindingAdapterPosition());
        }
    }
}
