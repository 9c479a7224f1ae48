/*
 * Locates a rectangular two-dimensional code in a binarized BitMatrix and resamples it into a grid
 * of module bits. detect() takes four corners from WhiteRectangleDetector and reorders them with
 * sortCorners and then orientCorners. It replaces the fourth corner with findAlignmentCenter's
 * estimate, nudges all four with expandCorners, derives even column and row counts, and hands the
 * quadrilateral to GridSampler. The instance methods measure the picture through countTransitions,
 * which counts colour changes along a line, so corner choices and module counts all come from
 * those counts. The image and rectangle detector are set once in the constructor and only read
 * afterwards.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;

import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * <p>Detects a code inside the rectangle found in an image and samples its module grid.</p>
 */
public final class Detector {

    public final BitMatrix image;
    public final WhiteRectangleDetector rectangleDetector;

    /**
     * @param image barcode image to decode
     */
    public Detector(BitMatrix image) throws NotFoundException {
        this.image = image;
        // The WhiteRectangleDetector constructor is declared to throw NotFoundException, which
        // propagates to whoever constructs this detector.
        rectangleDetector = new WhiteRectangleDetector(image);
    }

    /**
     * Moves each coordinate one pixel away from the centre, independently per axis; a coordinate
     * equal to the centre moves in the positive direction. For p = (10, 50) and centre (30, 30)
     * the result is (9, 51).
     */
    public static ResultPoint offsetOutward(ResultPoint p, float cx, float cy) {
        float x = p.getX();
        float y = p.getY();
        float factor = 1.0f;
        x = x < cx
                ? x - factor
                : x + factor;
        y = y < cy
                ? y - factor
                : y + factor;
        return new ResultPoint(x, y);
    }

    public static BitMatrix sampleGrid(BitMatrix image,
                                       ResultPoint topLeft,
                                       ResultPoint topRight,
                                       ResultPoint bottomRight,
                                       ResultPoint bottomLeft,
                                       int dimensionX,
                                       int dimensionY) throws NotFoundException {

        GridSampler sampler = GridSampler.getInstance();

        // Module centres of the ideal grid sit at half-integers from 0.5 to dimension - 0.5. For
        // dimensionX = 10, the x centres run from 0.5 to 9.5.
        float endX = dimensionX - 0.5f;
        float endY = dimensionY - 0.5f;

        // The source points are passed as topLeft, bottomLeft, bottomRight, topRight. Grid x
        // therefore follows the topLeft-to-bottomLeft edge and grid y the topLeft-to-topRight
        // edge. Any NotFoundException from GridSampler is passed on to the caller.
        return sampler.sampleGrid(image,
                dimensionX,
                dimensionY,
                0.5f,
                0.5f,
                endX,
                0.5f,
                endX,
                endY,
                0.5f,
                endY,
                topLeft.getX(),
                topLeft.getY(),
                bottomLeft.getX(),
                bottomLeft.getY(),
                bottomRight.getX(),
                bottomRight.getY(),
                topRight.getX(),
                topRight.getY());
    }

    // Returns the point one (times + 1)-th of the way from a to b
    public static ResultPoint interpolatePoint(ResultPoint a, ResultPoint b, int times) {
        // For a = (0, 0), b = (8, 4) and times = 3, the step is 1/4, so dx = 2, dy = 1 and the
        // result is (2, 1). Larger times give a point closer to a.
        float dx = (b.getX() - a.getX()) / (times + 1);
        float dy = (b.getY() - a.getY()) / (times + 1);
        return new ResultPoint(a.getX() + dx, a.getY() + dy);
    }

    /**
     * Estimates the fourth corner from the other three; of two candidates inside the image,
     * the one with more transitions towards the edge midpoints wins.
     */
    public final ResultPoint findAlignmentCenter(ResultPoint[] corners) {

        // The array needs at least four entries. The point at index 3 is used here only as the
        // base for the two candidates.
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];


