/*
 * Builds a poster-style share image for a news item through a chain of asynchronous loads. share
 * validates the input, recycles bitmaps left from the last run and loads the cover if one exists.
 * CoverLoadListener then always calls loadQrCode, and QrLoadListener starts a thread that runs
 * buildShareImage once the QR image arrives. buildShareImage draws title, source line, summary, QR
 * row and cover on a 1000-pixel-wide white canvas and saves it as a temp PNG. One shared instance
 * holds the current request's state, so a new share replaces it for any run still in progress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareBitmapBuilder {

    /**
     * Created on the first getInstance call, with no synchronization.
     */
    private static ShareBitmapBuilder instance;
    private ShareData2 news;
    private Context context;
    /**
     * Package-visible so the listeners and QrBitmapRunnable can report through it.
     */
    ShareCallback callback;
    /**
     * Null when there is no cover URL or the load failed; drawShareBitmap then skips the image
     * section and allows 7 summary lines instead of 3.
     */
    Bitmap coverBitmap;
    Bitmap qrBitmap;

    /**
     * Pixel sizes for the 1000-pixel-wide canvas: a margin of 40 on each side leaves 920 for text
     * and image.
     */
    private static int margin = 40;

    private static int textWidth = 920;

    private static int imageMaxWidth = 920;

    private static int textHeightLimit = 528;

    /**
     * The QR code is scaled to this square whatever its source size.
     */
    private static int qrSize = 220;

    public static ShareBitmapBuilder getInstance() {
        if (instance == null) {
            instance = new ShareBitmapBuilder();
        }
        return instance;
    }

    public void share(Context context, ShareData2 news, ShareCallback callback) {
        // Without a callback there is no way to report, so the call returns silently.
        if (callback == null) {
            return;
        }

        // Both fields are required: the url supplies the gnid for the QR code, and the title is
        // the first text block.
        if (news == null || TextUtils.isEmpty(news.url) || TextUtils.isEmpty(news.title)) {
            callback.onFailed();
            return;
        }
        // These overwrite any earlier request's state on the shared instance.
        this.context = context;
        this.news = news;
        this.callback = callback;
        // Both branches show the same loading toast; DeviceUtil decides whether the text is set
        // after creation.
        if (DeviceUtil.useSetTextToast()) {
            Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            toast.setText("分享内容加载中...");
            toast.show();
        } else {
            Toast.makeText(this.context, "分享内容加载中...", Toast.LENGTH_SHORT).show();
        }
        // Bitmaps from the previous share are recycled here, under the same lock as drawing.
        synchronized (this) {
            if (coverBitmap != null) {
                coverBitmap.recycle();
                coverBitmap = null;
            }
            if (qrBitmap != null) {
                qrBitmap.recycle();
                qrBitmap = null;
            }
        }
        String url = this.news.firstImageUrl;
        // With no cover URL, control goes straight to the QR step and coverBitmap stays null.
        if (!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().loadImage(url, new CoverLoadListener(this));
        } else {
            loadQrCode();
        }
    }

    final void loadQrCode() {
        SdkLogger.debug("ShareNewsBitmap", "loadQRImage()  mNewsData.url : " + news.url);
        // The QR request needs the gnid query parameter of the news url. For example,
        // "...?gnid=abc123" yields abc123, while a url without it fails the share.
        Uri uri = Uri.parse(news.url);
        String query = null;
        if (uri != null) {
            query = uri.getQueryParameter("gnid");
        }
        if (TextUtils.isEmpty(query)) {
            callback.onFailed();
        } else {
            SdkLogger.debug("ShareNewsBitmap", "loadQRImage()  gnid : " + query);
            String url = "http://api.feed.example/wxcode?gnid=" + query;
            // QrLoadListener continues the chain; any cover is already in coverBitmap at this
            // point.
            ImageLoader.getInstance().loadImage(url, new QrLoadListener(this));
        }
    }

    final String buildShareImage() {
        String mPublishTime = news.time;
        try {
            // An empty time uses now; a numeric one is read in the same millisecond unit as
            // System.currentTimeMillis. A non-numeric one throws, and the raw text is kept.
            mPublishTime = DateFormatUtil.format(TextUtils.isEmpty(news.time) ? System.currentTimeMillis() : Long.parseLong(news.time), "MM-dd HH:mm");
        } catch (Exception e) {
            // 无法解析时保留原始时间文本
        }
        // 判断是否是美女
        boolean isBeauty = !TextUtils.isEmpty(news.type) && news.type.equals("beauty");
        String desc = "";
        // Beauty items show no description text at all.
        if (!isBeauty) {
            // 文章描述,优先摘要,其次是内容
            desc = TextUtils.isEmpty(news.summary) ? news.content : news.summary;
        }
        // Without a source, the whole second line is empty even when a time exists; otherwise the
        // line is the source and the time joined by two spaces.
        String content = TextUtils.isEmpty(news.source) ? "" : news.source + "  " + mPublishTime;
        Bitmap shareBitmap;
        // Drawing holds the same lock as the recycling in share. A missing QR bitmap means no
        // image is drawn, so null is returned.
        synchronized (this) {
            shareBitmap = qrBitmap == null ? null : drawShareBitmap(news.title, content, desc, coverBitmap, qrBitmap);
        }
        if (shareBitmap != null) {
            String path = null;
            try {
                String dir = null;
                if(SdkParams.getLoginProvider()!=null){
                    dir = SdkParams.getLoginProvider().getImageDir();
                }
                // Same directory fallback as the screenshot dialog, but starting from the
                // provider's image directory.
                if (dir == null || !new File(dir).exists()){
                    dir = BitmapUtil2.getSaveDir();
                }
                if (dir == null){
                    dir = context.getFilesDir().getAbsolutePath();
                }
                // The timestamp prefix plus the random part from createTempFile keep file names
                // unique.
                File file = File.createTempFile("text_share_" + System.currentTimeMillis(), ".png", new File(dir.toString()));
                path = file.getAbsolutePath();
                file.deleteOnExit();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                // Quality 0 has no effect because PNG is lossless.
                shareBitmap.compress(compressFormat, 0, bos);
                byte[] bitmapData = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bitmapData);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when the write fails.
                    fos.close();
                }
                SdkLogger.debug("ShareNewsBitmap", "drawImage()  path : " + path);
                return path;
            } catch (Exception e) {
                // Failures are logged and fall through to null, which QrBitmapRunnable reports as
                // onFailed.
                e.printStackTrace();
            }
        }
        return null;
    }

    private static Bitmap drawShareBitmap(String newsTitle, String source, String summaryOfTextContent, Bitmap bitmap, Bitmap qrImage) {
        TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setTextSize(76);
        // The title wraps at 920 with no line limit, so a long title only makes the image taller.
        StaticLayout titleTextLayout = new StaticLayout(newsTitle, titlePaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);

        TextPaint subTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        subTitlePaint.setColor(Color.parseColor("#999999"));
        subTitlePaint.setTextSize(48);

        // source holds the source-and-time line built by buildShareImage.
        StaticLayout subTitleTextLayout = new StaticLayout(source, subTitlePaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);

        StaticLayout desTextLayout = null;
        if (!TextUtils.isEmpty(summaryOfTextContent)) {

            // Tab-newline pairs become a space, and the remaining newlines and tabs are dropped,
            // so the text flows as one paragraph.
            summaryOfTextContent = summaryOfTextContent
                    .replace("\n\t", " ")
                    .replace("\n", "")
                    .replace("\t", "");
            // 描述
            TextPaint desTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            desTextPaint.setColor(Color.parseColor("#333333"));
            desTextPaint.setTextSize(48);

            desTextLayout = new StaticLayout(summaryOfTextContent, desTextPaint, textWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);

            int maxTextLineCount = 7; // 文本行数限制
            if (bitmap != null) {
                maxTextLineCount = 3;
            }

            if (desTextLayout.getLineCount() > maxTextLineCount - 1) {
                int lineEnd = desTextLayout.getLineEnd(maxTextLineCount - 1);

                summaryOfTextContent = summaryOfTextContent
                        .substring(0, lineEnd - 3) + "...";
                desTextLayout = new StaticLayout(summaryOfTextContent, 0, lineEnd, desTextPaint, textWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);
            }
        }

        TextPaint showPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        showPaint.setColor(Color.parseColor("#555555"));
        showPaint.setTextSize(48);
        // Fixed prompt drawn beside the QR code.
        StaticLayout showTextLayout = new StaticLayout("长按识别二维码阅读全文", showPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0.0F, true);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Height is summed in the same order and with the same gaps (margin, 14, 28, margin) as
        // the canvas translations below; changing one side without the other misplaces or clips
        // content.
        int minHeight = 0;

        minHeight += margin;
        minHeight += titleTextLayout.getHeight();
        minHeight += 14;
        minHeight += subTitleTextLayout.getHeight();
        if (desTextLayout != null) {
            minHeight += 28;
            minHeight += desTextLayout.getHeight();
        }
        minHeight += margin;
        minHeight += qrSize; // 二维码

        // imageHeight keeps the cover's aspect ratio at a width of 920; a 640x360 cover gives
        // 920*360/640 = 517 after integer division.
        int imageHeight = imageMaxWidth;
        if (bitmap != null) {
            minHeight += margin;
            imageHeight = imageMaxWidth * bitmap.getHeight() / bitmap.getWidth();
            minHeight += imageHeight;
        }

        // The extra margin adds the bottom padding.
        Bitmap shareBitmap = Bitmap.createBitmap(1000, minHeight + margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(Color.parseColor("#ffffff"));

        // Vertical translations accumulate; save and restore only undo the horizontal offsets and
        // the text shift in the QR row.
        canvas.translate(0, margin);
        canvas.save();
        // StaticLayout's width is the 920 passed in, so this centering offset is 40.
        canvas.translate((shareBitmap.getWidth() - titleTextLayout.getWidth()) / 2, 0);
        titleTextLayout.draw(canvas);
        canvas.restore();

        canvas.translate(0, titleTextLayout.getHeight() + 14);
        canvas.save();
        canvas.translate((shareBitmap.getWidth() - subTitleTextLayout.getWidth()) / 2, 0);
        subTitleTextLayout.draw(canvas);
        canvas.restore();

        if (desTextLayout != null) {
            canvas.translate(0, subTitleTextLayout.getHeight() + 28);
            canvas.save();
            canvas.translate(margin, 0);
            desTextLayout.draw(canvas);
            canvas.restore();
        }

        // Moves past whichever text block was drawn last, plus the margin, to reach the QR row.
        canvas.translate(0, (desTextLayout == null ? subTitleTextLayout.getHeight() : desTextLayout.getHeight()) + margin);
        canvas.save();
        canvas.translate(margin, 0);
        Rect dst = new Rect(0, 0, qrSize, qrSize);
        Rect src = new Rect(0, 0, qrImage.getWidth(), qrImage.getHeight());
        canvas.drawBitmap(qrImage, src, dst, paint);
        // The prompt sits 30px right of the QR code, centered vertically within its 220px height.
        canvas.translate(qrSize + 30, (qrSize - showTextLayout.getHeight()) / 2);
        showTextLayout.draw(canvas);
        canvas.restore();

        if (bitmap != null) {
            // The cover goes one margin below the QR row and is scaled to 920 by imageHeight.
            canvas.translate(0, margin + qrSize);
            canvas.save();
            canvas.translate(margin, 0);
            Rect dst1 = new Rect(0, 0, textWidth, imageHeight);
            Rect src1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src1, dst1, paint);
            canvas.restore();
        }

        return shareBitmap;
    }

}
