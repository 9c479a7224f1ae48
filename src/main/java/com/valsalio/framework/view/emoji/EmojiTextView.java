/*
 * Displays chat text with emoji images, highlighted phone numbers and links, and @-mention markers
 * replaced by coloured names. Every setText call copies the text into a SpannableStringBuilder and
 * runs emoji, digit-run, URL, announcement and mention passes over it. It then either hands the
 * result to TextView or, in static-layout mode, keeps it in spannableText. In that mode onMeasure
 * builds a Layout through EmojiTextHelper at getLayoutWidth, onDraw paints it and onTouchEvent
 * dispatches taps to its ClickableSpans. group and atUsers must be set before setText for their
 * passes to apply.
 */
package com.valsalio.framework.view.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatTextView;

import com.valsalio.framework.R;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.EmojiTextHelper;
import com.valsalio.framework.utils.StringUtils;

import chat.span.AitRange;
import chat.span.AitSpan;
import chat.span.PhoneSpan;
import chat.span.StringCallback;
import chat.span.TextLinkSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiTextView extends AppCompatTextView {

    /**
     * When non-null, this is the processed text in static-layout mode; setText stores it here
     * instead of passing it to TextView.
     */
    public SpannableStringBuilder spannableText;
    public float emojiSize;
    /**
     * Read from attributes only when showEmoji is on; when true, measuring, drawing and span
     * clicks go through the cached layout.
     */
    public boolean useStaticLayout = false;
    public boolean showEmoji;
    public boolean highlightPhoneAndUrl;
    public int urlColor;
    public boolean spanned;
    public String sourceText;
    /**
     * Set in performLongClick and cleared on the next ACTION_DOWN, so the ACTION_UP ending a long
     * press does not also click a span.
     */
    public boolean longPressed = false;
    public boolean group = false;
    public List<AitGroupUser> atUsers = new ArrayList<>();
    public StringCallback urlClickListener = null;
    public UserImageSpanListener userImageClickListener;

    /**
     * Cached layout built by EmojiTextHelper; while non-null it replaces TextView's own measuring
     * and drawing.
     */
    public Layout layout = null;

    public EmojiTextView(Context context) {
        this(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            EmojiLocalManager.getInstance().ensureInitialized();
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The default emoji size is the font's ascent-to-descent height, matching one line of
        // text.
        final float defaultEmojiSize = fontMetrics.descent - fontMetrics.ascent;
        // Without attributes, showEmoji, highlightPhoneAndUrl and useStaticLayout stay false and
        // urlColor stays 0, so a view built in code shows plain text.
        if (attrs == null) {
            emojiSize = defaultEmojiSize;
        } else {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiTextView);
            try {
                urlColor = array.getColor(R.styleable.EmojiTextView_heightPhoneAndUrlColor, Color.parseColor("#2865FF"));
                emojiSize = array.getDimension(R.styleable.EmojiTextView_emojiSize, defaultEmojiSize);
                //默认高亮
                highlightPhoneAndUrl = array.getBoolean(R.styleable.EmojiTextView_isHeightPhoneAndUrl, true);
                //默认显示Emoji
                showEmoji = array.getBoolean(R.styleable.EmojiTextView_isShowEmoji, true);
                if (showEmoji) {
                    useStaticLayout = array.getBoolean(R.styleable.EmojiTextView_useStaticLayout, true);
                }
            } finally {
                array.recycle();
            }
        }

        // TextView's constructor already called setText before these options were read and before
        // atUsers was initialised, so the text is processed again now.
        setText(getText());
    }

    /**
     * Uses getMaxWidth when it is set and not wider than the screen; otherwise it uses the screen
     * width minus horizontal padding and margins. For example, 1080 px with 20 px padding and 16
     * px margins per side gives 1080 - 40 - 32 = 1008. The layout params are cast to
     * MarginLayoutParams without a check.
     */
    private int getLayoutWidth() {
        return getMaxWidth() > 0
                ? (getMaxWidth() > AppContext.getScreenWidth() ? AppContext.getScreenWidth() - getPaddingLeft() - getPaddingRight() - ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin - ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin : getMaxWidth())
                : AppContext.getScreenWidth() - getPaddingLeft() - getPaddingRight() - ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin - ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;
    }

    public void onAttachHook() {
    }

    /**
     * Re-applies the stored sourceText through EmojiTextHelper and clears the flag that
     * setEmojiText set.
     */
    public void resetSpanned() {
        if (sourceText != null)
            EmojiTextHelper.setSpannableText(this, sourceText);
        this.spanned = false;
    }

    public void onReset() {

    }

    /**
     * Returns true on the first substring found by indexOfString; any exception during the search
     * also yields true, so findUrls goes on to its regex.
     */
    public final boolean containsAny(String url, String... containSubStrings) {
        try {
            for (int i = 0; i < containSubStrings.length; i++) {
                String containSubString = containSubStrings[i];
                if (indexOfString(url, containSubString) != -1) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public List<AitRange> findAtMentions(@Nullable final CharSequence text) {

        final Pattern pattern = Pattern.compile("(?<=\\[@)[^\\]]+", Pattern.CASE_INSENSITIVE);
        final Matcher matcher;
        final List<AitRange> ranges = new ArrayList<>();

        if (!TextUtils.isEmpty(text)) {
            matcher = pattern.matcher(text);

            while (matcher.find()) {
                final AitRange range = new AitRange(matcher.start(), matcher.end());
                ranges.add(range);
            }
        }

        return ranges;
    }

    /**
     * Shared result of findUrls, cleared on each call, so a caller must use the returned list
     * before calling again.
     */
    public final List<AitRange> urlRanges = new ArrayList<>(5);

    public List<AitRange> findUrls(@Nullable final CharSequence text) {

        urlRanges.clear();

        // A cheap substring check runs before the regex; text with none of these prefixes returns
        // an empty list.
        if (containsAny(text.toString(), "https://", "http://", "ftp://", "file://", "rtsp://", "rtmp://", "mms://", "www.")) {
            final Pattern pattern = Pattern.compile("(https?://|ftp://|file://|rtsp://|rtmp://|mms://|www.)[\\w-+=/|~@#%&?!:,.;]*" +
                    "[\\w-+=/|~@#%&]", Pattern.CASE_INSENSITIVE);
            final Matcher matcher;
            if (!TextUtils.isEmpty(text)) {
                matcher = pattern.matcher(text);

                while (matcher.find()) {
                    final AitRange range = new AitRange(matcher.start(), matcher.end());
                    urlRanges.add(range);
                }
            }
        }

        return urlRanges;
    }

    /**
     * Matches 7 to 15 digits and spaces with an optional leading '+'. A match containing spaces
     * triggers a rescan of the whole text, with both bounds raised by the number of
     * space-separated pieces.
     */
    public List<AitRange> findPhoneNumbers(@Nullable final CharSequence text) {

        final Pattern pattern = Pattern.compile("[\\+]?[0-9\\s]{7,15}", Pattern.CASE_INSENSITIVE);
        final Matcher matcher;
        final List<AitRange> ranges = new ArrayList<>();

        if (!TextUtils.isEmpty(text)) {
            matcher = pattern.matcher(text);

            while (matcher.find()) {
                String s = text.toString().substring(matcher.start(), matcher.end());
                if (s.contains(" ")) {
                    String[] nums = s.split(" ");
                    //有空格
                    Pattern pattern1 = Pattern.compile("[\\+]?[0-9\\s]{" + (nums.length + 6) + "," + (nums.length + 14) + "}", Pattern.CASE_INSENSITIVE);
                    Matcher matcher1 = pattern1.matcher(text);
                    while (matcher1.find()) {
                        final AitRange range = new AitRange(matcher1.start(), matcher1.end());
                        ranges.add(range);
                    }
                } else {
                    final AitRange range = new AitRange(matcher.start(), matcher.end());
                    ranges.add(range);
                }
            }
        }
        return ranges;
    }

    public Layout getLayout1() {
        return useStaticLayout && layout != null ? layout : getLayout();
    }

    @Override
    public CharSequence getText() {
        // In static-layout mode TextView never receives the processed text, so spannableText is
        // reported instead.
        return spannableText == null ? super.getText() : spannableText;
    }

    /**
     * Walks the text once, collecting runs of digits and spaces that hold 7 to 15 digits. end
     * grows with every digit and space, and digitStart tracks the last digit seen. For 'tel
     * 1234567 ok', the run starts at 4 and its last digit is at 10. The 'o' then closes it as [4,
     * 11), leaving out the trailing space.
     */
    public List<AitRange> findDigitRuns(@Nullable final CharSequence text) {
        final List<AitRange> ranges = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return ranges;
        }
        boolean finding = false;
        int start = 0, end = 0, digitStart = -1, digitNum = 0;
        // 遇到数字后进入寻找模式，之后的数字和空格都会延长当前范围，其他字符结束寻找模式。
        //  范围以数字结尾且包含7到15个数字时，记为一个号码范围。
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (finding) {
                if (isDigit(ch)) {
                    end++;
                    digitNum++;
                    digitStart = i;
                } else if (isSpace(ch)) {
                    end++;
                } else {
                    // The range ends at the last digit, so trailing spaces are left out of the
                    // match.
                    if (digitNum >= 7 && digitNum <= 15) {
                        final AitRange range = new AitRange(start, digitStart + 1);
                        ranges.add(range);
                    }
                    finding = false;
                }
                // A run still open at the last character is closed here with end, but only if that
                // character is a digit.
                if (i == text.length() - 1) {
                    if ((digitStart == end - 1) && digitNum >= 7 && digitNum <= 15) {
                        final AitRange range = new AitRange(start, end);
                        ranges.add(range);
                    }
                    finding = false;
                }
            } else {
                if (isDigit(ch)) {
                    // 不在寻找模式时，遇到数字即从该位置进入寻找模式
                    start = i;
                    end = start + 1;
                    digitStart = i;
                    digitNum = 1;
                    finding = true;
                }
            }
        }
        return ranges;
    }

    /**
     * Sunday-style search that returns the first index of ss in s, or -1. temp is the character
     * just after the current window. On a mismatch, the window shifts so that the last occurrence
     * of temp in ss lines up with it. For example, finding 'abd' in 'abcabd' fails at 'c'; temp
     * 'a' is at pattern index 0, so the window jumps from 0 to 3 and returns 3.
     */
    public final int indexOfString(String s, String ss) {
        char[] s_ = s.toCharArray();
        char[] ss_ = ss.toCharArray();
        int n = s_.length;
        int m = ss_.length;
        if (n < m)                //如果主串长度小于模式串长度，直接返回-1
            return -1;
        // 主串中紧跟当前比较窗口之后的字符
        char temp = n != m ? s_[m] : '\0';
        int i = 0;        // i用来指s_的位置，j用来指ss_的位置
        outer:
        while (true) {
            int j = 0;
            for (; i < n && j < m; i++, j++) {
                if (s_[i] != ss_[j]) {//如果当前字符匹配失败
                    if (i - j + m >= n) {//剩下的长度已经不足以容纳模式串，直接返回-1
                        return -1;
                    }
                    int a;
                    for (a = m - 1; a >= 0 && ss_[a] != temp; a--) {
                    }
                    // The new window start is the old start (i - j) plus m - a; when temp is
                    // absent from ss, a is -1 and the shift is m + 1.
                    i += m - j - a;
                    int next = i + m;
                    temp = next < n ? s_[next] : '\0';
                    continue outer;
                }
            }
            if (j == m) {
                return i - j;
            }
            return -1;
        }
    }

    public final boolean isSpace(char ch) {
        return ch == ' ';
    }

    public final boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public boolean isSpanned() {
        return spanned;
    }

    public void notifyUserImageClick(AitGroupUser user) {
        if (userImageClickListener != null) {
            userImageClickListener.onUserClick(user.getUserId());
        }
    }

    /**
     * A long click on a link reaches the callback's onFailure, while a plain click reaches
     * onSuccess.
     */
    public void notifyUrlLongClick(String url) {
        if (urlClickListener != null) {
            urlClickListener.onFailure(url);
        }
    }

    public void notifyUrlClick(String url) {
        if (urlClickListener != null) {
            urlClickListener.onSuccess(url);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The cached layout is drawn at the canvas origin, and TextView's own drawing is skipped.
        Layout layout = this.layout;
        if (layout != null) {
            canvas.save();
            layout.draw(canvas, null, null, 0);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In static-layout mode the layout is rebuilt on every measure pass, so a width change
        // takes effect.
        if (spannableText != null) {
            setLayout(EmojiTextHelper.buildLayoutWithColor(this, spannableText, getLayoutWidth()));
        }
        Layout layout = this.layout;
        if (layout != null) {
            int layoutCount = layout.getLineCount();
            float maxWidth = 0;
            for (int i = 0; i < layoutCount; i++) {
                float lineWidth = this.layout.getLineWidth(i);
                if (maxWidth < lineWidth) {
                    maxWidth = lineWidth;
                }
            }
            // Width is the widest line capped at getMaxWidth, and height is the full layout
            // height; the measure specs are not consulted here.
            maxWidth = maxWidth > getMaxWidth() ? getMaxWidth() : maxWidth;
            setMeasuredDimension((int) maxWidth, layout.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Span hit-testing happens only in static-layout mode; super.onTouchEvent still runs on
        // every path.
        if (useStaticLayout) {
            // Exceptions while hit-testing, for example when spannableText is null, are swallowed
            // and the event goes on to TextView.
            try {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                if (longPressed) {
                    return super.onTouchEvent(event);
                }
                if (action == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x += getScrollX();
                    y += getScrollY();

                    Layout layout = this.layout == null ? getLayout() : this.layout;
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Only the first ClickableSpan covering the touched character is clicked.
                    ClickableSpan[] link = spannableText.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        ClickableSpan clickSpan = link[0];
                        if (action == MotionEvent.ACTION_UP) {
                            clickSpan.onClick(this);
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(spannableText, spannableText.getSpanStart(clickSpan), spannableText.getSpanEnd(clickSpan));
                        }
                        return super.onTouchEvent(event);
                    }
                    Selection.removeSelection(spannableText);
                }
            } catch (Exception e) {
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing unless sourceText is non-null and lineSpace is positive; the source is kept so
     * resetSpanned can re-apply it.
     */
    public void setEmojiText(String sourceText, int lineSpace, String line, int lineColor) {
        if (sourceText != null && lineSpace > 0) {
            this.sourceText = sourceText;
            applyLineSpan(sourceText, lineColor, lineSpace, line);
            this.spanned = true;
        }
    }

    /**
     * Shows the text with each {@code line} marker drawn as a full-width rule in {@code lineColor},
     * and {@code lineSpace} pixels of extra spacing between lines.
     */
    private void applyLineSpan(String text, final int lineColor, int lineSpace, String line) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(line)) {
            int index = text.indexOf(line);
            while (index >= 0) {
                // Each marker becomes a span as wide as the layout, so it fills a line and is
                // drawn as a rule across its vertical middle. The paint colour is restored after
                // drawing.
                spannable.setSpan(new android.text.style.ReplacementSpan() {
                    @Override
                    public int getSize(Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
                        // Clamped at 0, since padding and margins can exceed the screen width.
                        return Math.max(0, getLayoutWidth());
                    }

                    @Override
                    public void draw(Canvas canvas, CharSequence t, int start, int end, float x, int top, int y,
                                     int bottom, Paint paint) {
                        int color = paint.getColor();
                        paint.setColor(lineColor);
                        float middle = (top + bottom) / 2f;
                        canvas.drawLine(x, middle, x + getLayoutWidth(), middle, paint);
                        paint.setColor(color);
                    }
                }, index, index + line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(line, index + line.length());
            }
        }
        setLineSpacing(lineSpace, 1f);
        // Clearing the cache turns off the static-layout path, and super.setText bypasses this
        // class's emoji, link and mention passes.
        spannableText = null;
        layout = null;
        super.setText(spannable, BufferType.SPANNABLE);
    }

    @Override
    public boolean performLongClick() {
        longPressed = true;
        return super.performLongClick();
    }

    /**
     * When invalidate is set, setText runs again on the current text so emoji images are rebuilt
     * at the new size.
     */
    public final void applyEmojiSize(@Px int emojiSize, boolean invalidate) {
        this.emojiSize = emojiSize;
        if (invalidate) {
            setText(getText());
        }
    }

    public final void applyEmojiSizeRes(@DimenRes int emojiSizeRes, boolean invalidate) {
        applyEmojiSize(getResources().getDimensionPixelSize(emojiSizeRes), invalidate);
    }

    /**
     * Read only while setText runs, so mentions set afterwards need a fresh setText.
     */
    public void setAltUses(List<AitGroupUser> atUsers) {
        this.atUsers = atUsers;
    }

    /**
     * @param breakStrategyValue See {@link Layout#BREAK_STRATEGY_SIMPLE}, {@link Layout#BREAK_STRATEGY_HIGH_QUALITY},
     *                           or {@link Layout#BREAK_STRATEGY_BALANCED}
     */
    @Override
    public void setBreakStrategy(int breakStrategyValue) {
        super.setBreakStrategy(breakStrategyValue);
    }

    public final void setEmojiSize(@Px int emojiSize) {
        applyEmojiSize(emojiSize, true);
    }

    public final void setEmojiSizeRes(@DimenRes int emojiSizeRes) {
        applyEmojiSizeRes(emojiSizeRes, true);
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * A null layout is ignored, so this cannot clear the cache; applyLineSpan resets the field
     * directly.
     */
    public void setLayout(Layout layout) {
        if (layout == null) {
            return;
        }
        this.layout = layout;
        requestLayout();
    }

    public void setOnClickUserImageSpanListener(UserImageSpanListener listener) {
        this.userImageClickListener = listener;
    }

    public void setOnUrlClickListener(StringCallback listener) {
        this.urlClickListener = listener;
    }

    @Override
    @CallSuper
    public void setText(final CharSequence text, final BufferType type) {
        CharSequence target = text == null ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        if (showEmoji) {
            final Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            final float textHeight = fontMetrics.descent - fontMetrics.ascent;
            EmojiLocalManager.getInstance().replaceWithImages(getContext(), builder, emojiSize, textHeight);
        }
        if (highlightPhoneAndUrl) {
            //手机号码
            List<AitRange> flag = findDigitRuns(target);
            for (int i = 0; i < flag.size(); i++) {
                final AitRange range = flag.get(i);
                builder.setSpan(new PhoneSpan(urlColor), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            List<AitRange> urls = findUrls(target);
            for (int i = 0; i < urls.size(); i++) {
                final AitRange range = urls.get(i);
                builder.setSpan(new TextLinkSpan(urlColor), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // For a group message starting with '[@*]', the first mention range is '*' at [2, 3).
        // Replacing 0 to 4 therefore swaps the whole marker for the coloured announcement label
        // and a line break.
        if (group && target.toString().startsWith("[@*]")) {
            String ann = getContext().getString(R.string.group_announcement) + ":\n";
            SpannableString annSpannable = new SpannableString(ann);
            annSpannable.setSpan(new ForegroundColorSpan(urlColor),
                    0, (ann).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            List<AitRange> ranges = findAtMentions(builder);
            final AitRange range = ranges.get(0);
            builder.replace(range.start - 2, range.end + 1, annSpannable);
        }

        if (atUsers != null && atUsers.size() > 0) {
            //文字中有@头像[@uid]
            List<AitRange> ranges = findAtMentions(target);
            for (int i = 0; i < ranges.size(); i++) {
                final AitRange range = ranges.get(i);
                //取出非格式化文本内容
                final String uids = target.subSequence(range.start, range.end).toString();
                AitGroupUser selectUser = null;
                for (AitGroupUser atUser : atUsers) {
                    if (StringUtils.isNotBlank(uids) && uids.equals(atUser.getUserId())) {
                        selectUser = atUser;
                        break;
                    }
                }
                if (selectUser != null && StringUtils.isNotBlank(selectUser.getUserName())) {
                    final String displayName = "@" + selectUser.getUserName() + " ";
                    // Fails if this uid's marker is no longer in builder.
                    int markerStart = builder.toString().indexOf("[@" + uids + "]");
                    final SpannableString atSpanString = new SpannableString(displayName);
                    final AitSpan span = new AitSpan(selectUser);
                    span.setTextColor(urlColor);
                    atSpanString.setSpan(span, 0, displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // uids.length() + 3 covers '[@', the id and ']'. For example, '[@42]' with
                    // user name Ann turns five characters into '@Ann ', carrying an AitSpan in
                    // urlColor.
                    builder.replace(markerStart, markerStart + uids.length() + 3, atSpanString);
                }
            }
        }
        // The layout is rebuilt here only if one already exists and the width is positive;
        // otherwise onMeasure builds it.
        if (useStaticLayout) {
            this.spannableText = builder;
            if (layout != null && getLayoutWidth() > 0) {
                setLayout(layout = EmojiTextHelper.buildLayoutWithColor(this, spannableText, getLayoutWidth()));
            }
        } else {
            super.setText(builder, type);
        }
    }

    public interface UserImageSpanListener {
        void onUserClick(String userId);
    }

    /**
     * Screen coordinates [x, y] filled by captureLocation; null until it is first called.
     */
    public int[] location;

    public void captureLocation() {
        location = new int[2];
        getLocationOnScreen(location);
    }
}
