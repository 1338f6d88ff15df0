/*
 * Extends the album grid with a full-width banner row at position 0, taking the place of the album
 * list's first entry. getItemViewType marks that row, onAttachedToRecyclerView stretches it across
 * the grid, and onCreateViewHolder and onBindViewHolder send it to a BannerHolder while other
 * positions fall through to the parent. bindBanner builds a BannerViewPager only when the banner
 * list's content has changed. Auto-play starts and stops as the banner row enters and leaves the
 * window. The banner list is read by reference at each bind, so the page changes that list and
 * notifies the adapter to refresh it.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.Bean.BannerEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.AlbumsEntity;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Weigets.BannerViewPager;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门页：位置 0 是广告轮播（占满一行，没有广告时高度为 0），其余位置是两列的专辑格子
 * （与 AdapterClassifyPageInfo 相同）。位置 0 的专辑是页面放进去的空占位对象，不显示。
 */
public class AdapterClassifyPageInfoFirst extends AdapterClassifyPageInfo {

    private static final int TYPE_BANNER = 0;
    private static final int TYPE_ALBUM = 1;

    private Context mContext;
    private List<BannerEntity> mBanners;
    private OnItemClickBannerListener mBannerListener;

    public AdapterClassifyPageInfoFirst(Context context, List<AlbumsEntity> list, List<BannerEntity> banners) {
        super(context, list);
        mContext = context;
        mBanners = banners;
    }

    @Override
    public int getItemViewType(int position) {
        // The item count comes from the parent's album list, so that list needs an entry at index
        // 0 for the banner row to exist; with an empty album list no banner is shown.
        return position == 0 ? TYPE_BANNER : TYPE_ALBUM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached; other layout managers keep their own sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 columns, position 0 takes 2 spans and each album takes 1, so albums
                    // at positions 1 and 2 share the next row.
                    return getItemViewType(position) == TYPE_BANNER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            // Inflated here with mContext, since the parent's inflater is private.
            return new BannerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classify_banner, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 广告列表变了就换一个新的轮播控件，列表没变就保留原来的。
     */
    private void bindBanner(BannerHolder holder) {
        // The key encodes every banner's adid, pic and link, so an unchanged list, even a new List
        // with the same content, keeps the current pager instead of rebuilding it on each rebind.
        String key = bannerKey(mBanners);
        if (key.equals(holder.mKey)) {
            return;
        }
        // mKey is null on a fresh holder, so the first bind always gets past the check above.
        holder.mKey = key;
        // Auto-play on the old pager is stopped before that pager is removed from the container.
        if (holder.mBanner != null) {
            holder.mBanner.stopAutoPlay();
        }
        holder.mBoxBanner.removeAllViews();
        holder.mBanner = null;
        // No pager is made for an empty list; mBanner stays null, so the attach and detach hooks
        // skip this holder.
        if (mBanners.size() == 0) {
            return;
        }
        BannerViewPager banner = new BannerViewPager(mContext);
        banner.setColorIndicatorNormal(mContext.getResources().getColor(R.color.fairyland_indicator_normal));
        banner.setColorIndicatorSelected(mContext.getResources().getColor(R.color.fairyland_indicator_selected));
        banner.setOnItemClickListener(new BannerViewPager.onItemClickListener() {
            @Override
            public void onClick(Object item) {
                if (mBannerListener != null) {
                    // The pager hands items back as Object; they are cast to BannerEntity because
                    // that is the type passed to setImageUrl.
                    mBannerListener.onClickBanner((BannerEntity) item);
                }
            }
        });
        // 传入副本：页面之后清空再填充 mBanners 时，点击仍对应正在显示的广告
        banner.setImageUrl(new ArrayList<>(mBanners));
        // The height is fixed at 160 dp, converted to pixels for the screen density, and the width
        // fills the container.
        holder.mBoxBanner.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.DensityUtils.dp2px(mContext, 160)));
        holder.mBanner = banner;
        // Auto-play starts here only if the row already has a window; otherwise
        // onViewAttachedToWindow starts it when the row appears.
        if (holder.itemView.getWindowToken() != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * One banner with adid 7, pic a.jpg and link b gives "7|a.jpg|b;". Entries are joined in list
     * order, so reordering the same banners counts as a change.
     */
    private static String bannerKey(List<BannerEntity> banners) {
        StringBuilder builder = new StringBuilder();
        for (BannerEntity entity : banners) {
            builder.append(entity.getAdid()).append('|').append(entity.getPic()).append('|').append(entity.getLink()).append(';');
        }
        return builder.toString();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Resumes auto-play each time the banner row comes back on screen, as long as a pager
        // exists.
        if (holder instanceof BannerHolder && ((BannerHolder) holder).mBanner != null) {
            ((BannerHolder) holder).mBanner.startAutoPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pauses auto-play while the banner row is off screen.
        if (holder instanceof BannerHolder && ((BannerHolder) holder).mBanner != null) {
            ((BannerHolder) holder).mBanner.stopAutoPlay();
        }
    }

    /**
     * Receives the BannerEntity of the banner tapped in the pager; while unset, banner taps are
     * ignored.
     */
    public void setOnItemClickHeadListener(OnItemClickBannerListener listener) {
        mBannerListener = listener;
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_banner)
        FrameLayout mBoxBanner;
        /**
         * The pager currently inside mBoxBanner, or null when there are no banners.
         */
        BannerViewPager mBanner;
        /**
         * Key of the banner list that the current pager was built from.
         */
        String mKey;

        BannerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Separate from OnItemClickListener so banner taps and album taps can go to different
     * handlers.
     */
    public interface OnItemClickBannerListener {
        void onClickBanner(BannerEntity entity);
    }
}
