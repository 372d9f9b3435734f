/*
 * Draws a fixed-size pencil image over its parent and places it from coordinates in a fixed design
 * space, which are scaled to fit the parent with the design's aspect ratio kept and the result
 * centered. show and moveTo rebuild the fit matrix whenever it is missing, has zero scale or the
 * parent's size has changed. moveTo sets the view's bounds directly, and onLayout puts those
 * bounds back so a layout pass does not move the pencil. The view must already have a parent
 * before show or moveTo runs.
 */
package com.pelbelor.livelib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelor.livelib.R;

public class LivePencileView extends AppCompatImageView{
    private final int pencilWidth = 53;
    private final int pencilHeight = 54;
    /**
     * Starting at -1000 keeps the pencil outside the parent's top-left edge until the first
     * moveTo.
     */
    private double pencilX =-1000, pencilY=-1000;

    private final int hotspotX = 0;
    private final int hotspotY = 0;
    private final int tipOffsetX = -6;
    private final int tipOffsetY = -6;

    private double[] fitMatrix;
    private int fitParentWidth, fitParentHeight;
    private double designWidth = LiveRecordPlayView.getOriginalWidth();
    private double designHeight = LiveRecordPlayView.getOriginalHight();

    public LivePencileView(Context context){
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(pencilWidth, pencilHeight));
        setImageResource(R.mipmap.live_img_pencil);
        setVisibility(GONE);
    }

    /**
     * Fits the design size into the parent: [0] and [1] hold the centering offsets, [2] the scale.
     */
    private void computeFitMatrix(){
        // Taking the smaller of the two scales makes the whole design fit: for a 1000x1000 parent
        // and an 800x400 design, scaleX is 1.25 and scaleY is 2.5, so scale is 1.25 and the
        // offsets are 0 and 250.
        double scaleX, scaleY, scale;
        fitMatrix = new double[]{0,0,1};
        View parent = (View) getParent();

        int w = parent.getWidth();
        int h = parent.getHeight();
        fitParentWidth = w;
        fitParentHeight = h;

        scaleX = w * 1.0 / designWidth;
        scaleY = h * 1.0 / designHeight;
        scale = scaleX > scaleY ? scaleY : scaleX; //min
        fitMatrix[2] = scale;

        fitMatrix[0] = (w - designWidth * scale) / 2;
        fitMatrix[1] = (h - designHeight * scale) / 2;
    }

    public void show(boolean pencil) {
        // A zero scale means the parent had no size when the matrix was last computed, so it is
        // recomputed here, as it is when the parent has been resized since.
        if(fitMatrix == null || fitMatrix[2] == 0 || parentResized())
            computeFitMatrix();

        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private boolean parentResized(){
        View parent = (View) getParent();
        return parent.getWidth() != fitParentWidth || parent.getHeight() != fitParentHeight;
    }

    public void moveTo(double x, double y) {
        if(fitMatrix == null || fitMatrix[2] == 0 || parentResized())
            computeFitMatrix();

        double xScaled = x * fitMatrix[2];
        double yScaled = y * fitMatrix[2];

        // With scale 1.25 and offsets 0 and 250, the design point (100, 200) lands at pixel (125,
        // 500) in the parent.
        pencilX = fitMatrix[0] + (xScaled + hotspotX);
        pencilY = fitMatrix[1]+  (yScaled + hotspotY);

        setLeft((int) pencilX);
        setTop((int) pencilY);
        setRight((int) pencilX + pencilWidth);
        setBottom((int) pencilY + pencilHeight);
    }

    /**
     * The layout pass resets the frame from the parent's layout, so the position set by moveTo is
     * reapplied after it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setLeft((int) pencilX);
        setTop((int) pencilY);
        setRight((int) pencilX + pencilWidth);
        setBottom((int) pencilY + pencilHeight);
    }
}