        int vertical_transitions_left_to_right = countTransitions(topLeft, bottomLeft);
        // mid lies a small fraction of the way from topLeft toward topRight, and the fraction
        // shrinks as more transitions cross the topRight-to-bottomLeft line. For example, 5
        // transitions give times = 24, so mid is 1/25 of the way along.
        ResultPoint mid = interpolatePoint(topLeft, topRight, (countTransitions(topRight, bottomLeft) + 1) * 4);
        // mid2 is found the same way, from bottomRight toward topRight, scaled by the transitions
        // down the topLeft-to-bottomLeft edge.
        ResultPoint mid2 = interpolatePoint(bottomRight, topRight, (vertical_transitions_left_to_right + 1) * 4);

        int midTransitions = countTransitions(mid, bottomLeft);

        int mid2Transitions = countTransitions(mid2, bottomLeft);

        // Each candidate starts at bottomLeft and moves by an edge vector divided by a transition
        // count plus one. alignment1 uses the topRight-to-bottomRight vector and alignment2 the
        // topRight-to-topLeft vector. With midTransitions = 3, alignment1 moves a quarter of its
        // vector.
        ResultPoint alignment1 = new ResultPoint(bottomLeft.getX() + (bottomRight.getX() - topRight.getX()) / (midTransitions + 1),
                bottomLeft.getY() + (bottomRight.getY() - topRight.getY()) / (midTransitions + 1));
        ResultPoint alignment2 = new ResultPoint(bottomLeft.getX() + (topLeft.getX() - topRight.getX()) / (mid2Transitions + 1),
                bottomLeft.getY() + (topLeft.getY() - topRight.getY()) / (mid2Transitions + 1));

