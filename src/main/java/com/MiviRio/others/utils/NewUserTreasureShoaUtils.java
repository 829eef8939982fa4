/*
 * Places reward markers on an AMap, picking one of three inflated layouts per reward and turning
 * the filled-in view into a bitmap icon. initMyOverlayTreasure first clears the markers and
 * bitmaps from the previous call, then routes each reward through insertMarker to the buoy,
 * not-received or received builder. Each builder starts an asynchronous Glide load, snapshots the
 * view at once to add the marker, and lets the load callback call redraw to snapshot again once
 * the image is in place. The two HashMaps shared by the builders and clearData hold what a later
 * refresh must remove. loadToBitmap is a separate path that adds a received marker after Universal
 * Image Loader fetches an image.
 */
package com.MiviRio.others.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.RewardDataBean;
import com.MiviRio.utils.CircleImageView;
import com.MiviRio.utils.DatesUtils;
import com.MiviRio.utils.GPSUtil;
import com.MiviRio.utils.PriceUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Draws reward markers on an AMap. Each marker and the bitmap its first icon was built from are
 * kept under the reward_item_id, so the next refresh can remove and recycle them.
 */
public class NewUserTreasureShoaUtils {


    AMap mAMap;
    /**
     * Target size for loadToBitmap, created as 100 by 100 on first use and reused afterwards.
     */
    ImageSize mImageSize;
    private Context mActivity;
    HashMap<String, Marker> mMarkermap = new HashMap<String, Marker>();
    HashMap<String, Bitmap> mBitmapDescriptormap = new HashMap<>();
    private List<RewardDataBean> oldList;
    private List<RewardDataBean> newList;


    public NewUserTreasureShoaUtils(Context activity, AMap aMap) {
        mActivity = activity;
        mAMap = aMap;
        this.oldList = new ArrayList<>();
        this.newList = new ArrayList<>();
    }

    /**
     * clearData runs before the null or empty check, so passing an empty list removes every
     * tracked marker. An exception thrown while building one marker ends the loop, leaves the
     * rewards after it without markers, and is discarded without logging.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void initMyOverlayTreasure(List<RewardDataBean> rewards) {
        try {
            clearData();
            if (rewards == null || rewards.size() == 0) {
                return;
            } else {
                for (int i = 0; i < rewards.size(); i++) {
                    insertMarker(rewards.get(i));
                }
            }
        } catch (Exception e) {

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void insertMarker(RewardDataBean rewardBean) {
        // Type and is_receive are compared through their string forms; type 4 always yields a buoy
        // whatever is_receive holds, and for other types is_receive 0 yields the not-received
        // marker and any other value the received one.
        if (("" + rewardBean.getType()).equals("4")) { //浮标
            addMarkerBuoy(rewardBean);
        } else {
            if (("" + rewardBean.getIs_receive()).equals("0")) { //未被抢
                addMarkerNotReceived(rewardBean);
            } else {
                addMarkerReceived(rewardBean);
            }
        }
    }

    /**
     * Only forgets the entries. Markers stay on the map and bitmaps are not recycled, and
     * clearData can no longer reach them afterwards.
     */
    public void clearMap() {
        mMarkermap.clear();
    }

