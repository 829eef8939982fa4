/*
 * Binds a list of like records into RecyclerView rows, one inflated layout_like_item per record.
 * The list passed to the constructor or to setListBeans is held by reference, so the caller must
 * notify the adapter after changing or replacing it. Each bind loads a circle-cropped avatar with
 * Glide, sets the nickname and time, shows the first of the comma-separated images and sets the
 * content text.
 */
package com.MiviRio.control.newBean.fragmentSocial.like;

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

public class SocialLikeListAdapter extends RecyclerView.Adapter<SocialLikeListAdapter.ViewHolder> {

    /**
     * getItemCount and every bind read this reference directly, so it must not be null while the
     * adapter is attached.
     */
    private ArrayList<LikeListBean.DataBean.ListBean> listBeans;

    public SocialLikeListAdapter(ArrayList<LikeListBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * Only swaps the reference and sends no notify, so the caller must trigger the refresh.
     */
    public void setListBeans(ArrayList<LikeListBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params from the item XML root are not applied;
        // RecyclerView gives the row default params when it adds it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_like_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null or empty avatar falls back to ic_launcher, still circle-cropped. Both branches
        // load something, so a recycled row never keeps the previous row's picture.
        if (listBeans.get(i).getAvatar() != null && !listBeans.get(i).getAvatar().equals("")) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(listBeans.get(i).getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.social_like_header);
        } else {
            Glide.with(viewHolder.itemView.getContext())
                    .load(R.drawable.ic_launcher)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.social_like_header);
        }

        viewHolder.social_like_name.setText(listBeans.get(i).getNickname());
        viewHolder.social_like_time.setText(listBeans.get(i).getCreate_time());

        // Images arrive as one comma-separated string and only the first entry is shown. For
        // example, "a.jpg,b.jpg" loads a.jpg. The view is hidden when the string is null or empty.
        String img = listBeans.get(i).getImages();
        if (img != null && img.length() > 0) {
            viewHolder.social_like_image.setVisibility(View.VISIBLE);
            String[] split = img.split(",");
            Glide.with(viewHolder.itemView.getContext())
                    .load(split[0])
                    .into(viewHolder.social_like_image);
        } else {
            viewHolder.social_like_image.setVisibility(View.GONE);
        }

        // Null or empty content is set to "" explicitly, so a recycled row does not keep earlier
        // text.
        if (listBeans.get(i).getContent() != null && listBeans.get(i).getContent().length() > 0) {
            viewHolder.social_like_text.setText(listBeans.get(i).getContent());
        } else {
            viewHolder.social_like_text.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Looks up the five child views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView social_like_header;
        private TextView social_like_name;
        private TextView social_like_time;
        private ImageView social_like_image;
        private TextView social_like_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            social_like_header = itemView.findViewById(R.id.social_like_header);
            social_like_name = itemView.findViewById(R.id.social_like_name);
            social_like_time = itemView.findViewById(R.id.social_like_time);
            social_like_image = itemView.findViewById(R.id.social_like_image);
            social_like_text = itemView.findViewById(R.id.social_like_text);
        }
    }
}