        // Only candidates that pass isInImage are kept. When neither does, null is returned, and
        // detect() turns that into NotFoundException.
        if (isInImage(alignment1)) {

            if (isInImage(alignment2)) {

                int midy_transitions = countTransitions(mid, alignment1);
                int mid2x_transitions = countTransitions(mid2, alignment1);

                int midx_transitions = countTransitions(mid, alignment2);
                int mid2y_transitions = countTransitions(mid2, alignment2);

                // The candidate crossed by more transitions from mid and mid2 wins; equal sums go
                // to alignment2.
                if (midy_transitions + mid2x_transitions > midx_transitions + mid2y_transitions) {
                    return alignment1;
                } else {
                    return alignment2;
                }
            } else {
                return alignment1;
            }
        } else if (isInImage(alignment2)) {
            return alignment2;
        } else {
            return null;
        }
    }

    /**
     * <p>Detects the code in the image and samples its grid.</p>
     *
     * @return {@link DetectorResult} with the sampled bits and the four corners
     * @throws NotFoundException if no code can be found
     */
    public DetectorResult detect() throws NotFoundException {

        // Fetch the 4 corners
        ResultPoint[] corners = rectangleDetector.detect();
        // Correct the order of the points
        corners = sortCorners(corners);
        // sortCorners returns a new array, and orientCorners then rearranges that array in place
        // and returns it.
        corners = orientCorners(corners);

        // Estimate the fourth corner
        ResultPoint mid = findAlignmentCenter(corners);

        // A null estimate means neither candidate lay inside the image, so detection fails instead
        // of sampling from a missing corner.
        if (mid == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The fourth point reported by WhiteRectangleDetector is discarded in favour of the
        // estimate.
        corners[3] = mid;

        // Expansion yields a fresh array. The locals below therefore refer to the adjusted
        // corners, which are also the ones returned in the result.
        corners = expandCorners(corners);

        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];

        // Calculate the dimensions
        int nCols = countTransitions(topLeft, bottomLeft) + 1;
        // Columns are counted down the left edge and rows along the bottom edge, each as
        // transitions plus one.
        int nRows = countTransitions(bottomRight, bottomLeft) + 1;


        // Odd counts are rounded up to even, so 13 becomes 14; expandCorners applies the same
        // rounding.
        if ((nCols & 0x01) == 1) {
            nCols += 1;
        }

        if ((nRows & 0x01) == 1) {
            nRows += 1;
        }

        // Nearly square dimensions are treated as a square
        if (nCols * 4 < nRows * 6 && nRows * 4 < nCols * 6) {
            // The counts are merged only when each is less than 1.5 times the other. For 14
            // columns and 18 rows, 56 < 108 and 72 < 84, so both become 18. For 10 and 16, 64 < 60
            // fails, so the counts stay apart.
            nRows = nCols = Math.max(nCols, nRows);
        }

        // nCols is passed as dimensionX, which sets the width of the returned BitMatrix.
        BitMatrix bits = sampleGrid(image,
                topLeft,
                topRight,
                bottomRight,
                bottomLeft,
                nCols,
                nRows);
        return new DetectorResult(bits, new ResultPoint[]{topLeft, topRight, bottomRight, bottomLeft});
    }


    /**
     * 确保左上(0), 右上(1), 右下(2), 左下(3)：
     * the points are rotated so that the edge with the fewest transitions comes first.
     */
    public final ResultPoint[] sortCorners(ResultPoint[] corners) {

        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomLeft = corners[3];//注意 不是右下，后续调整
        ResultPoint bottomRight = corners[2];//注意 不是左下，后续调整


        // The four counts walk the cycle of input indices 0, 1, 3, 2 and back to 0, one count per
        // edge.
        int a = countTransitions(topLeft, topRight);
        int b = countTransitions(topRight, bottomLeft);
        int c = countTransitions(bottomLeft, bottomRight);
        int d = countTransitions(bottomRight, topLeft);

        // Each later branch replaces the order when its count is strictly below the running
        // minimum held in a, so ties keep the earlier choice. Every outcome is a rotation of the
        // same 0, 1, 3, 2 cycle. With a = 6, b = 2, c = 4, d = 3, only the first branch fires, a
        // becomes 2, and the result is input indices 0, 1, 3, 2.
        ResultPoint[] permute = {bottomRight, topLeft, topRight, bottomLeft};
        if (a > b) {
            permute[0] = topLeft;
            permute[1] = topRight;
            permute[2] = bottomLeft;
            permute[3] = bottomRight;
            a = b;
        }
        if (a > c)
        {
            permute[0] = topRight;
            permute[1] = bottomLeft;
            permute[2] = bottomRight;
            permute[3] = topLeft;
            a = c;
        }
        if (a > d) {

            permute[0] = bottomLeft;
            permute[1] = bottomRight;
            permute[2] = topLeft;
            permute[3] = topRight;

        }


        // A new array is returned, leaving the input array untouched.
        return permute;
    }


    // Keeps the order or rotates it by one, depending on which side has fewer transitions
    public final ResultPoint[] orientCorners(ResultPoint[] corners) {
        // All four points are copied to locals first, because the branches below overwrite the
        // slots of the same array they were read from.
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomLeft = corners[2];
        ResultPoint bottomRight = corners[3];

        // steps scales with the transitions between slots 0 and 3. The probe c1 sits just off slot
        // 1 toward slot 2, and c2 just off slot 2 toward slot 1.
        int steps = (countTransitions(topLeft, bottomRight) + 1) * 4;
        ResultPoint c1 = interpolatePoint(topRight, bottomLeft, steps);
        ResultPoint c2 = interpolatePoint(bottomLeft, topRight, steps);

        int l1 = countTransitions(c1, topLeft);
        int l2 = countTransitions(c2, bottomRight);
        // When the line from c1 to slot 0 crosses fewer transitions than the line from c2 to slot
        // 3, the order is kept. Otherwise, ties included, it rotates by one to slots 1, 2, 3, 0.
        if (l1 < l2) {
            corners[0] = topLeft;
            corners[1] = topRight;
            corners[2] = bottomLeft;
            corners[3] = bottomRight;
        }
        else {
            corners[0] = topRight;
            corners[1] = bottomLeft;
            corners[2] = bottomRight;
            corners[3] = topLeft;

        }

        return corners;
    }


    /**
     * x may equal 0, but y must be strictly positive, so a point on row 0 counts as outside.
     */
    public final boolean isInImage(ResultPoint point) {
        return point.getX() >= 0 && point.getX() <= image.getWidth() - 1 &&
                point.getY() > 0 && point.getY() <= image.getHeight() - 1;
    }


    public final ResultPoint[] expandCorners(ResultPoint[] corners) {
        ResultPoint leftTop = corners[0];
        ResultPoint rightTop = corners[1];
        ResultPoint bottomRight = corners[2];
        ResultPoint bottomLeft = corners[3];

        // t counts the transitions down the left edge plus one, and only sets how far r sits from
        // bottomRight.
        int t = countTransitions(leftTop, bottomLeft) + 1;

        // l and r are probe points just off leftTop and bottomRight toward rightTop. The
        // transitions from each probe to bottomLeft give the column and row counts.
        ResultPoint l = interpolatePoint(leftTop, rightTop, (countTransitions(bottomRight, bottomLeft) + 1) * 4);
        ResultPoint r = interpolatePoint(bottomRight, rightTop, t * 4);
        // 边内插
        int nCols = countTransitions(l, bottomLeft) + 1;
        int nRows = countTransitions(r, bottomLeft) + 1;

        // Rounded up to even as in detect(), so 7 becomes 8.
        if ((nCols & 0x01) == 1) {
            nCols += 1;
        }

        if ((nRows & 0x01) == 1) {
            nRows += 1;
        }

        // The centre is the plain average of the four corners; the doubled plus sign is only a
        // unary plus.
        float center_x = (leftTop.getX() + rightTop.getX() + +bottomRight.getX() + bottomLeft.getX()) / 4;
        float center_y = (leftTop.getY() + rightTop.getY() + +bottomRight.getY() + bottomLeft.getY()) / 4;
        // 四边整体扩大1个像素
        ResultPoint corner0 = offsetOutward(leftTop, center_x, center_y);
        ResultPoint corner1 = offsetOutward(rightTop, center_x, center_y);
        ResultPoint corner2 = offsetOutward(bottomRight, center_x, center_y);
        ResultPoint corner3 = offsetOutward(bottomLeft, center_x, center_y);
        // 边内插
        ResultPoint top = interpolatePoint(corner0, corner1, nRows * 4);
        ResultPoint leftExpected = interpolatePoint(top, corner3, nCols * 4);
        ResultPoint rightExpected = interpolatePoint(interpolatePoint(corner2, corner3, nRows * 4), corner1, nCols * 4);

        // Slot 0 moves toward corners 1 then 3, slot 1 toward 0 then 2, slot 2 toward 3 then 1,
        // and slot 3 toward 2 then 0, so the output keeps the input order.
        return new ResultPoint[]{
                leftExpected,
                interpolatePoint(interpolatePoint(corner1, corner0, nRows * 4), corner2, nCols * 4),
                rightExpected,
                interpolatePoint(interpolatePoint(corner3, corner2, nRows * 4), corner0, nCols * 4) };


    }

    /**
     * Counts the number of black/white transitions between two points, using something like Bresenham's algorithm.
     */
    public final int countTransitions(ResultPoint a, ResultPoint b) {
        // Coordinates are truncated to int pixel positions, and only the end y is clamped to the
        // last row.
        int startX = (int) a.getX();
        int startY = (int) a.getY();
        int endX = (int) b.getX();
        int endY = Math.min(image.getHeight() - 1, (int) b.getY());

        // For steep lines the axes are swapped, so the loop always steps along the longer axis,
        // one pixel per step, and reads pixels back with swapped indices.
        boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
        if (steep) {
            int temp = startX;
            startX = startY;
            startY = temp;
            temp = endX;
            endX = endY;
            endY = temp;
        }

        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - startY);
        // This is the Bresenham error term. Starting it at -dx/2 makes y advance about halfway
        // through each run.
        int error = -dx / 2;
        int ystep = startY < endY ? 1 : -1;
        int xstep = startX < endX ? 1 : -1;
        int transitions = 0;
        // The start pixel's colour is the baseline, so the start pixel itself never counts as a
        // transition.
        boolean inBlack = steep ? image.get(startY, startX) : image.get(startX, startY);
        // The loop stops before endX, so the end pixel is never sampled, and identical start and
        // end points give 0. Pixels black, black, white, white, black along the path give 2.
        for (int x = startX, y = startY; x != endX; x += xstep) {
            boolean isBlack = steep ? image.get(y, x) : image.get(x, y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops early once y has reached endY and would otherwise step past it.
                if (y == endY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return transitions;
    }


}
