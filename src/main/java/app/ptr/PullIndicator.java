/*
 * Tracks the vertical pull state of a pull-to-refresh header: current and previous positions, the
 * position at the press and at the last marked refresh, the header height, and the pixel offset
 * that triggers a refresh. Touch input enters through press and then updatePos, which store the
 * horizontal delta and the damped vertical delta into touchX and touchY. The owner then moves the
 * position with setCurrentPos, which shifts currentPos into lastPos so the crossing checks can
 * compare the two. setHeaderHeight, setOffsetRatio and setRatioByOffset each update offsetPixels
 * together with the value they set.
 */
package app.ptr;

import android.graphics.PointF;

public class PullIndicator {
    public final static int START_POS = 0;
    /**
     * Pull distance in pixels that counts as reaching refresh: header height times refreshRatio,
     * for example 100 × 1.2 = 120.
     */
    public int offsetPixels = 0;
    // 刷新距离的倍率
    public float refreshRatio = 1.2f;
    // 拉动时的阻尼系数
    public float resistance = 1.7f;

    // 当前位置
    public int currentPos = 0;
    // 上次位置
    public int lastPos = 0;
    /**
     * Position saved by markRefreshPosition; isOverKeepPos compares the current position against
     * it.
     */
    public int keepPos = 0;
    // 按下时位置
    public int pressPos = 0;
    // 头部高度
    public int headerHeight;
    // 最近一次移动的偏移量
    public float touchX;
    public float touchY;

    // 上次触屏坐标
    public PointF lastTouch = new PointF();

    /**
     * Set by press and cleared by finishTouch.
     */
    public boolean isUnderTouch = false;

    /**
     * A negative value means none is set, and getRefreshTargetPos then falls back to headerHeight.
     */
    public int customOffset = -1;

    public void onMove(float currentX,  float currentY, float offsetX, float offsetY) {
        // Only the vertical delta is damped: with resistance 1.7 a 34 px finger move gives touchY
        // 20, while touchX keeps the raw horizontal delta.
        offsetY = offsetY / resistance;
        setPos(offsetX, offsetY);
    }

    /**
     * Hook for subclasses, called by setCurrentPos after both positions are updated; it does
     * nothing here.
     */
    public void onPosChanged(int current, int last) {

    }


    public PullIndicator() {
    }

    public void finishTouch() {
        isUnderTouch = false;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }


    public int getLastPos() {
        return lastPos;
    }

    /**
     * Unlike offsetPixels, no ratio is applied: the target is the header height or the custom
     * offset.
     */
    public int getRefreshTargetPos() {
        return customOffset < 0 ? headerHeight : customOffset;
    }

    public int getOffsetToRefresh() {
        return offsetPixels;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public float getRatio() {
        return refreshRatio;
    }

    public float getResistance() {
        return resistance;
    }

    public boolean isOverRefreshTarget() {
        return currentPos > getRefreshTargetPos();
    }

    public boolean isOverKeepPos() {
        return currentPos >= keepPos;
    }

    public boolean isUnderTouchState(){
        return isUnderTouch;
    }

    public boolean isReachedOffset() {
        return currentPos >= getOffsetToRefresh();
    }

    /**
     * Looks only at the sign of the given delta, not at any stored position.
     */
    public boolean isMovingUpward(int to) {
        return to < 0;
    }

    public boolean isAt(int to) {
        return currentPos == to;
    }

    public boolean isAtStart() {
        return currentPos == START_POS;
    }

    /**
     * True only on the step that returns to 0, since the previous position must have been nonzero.
     */
    public boolean isBackFromTop() {
        return lastPos != START_POS && isAtStart();
    }

    public boolean isLeavingStart() {
        return lastPos == START_POS && isPastStart();
    }

    /**
     * True only for the single setCurrentPos step that moves from below headerHeight to at or
     * above it, for example last 90 and current 100 with a header of 100.
     */
    public boolean isCrossingHeader() {
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean isPastStart() {
        return currentPos > START_POS;
    }

    public boolean hasMoved() {
        return currentPos != pressPos;
    }


    /**
     * A header height of 0 gives 0 instead of a division by zero; otherwise position 150 with
     * header 100 gives 1.5.
     */
    public float getCurrentPercent() {
        if (headerHeight == 0) {
            return 0;
        }
        return currentPos * 1.0f / headerHeight;
    }

    public float getLastPercent() {
        if (headerHeight == 0) {
            return 0;
        }
        return lastPos * 1.0f / headerHeight;
    }

    /**
     * lastPos has to be taken before currentPos is overwritten, or every crossing check would see
     * two equal values.
     */
    public final void setCurrentPos(int current) {
        lastPos = currentPos;
        currentPos = current;
        onPosChanged(current, lastPos);
    }

    public void setHeaderHeight(int height) {
        this.headerHeight = height;
        updateOffset();
    }

    public void setPos(float x,  float y) {
        touchX = x;
        touchY = y;
    }

    public void setRefreshOffset(int offset) {
        customOffset = offset;
    }

    /**
     * Inverse of setOffsetRatio: header 100 with offset 120 gives ratio 1.2. A header height of 0
     * gives an infinite ratio.
     */
    public void setRatioByOffset(int offset) {
        refreshRatio = offset * 1.0f / headerHeight;
        offsetPixels = offset;
    }

    public void setOffsetRatio(float ratio) {
        refreshRatio = ratio;
        offsetPixels = (int) (headerHeight * refreshRatio);
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void updateOffset() {
        offsetPixels = (int) (refreshRatio * headerHeight);
    }

    /**
     * Copies only the positions and header height; ratio, offset, resistance and touch state keep
     * their own values.
     */
    public void copyFrom(PullIndicator ptrSlider) {
        currentPos = ptrSlider.currentPos;
        lastPos = ptrSlider.lastPos;
        headerHeight = ptrSlider.headerHeight;
    }

    /**
     * Same one-step crossing test as isCrossingHeader, but measured against offsetPixels.
     */
    public boolean crossedOffset() {
        return lastPos < getOffsetToRefresh()
                && currentPos >= getOffsetToRefresh();
    }

    /**
     * The delta is measured from lastTouch, which press seeds, so press must come before the first
     * updatePos. lastTouch is updated after onMove so that the next delta starts from this point.
     */
    public final void updatePos(float x,  float y) {
        onMove(x, y, x - lastTouch.x, y - lastTouch.y);
        lastTouch.set(x, y);
    }

    public void markRefreshPosition() {
        keepPos = currentPos;
    }

    /**
     * Records pressPos for hasMoved and the starting touch point for updatePos.
     */
    public void press(float x, float y) {
        isUnderTouch = true;
        pressPos = currentPos;
        lastTouch.set(x, y);
    }

}
