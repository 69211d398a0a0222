/*
 * Draws share images onto new ARGB_8888 bitmaps as wide as the screen, filled with #fefbf5.
 * renderQuoteImage stacks three text blocks, two quote-mark bitmaps and a line bitmap from top to
 * bottom. It sizes its bitmap by summing the same heights and gaps the drawing steps through.
 * renderCutImage adds a logo-and-tips strip below a given bitmap. The static sizes are computed
 * once, when the class loads, from SdkParams.getContext(), so that context must be available
 * before first use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class ShareImageRenderer {

	/**
	 * Pixel sizes fixed at class load. At density 3 on a 1080 px screen each margin is 120 px,
	 * logoAreaHeight is 324 px and footerHeight is 120 px.
	 */
	private static final int imageWidth = BrightnessUtils.getScreenWidth(SdkParams.getContext());
	private static int leftMargin = DensityUtils.dpToPx(SdkParams.getContext(), 40);
	private static int rightMargin = DensityUtils.dpToPx(SdkParams.getContext(), 40);
	/**
	 * Wrap width for every text layout is the width between the margins plus 2dp, e.g. 1080 - 120
	 * - 120 + 6 = 846 px.
	 */
	private static int textWidth = (imageWidth - leftMargin - rightMargin) + DensityUtils.dpToPx(SdkParams.getContext(), 2);
	private static int logoAreaHeight = DensityUtils.dpToPx(SdkParams.getContext(),108);
	private static int footerHeight = DensityUtils.dpToPx(SdkParams.getContext(), 40);

	/**
	 * Draws, top to bottom: a 60dp margin, content (23dp, centred), 15dp, from (14dp, centred),
	 * 40dp, the left quote mark at the left margin, 9dp, word (17dp, left-aligned at the left
	 * margin), 9dp, the right quote mark against the right margin, 40dp, the centred line image,
	 * and then a blank footer of footerHeight.
	 */
	public static Bitmap renderQuoteImage(Context context,
	                                      String content, String from, String word){

		int contentTextSize = DensityUtils.dpToPx(context, 23);
		int fromTextSize = DensityUtils.dpToPx(context, 14);
		int wordTextSize = DensityUtils.dpToPx(context, 17);

		int spaceHeight = 0;
		TextPaint contentPaint;
		StaticLayout contentLayout;

		contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		contentPaint.setColor(Color.parseColor("#745A46"));
		contentPaint.setTextSize(contentTextSize);
		// Lines wrap at textWidth, are centred inside that width and get 6dp of extra spacing.
		contentLayout = new StaticLayout(content, contentPaint, textWidth,
				Layout.Alignment.ALIGN_CENTER, 1.0f, DensityUtils.dpToPx(context,6), true);

		TextPaint fromPaint;
		StaticLayout fromLayout;

		fromPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		fromPaint.setColor(Color.parseColor("#A89685"));
		fromPaint.setTextSize(fromTextSize);
		fromLayout = new StaticLayout(from, fromPaint, textWidth,
				Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);

		Bitmap leftQuoteImage = BitmapFactory.decodeResource(context.getResources(), DrawableResources2.newssdk_text_share_left_quote);

		TextPaint wordPaint;
		StaticLayout wordLayout;

		wordPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		wordPaint.setColor(Color.parseColor("#745A46"));
		wordPaint.setTextSize(wordTextSize);
		// Word text is left-aligned, with 7dp of extra line spacing.
		wordLayout = new StaticLayout(word, wordPaint, textWidth,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, DensityUtils.dpToPx(context,7), true);

		// Word text is capped. When it wraps to more than 31 lines, it is cut at the end of line
		// index 31 (the 32nd line) and laid out again with no extra spacing, so a 40-line text
		// keeps its first 32 lines.
		int lineCount = wordLayout.getLineCount();
		if(lineCount>31){
			int endPos = wordLayout.getLineEnd(31);

			wordLayout = new StaticLayout(word, 0,endPos,
					wordPaint, textWidth,
					Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
		}
		Bitmap rightQuoteImage = BitmapFactory.decodeResource(context.getResources(), DrawableResources2.newssdk_text_share_right_quote);

		Bitmap lineImage = BitmapFactory.decodeResource(context.getResources(), DrawableResources2.newssdk_text_share_line);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		int topMargin = (DensityUtils.dpToPx(context,60));

		// Sums every vertical step the drawing below takes, plus footerHeight. A gap changed in
		// one place must change in the other, or content is clipped or extra space is left. The
		// fixed gaps alone are 60+15+40+9+9+40 = 173dp, which is 519 px at density 3.
		int imageHeight = spaceHeight + topMargin + contentLayout.getHeight() + (DensityUtils.dpToPx(context, 15)) + fromLayout.getHeight() + (DensityUtils.dpToPx(context, 40))

								+ leftQuoteImage.getHeight()
								 + (DensityUtils.dpToPx(context, 9)) + wordLayout.getHeight() + (DensityUtils.dpToPx(context, 9)) +
								rightQuoteImage.getHeight()
				+ (DensityUtils.dpToPx(context,40))
						+ lineImage.getHeight() +  footerHeight;
		Bitmap quoteBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(quoteBitmap);
		canvas.drawColor(Color.parseColor("#fefbf5"));
		// From here only vertical translations build up: each block moves the origin down by its
		// own height plus the next gap.
		canvas.translate(0, topMargin);

		// Each horizontal offset is wrapped in save/restore so it does not carry into the next
		// block.
		canvas.save();
		// Centres the layout box at (bitmap width - layout width) / 2, e.g. (1080 - 846) / 2 = 117
		// px.
		canvas.translate((quoteBitmap.getWidth() - contentLayout.getWidth()) / 2, 0);
		contentLayout.draw(canvas);
		canvas.restore();

		canvas.translate(0, contentLayout.getHeight() + (DensityUtils.dpToPx(context,15)));

		canvas.save();
		canvas.translate((quoteBitmap.getWidth() - fromLayout.getWidth())/2, 0);
		fromLayout.draw(canvas);
		canvas.restore();

		canvas.translate(0, fromLayout.getHeight() +  DensityUtils.dpToPx(context, 40));

		canvas.save();
		canvas.translate(leftMargin, 0);
		canvas.drawBitmap(leftQuoteImage, 0, 0, paint);
		canvas.restore();

		canvas.translate(0, leftQuoteImage.getHeight() + DensityUtils.dpToPx(context,9));

		canvas.save();
		canvas.translate(leftMargin ,0);
		wordLayout.draw(canvas);
		canvas.restore();

		canvas.translate(0, wordLayout.getHeight() + DensityUtils.dpToPx(context, 9));

		canvas.save();
		// Places the mark so its right edge sits at imageWidth - rightMargin.
		canvas.translate(imageWidth - rightMargin - rightQuoteImage.getWidth(), 0);
		canvas.drawBitmap(rightQuoteImage, 0, 0, paint);
		canvas.restore();


		canvas.translate(0, rightQuoteImage.getHeight() +
				(DensityUtils.dpToPx(context, 40)));

		canvas.save();
		// Drawn directly at a centred x, so no translate is needed; the footerHeight below it
		// stays blank.
		canvas.drawBitmap(lineImage, (quoteBitmap.getWidth() - lineImage.getWidth()) / 2, 0, paint);
		canvas.restore();

		return quoteBitmap;
	}

	/**
	 * Returns a screen-wide bitmap with the given bitmap at its top-left and a logo-and-tips strip
	 * of logoAreaHeight at the bottom.
	 */
	public static Bitmap renderCutImage(Context context,
	                                    Bitmap bitmap) {


		int tipsTextSize = DensityUtils.dpToPx(context, 12);
		Bitmap logoImage = BitmapFactory.decodeResource(
				context.getResources(), DrawableResources2.share_cut_image_logo);

		TextPaint tipsPaint;
		StaticLayout tipsLayout;


		tipsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tipsPaint.setColor(Color.parseColor("#A89685"));
		tipsPaint.setTextSize(tipsTextSize);
		String tips = "长按识别二维码\n阅读此内容";
		// Only the width of this layout's first line is used when centring the logo-and-tips group
		// below.
		tipsLayout = new StaticLayout(tips, tipsPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);


		// The total height is bitmap height + logoAreaHeight - footerHeight, so the strip overlaps
		// the input's last footerHeight pixels, e.g. 2000 + 324 - 120 = 2204 at density 3. When
		// the input is a renderQuoteImage result, that overlapped band is its blank footer.
		int imageHeight = bitmap.getHeight()+logoAreaHeight-footerHeight+0;

		Bitmap surfaceBitmap = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(surfaceBitmap);

		canvas.drawColor(Color.parseColor("#fefbf5"));

		Paint bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

		int recommendsSpace = (DensityUtils.dpToPx(context,11));

		// Moves the origin to the top of the strip, at bitmap height - footerHeight, e.g. 2204 -
		// 324 = 1880.
		canvas.translate(0, imageHeight-logoAreaHeight);

		// The logo and the first tips line, 11dp apart, are centred as one group. The logo's x is
		// (width - logo width - tips line width - space) / 2, and its top sits 20dp into the
		// strip.
		canvas.drawBitmap(logoImage, (surfaceBitmap.getWidth( ) - logoImage.getWidth() -  tipsLayout.getLineWidth(0) - recommendsSpace) / 2,
				( DensityUtils.dpToPx(SdkParams.getContext(), 20)), bitmapPaint);


		canvas.save();
		// The tips x is the logo x plus the logo width plus the space, which reduces to this
		// expression. The y value centres the tips block vertically in the strip.
		canvas.translate((surfaceBitmap.getWidth( ) + logoImage.getWidth() -  tipsLayout.getLineWidth(0) + recommendsSpace) / 2,
				(logoAreaHeight - tipsLayout.getHeight() )/2);
		tipsLayout.draw(canvas);

		canvas.save();

		return surfaceBitmap;
	}
}
