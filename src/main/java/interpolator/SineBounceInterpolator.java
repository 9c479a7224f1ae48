/*
 * Animation curve that rises from 0 to 1 over the first third of progress, then falls back to 0,
 * more steeply, over the rest.
 */
package interpolator;

import android.animation.TimeInterpolator;

public class SineBounceInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float x = input * 6;
        float PI = 3.1416f;
        float y1 = 0;
        float amplitude1 = 1f / 3;
        float amplitude2 = 1-amplitude1;
        // With amplitude2 = 2/3 this is 2, so x in [0,2) rises and [2,6) falls.
        float y2 = (1-amplitude2) * 6;
        if (x >= y1 && x < y2){
            float halfPeriod = amplitude1 * 6;
            float shiftY = halfPeriod / 2;
            float shiftX = y1;
            // E.g. x=0 gives sin(-π/2)→0, x=1 gives 0.5, x=2 approaches 1.
            return (float)(Math.sin(PI / halfPeriod * (x - shiftY - shiftX)) * 0.5 + 0.5);
        }
        if (x >= y2 && x < 6){
            float halfPeriod = amplitude2 * 6;
            float shiftX = y1;
            float shiftY = 2.6666667f * 6;
            // the sine hump is squared to sharpen the second bounce
            return (float)(Math.pow(Math.sin(PI / halfPeriod * (x - shiftY/2 - shiftX)) * 0.5 + 0.5,2));
        }
        // Inputs below 0, or 1.0 and above (x ≥ 6), return 0.
        return 0;
    }

}