    /**
     * 清除宝藏旧数据
     */
    private void clearData() {

        // Both maps are filled together under the same key, so checking only mMarkermap also
        // decides whether the bitmaps are visited.
        if (mMarkermap.size() > 0) {
            Iterator<Map.Entry<String, Marker>> iter = mMarkermap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Marker> entry = iter.next();
                Marker mMarker = entry.getValue();
                if (null != mMarker) {
                    mMarker.remove();
                }
            }
            Iterator<Map.Entry<String, Bitmap>> BitmapDescriptoriter = mBitmapDescriptormap.entrySet().iterator();
            while (BitmapDescriptoriter.hasNext()) {
                Bitmap mBitmapDescriptor = BitmapDescriptoriter.next().getValue();
                if (null != mBitmapDescriptor) {

                    // Markers have already been removed from the map before their source bitmaps
                    // are recycled here.
                    mBitmapDescriptor.recycle();
                }
            }
            mBitmapDescriptormap.clear();
            mMarkermap.clear();
        }
        // Runs on every call, even when nothing was tracked, dropping Universal Image Loader's
        // in-memory cache.
        ImageLoader.getInstance().clearMemoryCache();

    }

    /**
     * 浮标
     */
    public Marker addMarkerBuoy(RewardDataBean mdataBean) {
        View markView;

        Bitmap mBMP = null;
        Marker mMarker = null;

        // The key is the reward_item_id. Duplicates still get a marker on the map, but only the
        // first one per key is tracked and later removed by clearData.
        String key = mdataBean.getReward_item_id() + "";
        //定义Maker坐标点
        double lat = mdataBean.getLatitude();
        double lng = mdataBean.getLongitude();
        LatLng point = new LatLng(lat, lng);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        markView = inflater.inflate(R.layout.venues_map_markerbuoy, null);
        final ImageView map_buoy_image = markView.findViewById(R.id.map_buoy_image);
        // One-element holder read by the Glide callback: the marker exists only after the first
        // snapshot below, and a callback that fires earlier finds null and leaves the icon alone.
        final Marker[] shown = new Marker[1];
        //未打开
        if (mdataBean.getIs_open() != 1) {
            Glide.with(mActivity).asBitmap().load(mdataBean.getImage()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    map_buoy_image.setBackground(drawable);
                    redraw(shown[0], markView);
                }
            });
        }
        // When is_open is 1, received_image is loaded in place of image.
        if (mdataBean.getIs_open() == 1) {
            Glide.with(mActivity).asBitmap().load(mdataBean.getReceived_image()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    map_buoy_image.setBackground(drawable);
                    redraw(shown[0], markView);
                }
            });
        }

        final TextView tv_sequence = markView.findViewById(R.id.tv_sequence);
        // The sequence label in this layout is always hidden for buoys.
        tv_sequence.setVisibility(View.GONE);

        // The marker icon is a bitmap snapshot of the inflated view, taken again once the image
        // loads. When conversion returns null, no marker is added and null is returned.
        mBMP = GPSUtil.convertViewToBitmap(markView);

        if (mBMP != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(mBMP))
                    .draggable(false);

            mMarker = mAMap.addMarker(options);
            // Set right after addMarker returns, so image callbacks from then on update this
            // marker's icon.
            shown[0] = mMarker;
            if (!mMarkermap.containsKey(key)) {
                mMarkermap.put(key, mMarker);
                mBitmapDescriptormap.put(key, mBMP);
            }
        }
        return mMarker;
    }


    /**
     * Builds the marker for a reward that was already claimed: avatar from received_image, the
     * amount or a label, and a caption saying when and by whom.
     */
    @SuppressLint("NewApi")
    private Marker addMarkerReceived(RewardDataBean mBean) {

        View markView;

        Bitmap mBMP = null;
        Marker mMarker = null;

        String key = mBean.getReward_item_id() + "";
        //定义Maker坐标点
        double lat = mBean.getLatitude();
        double lng = mBean.getLongitude();
        LatLng point = new LatLng(lat, lng);

        final String type = mBean.getType() + "";
        final String nickName = mBean.getNick_name();
        final String money = mBean.getMoney() + "";
        String receiveTime = mBean.getReceive_time();


        // receive_time is reparsed from yyyy-MM-dd HH:mm:ss to HH:mm, so a time part of 14:05:30
        // shows as 14:05.
        String longDate = DatesUtils.getInstance().getDateGeShi(receiveTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // money is passed to getDividePrice together with "100". The result is shown with the 元
        // suffix only for types other than 7 and 8.
        String u_money = PriceUtils.getInstance().getDividePrice(money, "100");
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        markView = inflater.inflate(R.layout.venues_map_markertreasure, null);

        final LinearLayout hongbao_bg = markView.findViewById(R.id.hongbao_bg);
        final CircleImageView iv_head = markView.findViewById(R.id.iv_head);
        final TextView treasure_tv_money = markView.findViewById(R.id.treasure_tv_money);
        final TextView treasure_tv_cont = markView.findViewById(R.id.treasure_tv_cont);
        final TextView treasure_tv_contzuo = markView.findViewById(R.id.treasure_tv_contzuo);
        final Marker[] shown = new Marker[1];

        // Type 8 shows kong_content and type 7 shows name, each in place of the amount.
        if (mBean.getType() == 8) {
            treasure_tv_money.setText(mBean.getKong_content());
        } else if (mBean.getType() == 7) {
            treasure_tv_money.setText(mBean.getName());
        } else {
            treasure_tv_money.setText(u_money + "元");
        }
        // For type 3 the amount line is hidden after its text was set, so whatever it got is not
        // shown.
        if (type.equals("3")) {
            treasure_tv_money.setVisibility(View.GONE);
        }
        // Both caption views get the same text: the HH:mm time, 被, the nickname, then 抢到.
        treasure_tv_contzuo.setText(longDate + "被" + nickName + "抢到");
        treasure_tv_cont.setText(longDate + "被" + nickName + "抢到");
        // Until the avatar arrives, the marker shows the layout without it.
        Glide.with(mActivity).asBitmap().load(mBean.getReceived_image()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                iv_head.setImageBitmap(resource);
                redraw(shown[0], markView);
            }
        });

        // is_open 1 swaps the background to hongbao_no before the first snapshot, so the marker
        // shows it from the start.
        if (mBean.getIs_open() == 1) {
            hongbao_bg.setBackgroundResource(R.drawable.hongbao_no);
        }


        mBMP = GPSUtil.convertViewToBitmap(markView);
        if (mBMP != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(mBMP))
                    .draggable(false);
            mMarker = mAMap.addMarker(options);
            shown[0] = mMarker;
            if (!mMarkermap.containsKey(key)) {
                mMarkermap.put(key, mMarker);
                mBitmapDescriptormap.put(key, mBMP);
            }
        }
        return mMarker;
    }

    /**
     * Builds the marker for an unclaimed reward; the picture from image becomes the background of
     * map_treasurenot_image once loaded.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private Marker addMarkerNotReceived(RewardDataBean mdataBean) {
        View markView;
        Bitmap mBMP = null;
        Marker mMarker = null;

        String key = mdataBean.getReward_item_id() + "";
        //定义Maker坐标点
        double lat = mdataBean.getLatitude();
        double lng = mdataBean.getLongitude();
        LatLng point = new LatLng(lat, lng);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        markView = inflater.inflate(R.layout.venues_map_markertreasurenot, null);
        final ImageView map_treasurenot_image = markView.findViewById(R.id.map_treasurenot_image);
        final Marker[] shown = new Marker[1];

        Glide.with(mActivity).asBitmap().load(mdataBean.getImage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(resource);
                map_treasurenot_image.setBackground(drawable);
                redraw(shown[0], markView);
            }
        });


        mBMP = GPSUtil.convertViewToBitmap(markView);
        if (mBMP != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromBitmap(mBMP))
                    .draggable(false);

            mMarker = mAMap.addMarker(options);
            shown[0] = mMarker;
            if (!mMarkermap.containsKey(key)) {
                mMarkermap.put(key, mMarker);
                mBitmapDescriptormap.put(key, mBMP);
            }
        }
        return mMarker;
    }

    /**
     * Snapshots the view again once an image has loaded into it, so the marker's icon shows it.
     * An image loaded before the marker was added (marker still null) is in the first snapshot.
     */
    private void redraw(Marker marker, View markView) {
        // Each redraw makes a new snapshot that goes straight to the marker and is not added to
        // mBitmapDescriptormap; only the first snapshot per key is tracked there.
        Bitmap bitmap = GPSUtil.convertViewToBitmap(markView);
        if (marker != null && bitmap != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
    }

    /**
     * 加载图片，成功后添加已领取标记
     */
    public void loadToBitmap(final String path, RewardDataBean mobject) {
        // The loaded bitmap itself is not used: a successful load only triggers addMarkerReceived,
        // which loads received_image again through Glide.
        final RewardDataBean mBean = mobject;
        // Empty or failed URIs fall back to map_treasurered_img; images decode as RGB_565, are
        // sampled down by a power of two, and are cached on disk but not in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.map_treasurered_img)
                .showImageOnFail(R.drawable.map_treasurered_img)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .build();
        if (mImageSize == null) {
            mImageSize = new ImageSize(100, 100);
        }
        ImageLoader.getInstance().loadImage(path, mImageSize, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    // The returned marker is discarded, but addMarkerReceived still tracks it
                    // under its reward_item_id unless that key is already present, so clearData
                    // can remove it.
                    addMarkerReceived(mBean);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }


}
