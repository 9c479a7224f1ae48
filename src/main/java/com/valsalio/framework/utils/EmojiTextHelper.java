/*
 * Renders small inflated layouts and drawn letters or icons into bitmaps for use as inline
 * drawables and avatars, and measures how a TextView's text will wrap. The inflate-based builders
 * share one sequence: inflate a layout, fill its tv_content TextView, measure with UNSPECIFIED
 * specs so the view takes its natural size, lay it out at the origin, draw it, then copy the
 * drawing cache into a mutable ARGB_8888 bitmap. The gradient builders instead paint a diagonal
 * LinearGradient straight onto a new bitmap of the requested size. The layout helpers build a
 * StaticLayout from the TextView's own paint and spacing, using the Builder API on 23+ and the
 * deprecated constructor below that, and ellipsizeText and getVisibleLineCount read line data from
 * it.
 */
package com.valsalio.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.valsalio.framework.R;

public class EmojiTextHelper {

	/**
	 * Each entry gets a "#" prepended before Color.parseColor, so entries must be bare hex such as
	 * "FF8800" or "80FF8800". An entry that already starts with "#" or is not valid hex makes
	 * parseColor throw IllegalArgumentException. The output has the same length and order as the
	 * input.
	 */
	public static int[] parseColors(String[] colors) {
		int[] parsedColors = new int[colors.length];
		for (int i = 0; i < parsedColors.length; i++) {
			parsedColors[i] = Color.parseColor("#" + colors[i]);
		}
		return parsedColors;
	}

