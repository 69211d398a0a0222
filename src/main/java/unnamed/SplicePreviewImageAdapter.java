/*
 * Supplies a list with one rounded preview image per URL. Each row is the image view itself. A
 * holder kept in the view's tag lets recycled rows skip creation and just rebind the picture.
 * AdImageLoader loads each picture from the URL at that position using the detail image options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qihoo360.newssdkad.splash.view.SpliceAdDetailView;
import com.qihoo360.newssdkad.view.RoundedImageView;

/**
 * 预览图适配器
 */
public class SplicePreviewImageAdapter extends BaseAdapter {
    final SpliceAdDetailView detailView;

    private Context context;
    private String[] imageUrls;

    public SplicePreviewImageAdapter(SpliceAdDetailView detailView, Context context, String[] imageUrls) {
        this.detailView = detailView;
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The URL array must not be null; its length is the number of rows.
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are 0 to count - 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreviewImageViewHolder holder = null;
        // Only a newly created row is styled: 4 dp corners, center crop, and a fixed 116 x 195 dp
        // cell, each converted to pixels for the device density.
        if (convertView == null) {
            // 初始化 convertView，设置给 holder，并置于 View 的 Tag 中
            holder = new PreviewImageViewHolder(this);
            RoundedImageView imageView = new RoundedImageView(context);
            convertView = imageView;
            imageView.setCornerRadius(DensityUtil2.dip2px(context, 4.0F));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(DensityUtil2.dip2px(context, 116.0F),
                    DensityUtil2.dip2px(context, 195.0F)));
            holder.imageView = imageView;
            convertView.setTag(holder);
        } else {
            // A recycled row carries a holder because every row this adapter creates is tagged
            // with one.
            holder = (PreviewImageViewHolder) convertView.getTag();
        }

        // 绑定数据
        AdImageLoader.getInstance().displayImage(imageUrls[position], holder.imageView, ImageOptions2.getDetailImageOptions(context));

        return convertView;
    }
}
