/*
 * Binds official-post records into RecyclerView rows and forwards row taps to an optional
 * listener. Rows whose is_official equals 1 show a bundled header drawable and the official badge;
 * other rows show the record's avatar with the badge hidden. Each bind also sets the title and
 * description and an optional single image, which is hidden when none is given. The list is held
 * by reference, so callers must notify the adapter after setListBeans or after editing the list.
 */
package com.MiviRio.control.newBean.fragmentSocial.official;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SocialOfficialListAdapter extends RecyclerView.Adapter<SocialOfficialListAdapter.ViewHolder> {

    private ArrayList<SocialOfficialListBean.DataBean.ListBean> listBeans;
    /**
     * Stays null until setOnClickListener is called, and taps are ignored while it is null.
     */
    private OnClickListener onClickListener;

    public SocialOfficialListAdapter(ArrayList<SocialOfficialListBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * Replaces the reference only and issues no refresh.
     */
    public void setListBeans(ArrayList<SocialOfficialListBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public SocialOfficialListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_official_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialOfficialListAdapter.ViewHolder viewHolder, int i) {
        // Only the exact value 1 counts as official; every other value takes the avatar branch.
        if (listBeans.get(i).getIs_official() == 1) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(R.drawable.social_official_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.social_official_header);
            viewHolder.social_official_icon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the badge in this branch keeps a recycled official row from leaving it
            // visible on a normal row.
            viewHolder.social_official_icon.setVisibility(View.GONE);
            Glide.with(viewHolder.itemView.getContext())
                    .load(listBeans.get(i).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.social_official_header);
        }


        viewHolder.social_official_title.setText(listBeans.get(i).getTitle());
        viewHolder.social_official_text.setText(listBeans.get(i).getDesc());

        // The image view is shown only for a non-empty URL and set GONE otherwise, so the row
        // collapses instead of keeping an empty slot.
        if (listBeans.get(i).getImage() != null && listBeans.get(i).getImage().length() > 0) {
            viewHolder.social_official_image.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.itemView.getContext())
                    .load(listBeans.get(i).getImage())
                    .into(viewHolder.social_official_image);
        } else {
            viewHolder.social_official_image.setVisibility(View.GONE);
        }

        // The listener is read at tap time, not at bind time, so a listener set after binding
        // still gets taps on existing rows. The record and index passed are the ones captured when
        // this row was bound.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.OnClick(listBeans.get(i), i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView social_official_header;
        private TextView social_official_title;
        private TextView social_official_text;
        private ImageView social_official_image;
        private ImageView social_official_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            social_official_header = itemView.findViewById(R.id.social_official_header);
            social_official_title = itemView.findViewById(R.id.social_official_title);
            social_official_text = itemView.findViewById(R.id.social_official_text);
            social_official_image = itemView.findViewById(R.id.social_official_image);
            social_official_icon = itemView.findViewById(R.id.social_official_icon);
        }
    }

    /**
     * Can be called before or after the adapter is attached, because the click handler checks the
     * field on every tap.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback that receives the tapped record and the position it was bound at.
     */
    public interface OnClickListener {
        void OnClick(SocialOfficialListBean.DataBean.ListBean listBean, int position);
    }
}