	/**
	 * 初始化表情Text
	 */
	public static void setSpannableText(TextView textView, String srcText) {
		// Null text leaves the TextView's current text in place rather than clearing it.
		if (srcText != null) {
			textView.setText(srcText, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * The view is laid out at its unconstrained natural size before the cache is built, so its
	 * measured size sets the bitmap size.
	 */
	public static Bitmap getViewBitmap(View v) {
		v.setDrawingCacheEnabled(true);
		//启用DrawingCache并创建位图
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		//这个方法也非常重要，设置布局的尺寸和位置
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		Bitmap bitmap = v.getDrawingCache(true);
		// getDrawingCache can return null. In that case the view is drawn by hand into a new
		// RGB_565 bitmap of the measured size, and createBitmap throws if either dimension is 0.
		if (bitmap == null) {
			//利用bitmap生成画布
			bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			//把view中的内容绘制在画布上
			v.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * isClickable picks whether tv_content gets the bg_image_span background. keepBlueColor picks
	 * one color resource at 16sp or the other at 14sp, because the one-argument setTextSize takes
	 * sp. The text and size must be set before measuring, since they decide the bitmap size.
	 */
	public static BitmapDrawable createSpanDrawable(Context context, String text,
													boolean isClickable, boolean keepBlueColor) {
		View view = LayoutInflater.from(context).inflate(R.layout.bg_alt_span, null);
		TextView tvContent = view.findViewById(R.id.tv_content);
		tvContent.setText(text);
		if (isClickable) {
			tvContent.setBackground(context.getResources().getDrawable(R.drawable.bg_image_span));
		} else {
			tvContent.setBackground(null);
		}
		if (keepBlueColor) {
			tvContent.setTextColor(context.getResources().getColor(R.color.c_E64086BF));
			tvContent.setTextSize(16);
		} else {
			tvContent.setTextColor(context.getResources().getColor(R.color.c_4D000000));
			tvContent.setTextSize(14);
		}
		// UNSPECIFIED in both directions lets the view report its wrap-content size, and the 0
		// size is ignored under this mode.
		int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(size, size);
		//这个方法也非常重要，设置布局的尺寸和位置
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Bitmap.createBitmap throws IllegalArgumentException if the measured width or height is
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		//利用bitmap生成画布
		Canvas canvas = new Canvas(bitmap);
		//把view中的内容绘制在画布上
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = view.getDrawingCache();
		// The cache is copied into a mutable ARGB_8888 bitmap so the result stays usable after
		// destroyDrawingCache releases the cache on the next line.
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
		view.destroyDrawingCache();
		return new BitmapDrawable(context.getResources(), viewBmp);
	}

	/**
	 * The text is trimmed and cut to its first character, which is upper-cased when
	 * StringUtils.isAlphabetic accepts the trimmed text. For example, " alice " becomes "A". Text
	 * that is empty after trimming makes charAt(0) throw StringIndexOutOfBoundsException.
	 * mixedColor is comma-separated bare hex, and its colors run from top to bottom in list order.
	 */
	public static Bitmap createAvatarBitmap(Context context, String mixedColor, String text) {
		String singleText = text.trim();
		if (StringUtils.containsChinese(singleText)) {
			singleText = String.valueOf(singleText.charAt(0));
		} else if (StringUtils.isAlphabetic(singleText)) {
			singleText = String.valueOf(singleText.charAt(0)).toUpperCase();
		} else {
			singleText = String.valueOf(singleText.charAt(0));
		}
		View view = LayoutInflater.from(context).inflate(R.layout.bg_avatar_image, null);
		TextView tvContent = view.findViewById(R.id.tv_content);
		tvContent.setText(singleText.substring(0, 1));
		String[] splitColorsStr = mixedColor.split(",");
		int[] colors = parseColors(splitColorsStr);
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		view.setBackground(gradientDrawable);
		int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(size, size);
		//这个方法也非常重要，设置布局的尺寸和位置
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		//利用bitmap生成画布
		Canvas canvas = new Canvas(bitmap);
		//把view中的内容绘制在画布上
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = view.getDrawingCache();
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
		view.destroyDrawingCache(); // 禁用绘图缓存
		return viewBmp;
	}

	/**
	 * 创建渐变背景并绘制图标的位图
	 *
	 * @param height    高度
	 * @param width     宽度
	 * @param fromColor 颜色渐变起点
	 * @param toColor   颜色渐变终点
	 * @param iconResId 图标
	 */
	public static Bitmap createGradientBitmapWithIcon(int height, int width, String fromColor, String toColor, Drawable iconResId) {
		Bitmap desBitmap;
		Paint mPaint;
		//获取一个bitmap
		desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(desBitmap);
		Rect mRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
		//创建画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		//设置颜色
		mPaint.setColor(Color.WHITE);
		// The gradient runs from the top-left corner (0,0) to the bottom-right corner
		// (width,height), and CLAMP extends the end colors past that line. Colors are bare hex, as
		// in parseColors.
		LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
				Color.parseColor("#" + fromColor),
				Color.parseColor("#" + toColor),
				Shader.TileMode.CLAMP
		);
		mPaint.setShader(linearGradient);
		//绘制矩形，填充渐变
		canvas.drawRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), mPaint);
		//加载图片
		Bitmap bitmap = ImageUtils2.drawableToBitmap(iconResId);
		// The icon's full bounds are the source and the whole canvas is the destination, so the
		// icon is stretched to fill the bitmap. For example, a 48×48 icon on a 120×60 bitmap is
		// scaled 2.5× across and 1.25× down.
		Rect mR = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawBitmap(bitmap, mR, mRect, mPaint);
		return desBitmap;
	}

	public static Bitmap createGradientLetterBitmap(int height, int width, String mixedColor, String title) {
		Bitmap desBitmap;
		Paint mPaint;
		// Only the first two comma-separated colors are used. With fewer than two, indexing throws
		// ArrayIndexOutOfBoundsException.
		String[] splitColorsStr = mixedColor.split(",");
		//获取一个bitmap
		desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(desBitmap);
		RectF mRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
		//创建画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		//设置颜色
		mPaint.setColor(Color.WHITE);
		LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
				Color.parseColor("#" + splitColorsStr[0]),
				Color.parseColor("#" + splitColorsStr[1]),
				Shader.TileMode.CLAMP
		);
		mPaint.setShader(linearGradient);
		//绘制矩形，填充渐变
		canvas.drawRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), mPaint);
		// Uses the same one-character reduction as createAvatarBitmap.
		String singleText = title.trim();
		if (StringUtils.containsChinese(singleText)) {
			singleText = String.valueOf(singleText.charAt(0));
		} else if (StringUtils.isAlphabetic(singleText)) {
			singleText = String.valueOf(singleText.charAt(0)).toUpperCase();
		} else {
			singleText = String.valueOf(singleText.charAt(0));
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		//抗锯齿
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
		// Glyph size is 60% of the width, so a bitmap 100 px wide gives 60 px text. Align.CENTER
		// makes the x passed to drawText the horizontal middle.
		paint.setTextSize(width * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// FontMetrics top is negative (above the baseline) and bottom is positive, so this
		// baseline puts the middle of the font box at the rect's center. For example, with height
		// 100, top -56 and bottom 15: (100 + 0 - 15 + 56) / 2 = 70.5.
		float baseline = (mRect.bottom + mRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
		canvas.drawText(singleText, mRect.centerX(), baseline, paint);
		return desBitmap;
	}

	/**
	 * Uses the same render pipeline as createSpanDrawable with the bg_span_image layout, keeping
	 * the text color and size the layout declares.
	 */
	public static BitmapDrawable createSpanImageDrawable(Context context, String text, boolean isClickable) {
		View view = LayoutInflater.from(context).inflate(R.layout.bg_span_image, null);
		TextView tvContent = view.findViewById(R.id.tv_content);
		tvContent.setText(text);
		if (isClickable) {
			tvContent.setBackground(context.getResources().getDrawable(R.drawable.bg_image_span));
		} else {
			tvContent.setBackground(null);
		}
		int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(size, size);
		//这个方法也非常重要，设置布局的尺寸和位置
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		//利用bitmap生成画布
		Canvas canvas = new Canvas(bitmap);
		//把view中的内容绘制在画布上
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = view.getDrawingCache();
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
		view.destroyDrawingCache();
		return new BitmapDrawable(context.getResources(), viewBmp);
	}

	/**
	 * 创建具有指定布局ID的BitmapDrawable
	 *
	 * @param context    上下文
	 * @param layoutId   布局id
	 * @param text       文本内容
	 * @param textSizeSp 文字大小
	 */
	public static BitmapDrawable createLayoutDrawable(Context context, int layoutId, int textSizeSp, String text) {
		// Trimming first keeps leading and trailing whitespace from widening the measured bitmap.
		String allText = text.trim();
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		// layoutId must contain a TextView with id tv_content, or setText throws
		// NullPointerException.
		TextView tvContent = view.findViewById(R.id.tv_content);
		tvContent.setText(allText);
		// Overrides the layout's text size in sp, so the pixel size follows the user's font scale.
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(size, size);
		//这个方法也非常重要，设置布局的尺寸和位置
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		//利用bitmap生成画布
		Canvas canvas = new Canvas(bitmap);
		//把view中的内容绘制在画布上
		canvas.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(canvas);
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = view.getDrawingCache();
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
		view.destroyDrawingCache();
		return new BitmapDrawable(context.getResources(), viewBmp);
	}

	/**
	 * 构建一个静态布局以检测文本内容
	 *
	 * @param tv       TextView对象
	 * @param maxWidth 最大宽度
	 */
	public static StaticLayout buildStaticLayout(TextView tv, int maxWidth) {
		// toString drops any spans, so the layout is built from plain text using the view's paint,
		// font padding and line spacing.
		CharSequence text = tv.getText().toString();
		StaticLayout staticLayout;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), maxWidth);
			builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
			builder.setIncludePad(tv.getIncludeFontPadding());
			// Builder.setLineSpacing takes (extra, multiplier), while the constructor below takes
			// (multiplier, extra). Keep the order matched to each API.
			builder.setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier());
			staticLayout = builder.build();
		} else {
			staticLayout = new StaticLayout(text, tv.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL, tv.getLineSpacingMultiplier(),
					tv.getLineSpacingExtra(), tv.getIncludeFontPadding());
		}
		return staticLayout;
	}

	/**
	 * 修改显示的文字为对应省略形式
	 *
	 * @param tv       TextView的对象
	 * @param text      要显示的文字
	 * @param maxWidth  TextView的最大宽度
	 * @param maxLine   最大行数
	 * @param ellipsize 文字要处理成的省略形式
	 */
	public static String ellipsizeText(TextView tv, String text, int maxWidth, int maxLine, String ellipsize) {
		StaticLayout mLayout = buildStaticLayout(tv, maxWidth);
		if (mLayout != null && mLayout.getLineCount() > maxLine) {
			String result = text.substring(0, mLayout.getLineEnd(maxLine - 1));
			result = result.substring(0, result.length() - ellipsize.length()) + ellipsize;
			return result;
		}
		return text;
	}

	//设置显示的文字
	public static void setEllipsizedText(TextView tv, String content, int maxWidth,
										 int maxLine, String ellipsize) {
		if (content != null && maxLine > 0) {
			// The content is set first because buildStaticLayout measures the TextView's text, not
			// the argument.
			tv.setText(content, TextView.BufferType.SPANNABLE);
			String ellipsizedText = ellipsizeText(tv, content, maxWidth, maxLine, ellipsize);
			tv.setText(ellipsizedText, TextView.BufferType.SPANNABLE);
		}
	}

	public static int getVisibleLineCountFor(TextView textView, int maxVisibleWidth) {
		// Passing null makes getVisibleLineCount build the layout itself from the padded width.
		return getVisibleLineCount(null, textView, maxVisibleWidth);
	}

	public static StaticLayout buildLayoutForView(TextView view, int maxVisibleWidth) {
		return buildLayoutWithColor(view, view.getText(), maxVisibleWidth);
	}

	public static StaticLayout buildLayoutWithColor(TextView view, CharSequence text, int maxVisibleWidth) {

		int currentTextColor = view.getCurrentTextColor();
		TextPaint paint = view.getPaint();
		// getPaint returns the view's own TextPaint, so this writes the current color into the
		// paint the view draws with.
		paint.setColor(currentTextColor);

		return Build.VERSION.SDK_INT >= 23 ?
				buildLayoutApi23(view, text, maxVisibleWidth) :
				buildLayoutLegacy(view, text, maxVisibleWidth);
	}

	@RequiresApi(23)
	public static StaticLayout buildLayoutApi23(TextView view, CharSequence text, int maxVisibleWidth) {
		// getMaxLines can return -1, and that case is mapped to Integer.MAX_VALUE so the builder
		// receives no line cap.
		StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(),
				view.getPaint(), maxVisibleWidth)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
				.setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
				.setIncludePad(view.getIncludeFontPadding())
				.setHyphenationFrequency(view.getHyphenationFrequency())
				.setMaxLines(view.getMaxLines() == -1 ? Integer.MAX_VALUE : view.getMaxLines());

		// Justification mode exists only from API 26.
		if (Build.VERSION.SDK_INT >= 26) {
			builder.setJustificationMode(view.getJustificationMode());
		}
		// Ellipsizing is applied only when the view has an ellipsize mode and no KeyListener, so
		// editable text is never truncated here. The ellipsized width equals the wrap width.
		if (view.getEllipsize() != null && view.getKeyListener() == null) {
			builder.setEllipsize(view.getEllipsize()).setEllipsizedWidth(maxVisibleWidth);
		}
		return builder.build();
	}

	/**
	 * The deprecated constructor cannot set max lines, text direction, hyphenation or
	 * justification, so on older APIs the layout can report more lines than the view shows.
	 */
	public static StaticLayout buildLayoutLegacy(TextView view, CharSequence text, int maxVisibleWidth) {

		@SuppressWarnings("deprecation")
		StaticLayout staticLayout = new StaticLayout(
				text,
				0,
				text.length(),
				view.getPaint(),
				maxVisibleWidth,
				Layout.Alignment.ALIGN_NORMAL,
				view.getLineSpacingMultiplier(),
				view.getLineSpacingExtra(),
				view.getIncludeFontPadding(),
				view.getEllipsize(),
				maxVisibleWidth);
		return staticLayout;
	}

	public static int getVisibleLineCount(StaticLayout layout, TextView view, int maxVisibleWidth) {
		// Compound padding (padding plus compound drawables) is removed so the layout wraps at the
		// text area's width. For example, 300 px minus 16 px on each side gives 284. This width is
		// used only when no layout is passed in.
		final int availableWidth = maxVisibleWidth - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
		if (layout == null) {
			layout = buildLayoutForView(view, availableWidth);
		}
		int layoutLineCount = layout.getLineCount();
		int maxLines = view.getMaxLines();
		// Returns the smaller of the layout's line count and getMaxLines. For example, 5 laid-out
		// lines with maxLines 3 gives 3. A getMaxLines result of -1 is never larger, so it would
		// be returned as is.
		return maxLines > layoutLineCount ? layoutLineCount : maxLines;
	}
}
