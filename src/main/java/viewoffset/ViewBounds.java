/*
 * Mutable record pairing an Android View with its top, left, right and bottom edges. leftOffset
 * and bottomOffset copy left and bottom whenever the constructor or setBounds runs. The
 * single-edge setters leave them unchanged, so the offsets keep the values from the last full
 * update.
 */
package viewoffset;

import android.view.View;

public class ViewBounds{
    public View view;
    public int  top,left,right,bottom;
    public int  leftOffset,bottomOffset;

    /**
     * Parameters come in top, left, right, bottom order, not the left, top, right, bottom order
     * that View.layout uses.
     */
    public ViewBounds(View view,int top,int left,int right,int bottom){
        this.view=view;
        this.top=top;
        this.left=left;
        this.right=right;
        this.bottom=bottom;
        this.leftOffset=left;
        this.bottomOffset=bottom;
    }


    public int getBottom() { return bottom; }

    public int getBottomOffset() { return bottomOffset; }

    public int getLeftOffset() { return leftOffset; }

    public int getTop() { return top; }

    public int getRight() { return right; }

    public int getLeft() { return left; }

    public View getView() { return view; }

    public void setBottom(int bottom) { this.bottom = bottom; }

    /**
     * Uses the same parameter order as the constructor, and is the only setter that refreshes both
     * offsets.
     */
    public void setBounds(int top, int left,int  right ,int bottom) {
        this.top    = top;
        this.left   = left;
        this.right  = right;
        this.bottom = bottom;
        this.leftOffset=left;
        this.bottomOffset=bottom;

    }

    public void setTop(int top) { this.top = top; }

    public void setRight(int right) { this.right = right; }

    public void setLeft(int left) { this.left = left; }
}
