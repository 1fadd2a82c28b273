/*
 * Searches a rectangle of a BitMatrix for pattern centres by scanning each row outward from the
 * middle for light, dark, light run triples, then confirming a triple by re-measuring the runs
 * vertically and horizontally through its estimated centre. findBestPattern stops at the first
 * centre confirmed twice, or at the first light square found by the fallback check, and otherwise
 * returns the earliest stored candidate. findCandidates applies a spread-corrected ratio test and
 * a diagonal check, merges repeated sightings into possibleCenters and returns that list. All
 * cross checks reuse one three-element scratch array. The callback receives the scan area at
 * construction and each new or confirmed point.
 */
package com.mivaro.hps.finder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.zxing.NotFoundException;
import com.mivaro.hps.ResultPoint;
import com.mivaro.hps.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.mivaro.hps.util.HpsLog;
import com.mivaro.hps.parse.ParserController;
import com.google.zxing.qrcode.decoder.Version;

import java.util.ArrayList;
import java.util.List;

public final class FinderPatternFinder {
    /**
     * Handed to each PatchProxy.proxy call below; when the proxy reports a call as supported, the
     * method returns the proxy's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int candidateCapacity;
    private final ResultPointCallback callback;
    /**
     * Scratch counts for every cross check: [0] is the light run before the centre, [1] the dark
     * run through it and [2] the light run after it, so each check overwrites the previous one's
     * counts.
     */
    private final int[] crossCheckStates;
    /**
     * Module size that the vertical checks, the strict ratio test and validateCrossCheck compare
     * against.
     */
    private final float expectedModuleSize;
    private final BitMatrix image;
    /**
     * Module size used by the row scans, crossCheckHorizontal, the fallback light-run check and
     * the strict run cap.
     */
    private final float moduleSize;
    /**
     * Candidates gathered by both scans; findBestPattern only appends to it, while findCandidates
     * also replaces entries with merged estimates.
     */
    private final List<FinderPattern> possibleCenters;
    /**
     * Scales the correction subtracted from the outer runs in isRatioValid.
     */
    private final double spreadFactor;
    /**
     * The row scans cover columns left to left+width-1 and rows top to top+height-1, and
     * validateCrossCheck stays inside that rectangle, whereas the vertical and horizontal checks
     * walk the whole image.
     */
    private final int width;
    private final int height;
    private final int left;
    private final int top;
    private final int versionNumber;

    /**
     * Sets up a finder for the given rectangle and at once reports it to the callback as left,
     * top, right, bottom; possibleCenters starts empty.
     */
    FinderPatternFinder(BitMatrix image, double spreadFactor, int left, int top, int width, int height, float moduleSize, float expectedModuleSize, int versionNumber, ResultPointCallback callback) {
        this.image = image;
        this.spreadFactor = spreadFactor;
        this.possibleCenters = new ArrayList(5);
        this.candidateCapacity = factorial(Version.getVersionForNumber(versionNumber).getAlignmentPatternCenters().length);
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.expectedModuleSize = expectedModuleSize;
        this.versionNumber = versionNumber;
        this.crossCheckStates = new int[3];
        this.callback = callback;
        callback.onScanArea(left, top, width + left, height + top);
    }

    /**
     * Walks the column centerX up and then down from startY, counting the dark run through startY
     * in [1] and the light runs above and below it in [0] and [2]; returns the vertical centre of
     * the dark run, or NaN when a run is too long, touches an edge or fails foundPatternCross.
     */
    private float crossCheckVertical(int startY, int centerX, int maxCount, int totalCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startY), new Integer(centerX), new Integer(maxCount), new Integer(totalCount)}, this, changeQuickRedirect, false, 1082, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        BitMatrix bitMatrix = this.image;
        int maxY = bitMatrix.getHeight();
        int[] stateCount = this.crossCheckStates;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int above = startY;
        while (above >= 0 && bitMatrix.get(centerX, above) && stateCount[1] <= maxCount) {
            stateCount[1] = stateCount[1] + 1;
            above--;
        }
        // A dark run that reaches above row 0 has no light border above it, so the column is
        // rejected.
        if (above < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        // The light run above is capped at maxCount+1 pixels but, unlike the dark run, may reach
        // row 0 without rejection.
        while (above >= 0 && !bitMatrix.get(centerX, above) && stateCount[0] <= maxCount) {
            stateCount[0] = stateCount[0] + 1;
            above--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        // The dark run below adds to the same [1] tally, so maxCount limits the whole vertical
        // dark run, not each half.
        int below = startY + 1;
        while (below < maxY && bitMatrix.get(centerX, below) && stateCount[1] <= maxCount) {
            stateCount[1] = stateCount[1] + 1;
            below++;
        }
        if (below == maxY || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (below < maxY && !bitMatrix.get(centerX, below) && stateCount[2] <= maxCount) {
            stateCount[2] = stateCount[2] + 1;
            below++;
        }
        if (stateCount[2] > maxCount) {
            return Float.NaN;
        }
        // The runs must pass the per-run or total-width test against expectedModuleSize; the
        // centre is then measured back from below, the first row after the lower light run.
        return foundPatternCross(centerX, startY, stateCount, this.expectedModuleSize) ? centerFromEnd(stateCount, below) : Float.NaN;
    }

    /**
     * Steps back over the trailing light run and half the dark run; counts {3,3,3} ending at 20
     * give 20 - 3 - 1.5 = 15.5, the middle of a dark run covering 14 to 16.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return (end - stateCount[2]) - (stateCount[1] / 2.0f);
    }

    /**
     * Multiplies n down to 2, so 4 gives 24 and any n of 1 or less gives 1; above 12 the product
     * exceeds the int range and wraps.
     */
    public static int factorial(int n) {
        int result = 1;
        while (n > 1) {
            result *= n;
            n--;
        }
        return result / 1;
    }

    /**
     * Fallback test for a light square: whiteRun is the light run that ended just before dark
     * pixel x in row y. It must be about three modules wide; the column through its middle is then
     * walked up and down while light, and a vertical light span shorter than whiteRun gives a
     * pattern at its middle with module size whiteRun/3, otherwise null.
     */
    private FinderPattern crossCheckDiagonal(int x, int y, int whiteRun, float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(whiteRun), new Float(size)}, this, changeQuickRedirect, false, 1080, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE}, FinderPattern.class);
        if (proxy.isSupported) {
            return (FinderPattern) proxy.result;
        }
        HpsLog.logDebug(this.left + "foundPatternCross3 moduleSize;" + size + "   " + whiteRun);
        // With size 4 the run must be 9 to 15 pixels, since |whiteRun - 12| has to stay below 4.
        if (Math.abs(whiteRun - (size * 3.0f)) >= size) {
            return null;
        }
        // Walk the column through the middle of the run
        int centerX = x - (whiteRun / 2);
        int scanY = y;
        int count = 0;
        // Counts light pixels from row y upward, including y itself, capped near twice whiteRun;
        // the region is rejected if the walk ends at row 0 or above the image, or if the count
        // already reaches whiteRun.
        while (scanY >= 0 && !this.image.get(centerX, scanY) && count <= whiteRun * 2) {
            scanY--;
            count++;
        }
        if (scanY <= 0 || count >= whiteRun) {
            return null;
        }
        // The downward walk starts one row below y and keeps adding to count, so count becomes the
        // whole vertical light span through the column.
        y++;
        while (y < this.image.getHeight() && !this.image.get(centerX, y) && count <= whiteRun * 2) {
            y++;
            count++;
        }
        if (y <= 0 || count >= whiteRun || ((float) (count - whiteRun)) >= size) {
            return null;
        }
        // With whiteRun 12 and y 50, rows 46 to 50 light and row 45 dark give count 5, rows 51 to
        // 54 light and row 55 dark raise it to 9, so the pattern sits at row 55 - 4 = 51 with
        // module size 4; it is returned without being stored.
        return new FinderPattern(centerX, y - (count / 2), whiteRun / 3.0f);
    }

    /**
     * Confirms a row triple by re-measuring the estimated column vertically, then the row through
     * that vertical centre horizontally, with the triple's total width as both run limit and
     * expected total. A confirmed centre near an existing candidate returns the merged estimate; a
     * new one is stored, reported and answered with null so the row scan goes on.
     */
    private FinderPattern handlePossibleCenter(int[] stateCount, int y, int end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stateCount, new Integer(y), new Integer(end)}, this, changeQuickRedirect, false, 1088, new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, FinderPattern.class);
        if (proxy.isSupported) {
            return (FinderPattern) proxy.result;
        }
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        int centerFromEnd = (int) centerFromEnd(stateCount, end);
        float crossCheckVertical = crossCheckVertical(y, centerFromEnd, total, total);
        if (!Float.isNaN(crossCheckVertical)) {
            float crossCheckHorizontal = crossCheckHorizontal(centerFromEnd, (int) crossCheckVertical, total, total);
            if (!Float.isNaN(crossCheckHorizontal)) {
                // stateCount is the caller's row array rather than the shared scratch array the
                // checks overwrite, so the row runs are still intact here.
                float size = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
                for (FinderPattern finderPattern : this.possibleCenters) {
                    // The merged estimate is handed back to findBestPattern but not written into
                    // possibleCenters.
                    if (finderPattern.aboutEquals(size, crossCheckVertical, crossCheckHorizontal)) {
                        return finderPattern.combineEstimate(crossCheckVertical, crossCheckHorizontal, size);
                    }
                }
                FinderPattern newPattern = new FinderPattern(crossCheckHorizontal, crossCheckVertical, size);
                this.possibleCenters.add(newPattern);
                ResultPointCallback resultPointCallback = this.callback;
                if (resultPointCallback != null) {
                    resultPointCallback.onResultPoint(newPattern);
                    return null;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Wraps the point and its type in a ResultPoint and passes it to the callback.
     */
    private void notifyFoundPoint(float x, float y, int type) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y), new Integer(type)}, this, changeQuickRedirect, false, 1086, new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.callback.onResultPoint(new ResultPoint(x, y, type));
    }

    /**
     * Accepts when every run lies within size/2 of size; failing that, the triple still passes
     * when its total is within size of 3*size. With size 4, runs 3,4,5 pass run by run, runs 2,4,6
     * fail that but pass on their total of 12, and runs 2,2,2 fail both since their total is 6.
     */
    private boolean foundPatternCross(int x, int y, int[] stateCount, float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), stateCount, new Float(size)}, this, changeQuickRedirect, false, 1079, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float halfSize = size / 2.0f;
        boolean matches = true;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(size - stateCount[i]) >= halfSize) {
                matches = false;
            }
        }
        // Otherwise accept a cross whose total width is close to three modules
        return stateCount.length == 3 && !matches ? Math.abs(((float) (stateCount[0] + stateCount[1] + stateCount[2])) - (size * 3.0f)) < size : matches;
    }

    /**
     * Stricter ratio test: outer runs are reduced before comparison and every run must be within
     * size/2 of size; only when both outer runs are zero is the corrected middle run compared with
     * three modules, with tolerance size.
     */
    private boolean isRatioValid(int[] stateCount, float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stateCount, new Float(size)}, this, changeQuickRedirect, false, 1081, new Class[]{int[].class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float halfSize = size / 2.0f;
        if (stateCount[0] == 0 && stateCount[2] == 0) {
            // All-zero counts, as from a row with no light pixel after its first dark run, fail
            // here for any positive size, since 3*size is then not within size of zero.
            if (Math.abs((3.0f * size) - (stateCount[1] - ((double) (stateCount[1] * 0.42f)) * this.spreadFactor)) >= halfSize * 2.0f) {
                return false;
            }
        } else {
            for (int i = 0; i < 3; i++) {
                // The outer runs are corrected by the spread factor
                double correction = 0.0d;
                if (i != 1) {
                    correction = ((double) (stateCount[i] * 0.42f)) * this.spreadFactor;
                }
                // With size 4 and spreadFactor 0.5, an outer run of 5 becomes 5 - 1.05 = 3.95 and
                // passes, while the middle run is used as counted and must be 3 to 5 pixels.
                if (Math.abs(size - (stateCount[i] - correction)) >= halfSize) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses the same vertical walk as crossCheckVertical but accepts the column only by an
     * average-size test and isRatioValid against expectedModuleSize, instead of foundPatternCross.
     */
    private float crossCheckVerticalStrict(int startY, int centerX, int maxCount, int totalCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startY), new Integer(centerX), new Integer(maxCount), new Integer(totalCount)}, this, changeQuickRedirect, false, 1083, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        BitMatrix bitMatrix = this.image;
        int maxY = bitMatrix.getHeight();
        int[] stateCount = this.crossCheckStates;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int above = startY;
        while (above >= 0 && bitMatrix.get(centerX, above) && stateCount[1] <= maxCount) {
            stateCount[1] = stateCount[1] + 1;
            above--;
        }
        if (above < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (above >= 0 && !bitMatrix.get(centerX, above) && stateCount[0] <= maxCount) {
            stateCount[0] = stateCount[0] + 1;
            above--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        int below = startY + 1;
        while (below < maxY && bitMatrix.get(centerX, below) && stateCount[1] <= maxCount) {
            stateCount[1] = stateCount[1] + 1;
            below++;
        }
        if (below == maxY || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (below < maxY && !bitMatrix.get(centerX, below) && stateCount[2] <= maxCount) {
            stateCount[2] = stateCount[2] + 1;
            below++;
        }
        if (stateCount[2] > maxCount) {
            return Float.NaN;
        }
        // The average is integer division; with expectedModuleSize 4, a total of 17 averages 5 and
        // passes, while 18 averages 6 and fails because |6 - 4| is not below 2.
        if (Math.abs(((stateCount[0] + stateCount[1]) + stateCount[2]) / 3 - this.expectedModuleSize) >= this.expectedModuleSize / 2.0f || !isRatioValid(stateCount, this.expectedModuleSize)) {
            return Float.NaN;
        }
        return centerFromEnd(stateCount, below);
    }

    /**
     * Confirms a triple vertically, then horizontally at the vertical centre, then along both
     * diagonals at the resulting point; returns true when all pass, whether the point was merged
     * into a candidate or added as a new one.
     */
    private boolean handlePossibleCenterStrict(int[] stateCount, int y, int end) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stateCount, new Integer(y), new Integer(end)}, this, changeQuickRedirect, false, 1089, new Class[]{int[].class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        int centerFromEnd = (int) centerFromEnd(stateCount, end);
        // Each run is capped by the sum of both module sizes rather than by the row total; 4 and
        // 4.5 give 8.
        int maxCount = (int) (this.moduleSize + this.expectedModuleSize);
        float crossCheckVerticalStrict = crossCheckVerticalStrict(y, centerFromEnd, maxCount, total);
        if (!Float.isNaN(crossCheckVerticalStrict)) {
            float crossCheckHorizontal = crossCheckHorizontal(centerFromEnd, (int) crossCheckVerticalStrict, maxCount, total);
            boolean validateCrossCheck = validateCrossCheck((int) crossCheckVerticalStrict, (int) crossCheckHorizontal, maxCount, total);
            if (!Float.isNaN(crossCheckHorizontal) && validateCrossCheck) {
                // Every confirmed point, merged or new, is reported as type 4 before candidate
                // matching.
                notifyFoundPoint(crossCheckHorizontal, crossCheckVerticalStrict, 4);
                float size = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
                boolean found = false;
                for (int i = 0; i < this.possibleCenters.size(); i++) {
                    FinderPattern finderPattern = this.possibleCenters.get(i);
                    if (finderPattern.aboutEquals(size, crossCheckVerticalStrict, crossCheckHorizontal)) {
                        // Unlike handlePossibleCenter, the merged estimate replaces the matched
                        // candidate in the list, and only the first match is merged.
                        this.possibleCenters.set(i, finderPattern.combineEstimate(crossCheckVerticalStrict, crossCheckHorizontal, size));
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    FinderPattern newPattern = new FinderPattern(crossCheckHorizontal, crossCheckVerticalStrict, size);
                    // New candidates from this path carry type 7 before they are stored and
                    // reported.
                    newPattern.setType(7);
                    this.possibleCenters.add(newPattern);
                    ResultPointCallback resultPointCallback = this.callback;
                    if (resultPointCallback != null) {
                        resultPointCallback.onResultPoint(newPattern);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Walks both diagonals through (centerX, centerY) inside the scan rectangle, counting the dark
     * run through the centre in [1] and the light runs beyond its two ends in [0] and [2]. Each
     * dark run must stay within maxCount, each light run must be non-empty, and each diagonal's
     * total must be within sqrt of 3*sqrt, where sqrt is the diagonal of a moduleSize by
     * expectedModuleSize module.
     */
    private boolean validateCrossCheck(int centerY, int centerX, int maxCount, int totalCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(centerY), new Integer(centerX), new Integer(maxCount), new Integer(totalCount)}, this, changeQuickRedirect, false, 1085, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int[] crossCheckStates = getCrossCheckStates();
        int bottom = this.top + this.height;
        int right = this.left + this.width;
        // Main diagonal: up and to the left from the center
        int upLeft = 0;
        while (true) {
            int y = centerY - upLeft;
            if (y < this.top) {
                break;
            }
            int x = centerX - upLeft;
            if (x < this.left || !this.image.get(x, y)) {
                break;
            }
            crossCheckStates[1] = crossCheckStates[1] + 1;
            upLeft++;
        }
        // Checked before the down-right half is added, and checked again afterwards against the
        // combined dark run.
        if (crossCheckStates[1] > maxCount) {
            return false;
        }
        while (true) {
            int y = centerY - upLeft;
            if (y < this.top) {
                break;
            }
            int x = centerX - upLeft;
            if (x < this.left || this.image.get(x, y)) {
                break;
            }
            crossCheckStates[0] = crossCheckStates[0] + 1;
            upLeft++;
        }
        // The dark walk stops only at the rectangle edge or at a light pixel, so a zero light
        // count means the dark run ran into the edge.
        if (crossCheckStates[0] == 0) {
            return false;
        }
        // Main diagonal: down and to the right from the center
        int downRight = 1;
        while (true) {
            int y = centerY + downRight;
            if (y >= bottom) {
                break;
            }
            int x = centerX + downRight;
            if (x >= right || !this.image.get(x, y)) {
                break;
            }
            crossCheckStates[1] = crossCheckStates[1] + 1;
            downRight++;
        }
        if (crossCheckStates[1] > maxCount) {
            return false;
        }
        while (true) {
            int y = centerY + downRight;
            if (y >= bottom) {
                break;
            }
            int x = centerX + downRight;
            if (x >= right || this.image.get(x, y)) {
                break;
            }
            crossCheckStates[2] = crossCheckStates[2] + 1;
            downRight++;
        }
        if (crossCheckStates[2] == 0) {
            return false;
        }
        // With moduleSize 3 and expectedModuleSize 4, sqrt is 5 and expected is 15, so a diagonal
        // total must lie strictly between 10 and 20.
        double sqrt = Math.sqrt(Math.pow(this.moduleSize, 2.0d) + Math.pow(this.expectedModuleSize, 2.0d));
        double total = crossCheckStates[0] + crossCheckStates[1] + crossCheckStates[2];
        double expected = 3.0d * sqrt;
        if (Math.abs(total - expected) >= sqrt) {
            return false;
        }
        // Anti-diagonal: up and to the right from the center
        int[] crossCheckStates2 = getCrossCheckStates();
        int upRight;
        for (upRight = 0; centerY - upRight >= this.top; upRight++) {
            int x = centerX + upRight;
            if (x >= right || !this.image.get(x, centerY - upRight)) {
                break;
            }
            crossCheckStates2[1] = crossCheckStates2[1] + 1;
        }
        if (crossCheckStates2[1] > maxCount) {
            return false;
        }
        while (true) {
            int y = centerY - upRight;
            if (y <= this.top) {
                break;
            }
            int x = centerX + upRight;
            if (x >= right || this.image.get(x, y)) {
                break;
            }
            crossCheckStates2[0] = crossCheckStates2[0] + 1;
            upRight++;
        }
        if (crossCheckStates2[0] == 0) {
            return false;
        }
        // Anti-diagonal: down and to the left from the center
        int downLeft = 1;
        while (true) {
            int y = centerY + downLeft;
            if (y >= bottom) {
                break;
            }
            int x = centerX - downLeft;
            if (x < this.left || !this.image.get(x, y)) {
                break;
            }
            crossCheckStates2[1] = crossCheckStates2[1] + 1;
            downLeft++;
        }
        if (crossCheckStates2[1] > maxCount) {
            return false;
        }
        while (true) {
            int y = centerY + downLeft;
            if (y >= bottom) {
                break;
            }
            int x = centerX - downLeft;
            if (x < this.left || this.image.get(x, y)) {
                break;
            }
            crossCheckStates2[2] = crossCheckStates2[2] + 1;
            downLeft++;
        }
        if (crossCheckStates2[2] == 0) {
            return false;
        }
        double total2 = crossCheckStates2[0] + crossCheckStates2[1] + crossCheckStates2[2];
        return !(Math.abs(total2 - expected) >= sqrt);
    }

    /**
     * Zeroes the single scratch array and returns it, so every caller gets the same array and each
     * check overwrites the previous one's counts.
     */
    private int[] getCrossCheckStates() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1084, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        clearCounts(this.crossCheckStates);
        return this.crossCheckStates;
    }

    /**
     * Horizontal counterpart of crossCheckVertical along row centerY, judged against moduleSize.
     * Dark runs are not capped, the right light run must stay below maxCount, and a run touching
     * the left or right image edge rejects the row; the total must also be within moduleSize/2 of
     * totalCount and pass foundPatternCross.
     */
    private float crossCheckHorizontal(int startX, int centerY, int maxCount, int totalCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(centerY), new Integer(maxCount), new Integer(totalCount)}, this, changeQuickRedirect, false, 1087, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        BitMatrix bitMatrix = this.image;
        int maxX = bitMatrix.getWidth();
        int[] crossCheckStates = getCrossCheckStates();
        int x = startX;
        while (x >= 0 && bitMatrix.get(x, centerY)) {
            crossCheckStates[1] = crossCheckStates[1] + 1;
            x--;
        }
        if (x < 0) {
            return Float.NaN;
        }
        while (x >= 0 && !bitMatrix.get(x, centerY) && crossCheckStates[0] <= maxCount) {
            crossCheckStates[0] = crossCheckStates[0] + 1;
            x--;
        }
        if (x < 0) {
            return Float.NaN;
        }
        int end = startX + 1;
        while (end < maxX && bitMatrix.get(end, centerY)) {
            crossCheckStates[1] = crossCheckStates[1] + 1;
            end++;
        }
        if (end == maxX) {
            return Float.NaN;
        }
        while (end < maxX && !bitMatrix.get(end, centerY) && crossCheckStates[2] < maxCount) {
            crossCheckStates[2] = crossCheckStates[2] + 1;
            end++;
        }
        // With moduleSize 4 and totalCount 12, totals of 11 to 13 pass and 10 or 14 fail, since
        // the difference must stay below 2.
        if (end == maxX || crossCheckStates[2] >= maxCount || Math.abs(((crossCheckStates[0] + crossCheckStates[1]) + crossCheckStates[2]) - totalCount) >= this.moduleSize / 2.0f || !foundPatternCross(startX, centerY, crossCheckStates, this.moduleSize)) {
            return Float.NaN;
        }
        return centerFromEnd(crossCheckStates, end);
    }

    /**
     * Scans every row of the rectangle for triples and returns the first centre that
     * handlePossibleCenter confirms a second time or, in fallback mode, the first light square
     * from crossCheckDiagonal. If the scan ends without either, it throws NotFoundException when
     * nothing was stored, and otherwise returns the candidate stored first.
     */
    FinderPattern findBestPattern() throws NotFoundException {
        Object bestPattern;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1090, new Class[0], FinderPattern.class);
        if (proxy.isSupported) {
            bestPattern = proxy.result;
        } else {
            int left = this.left;
            int height = this.height;
            int width = this.width;
            int right = left + width;
            int middleY = this.top + (height / 2);
            int[] stateCount = new int[3];
            for (int i = 0; i < height; i++) {
                // Rows are scanned outwards from the middle, alternating below and above
                int y = middleY + ((i & 1) == 0 ? (i + 1) / 2 : -((i + 1) / 2));
                stateCount[0] = 0;
                stateCount[1] = 0;
                stateCount[2] = 0;
                int start = left;
                // Pixels before the first dark pixel are skipped; that dark run is then ignored
                // too, because state 0 with an empty [0] drops dark pixels, so counting starts at
                // the light run after it.
                while (start < right && !this.image.get(start, y)) {
                    start++;
                }
                int x = start;
                int currentState = 0;
                int whiteRun = 0;
                while (x < right) {
                    if (this.image.get(x, y)) {
                        // In fallback mode the light run just ended is first tested with
                        // crossCheckDiagonal; a hit ends the whole search, and a miss resets
                        // whiteRun so it counts only the next light run.
                        if (ParserController.getInstance().shouldUseFallback()) {
                            if (whiteRun > 0) {
                                FinderPattern crossCheckDiagonal = crossCheckDiagonal(x, y, whiteRun, this.moduleSize);
                                if (crossCheckDiagonal != null) {
                                    return crossCheckDiagonal;
                                }
                                whiteRun = 0;
                            }
                        }
                        // State 1 counts the dark middle run; a light pixel moves state 1 to 2 so
                        // [2] collects the following light run, and a dark pixel in state 2 closes
                        // the triple.
                        if (currentState == 1) {
                            stateCount[1] = stateCount[1] + 1;
                        } else if (currentState != 0 || stateCount[0] != 0) {
                            if (currentState == 2) {
                                if (foundPatternCross(x, y, stateCount, this.moduleSize)) {
                                    FinderPattern handlePossibleCenter = handlePossibleCenter(stateCount, y, x);
                                    if (handlePossibleCenter != null) {
                                        return handlePossibleCenter;
                                    }
                                }
                                // The closing light run becomes the leading run of the next triple
                                // and this dark pixel starts its middle run, so consecutive
                                // triples share a light run.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = 1;
                                stateCount[2] = 0;
                                currentState = 1;
                            } else {
                                currentState++;
                                stateCount[currentState] = stateCount[currentState] + 1;
                            }
                        }
                    } else {
                        if (currentState == 1) {
                            currentState++;
                        }
                        stateCount[currentState] = stateCount[currentState] + 1;
                        if (ParserController.getInstance().shouldUseFallback()) {
                            whiteRun++;
                        }
                    }
                    x++;
                }
                // A triple whose last light run reaches the right edge is tested with right as its
                // end.
                if (currentState == 2 && foundPatternCross(x, y, stateCount, this.moduleSize)) {
                    FinderPattern center = handlePossibleCenter(stateCount, y, right);
                    if (center != null) {
                        return center;
                    }
                }
            }
            // Stored candidates are in row-visiting order, so index 0 is the one found closest to
            // the middle row.
            if (this.possibleCenters.isEmpty()) {
                throw NotFoundException.getNotFoundInstance();
            }
            bestPattern = this.possibleCenters.get(0);
        }
        return (FinderPattern) bestPattern;
    }

    /**
     * Zeroes every element in place; used for both the row counts and the shared scratch array.
     */
    public final void clearCounts(int[] counts) {
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
    }

    /**
     * Runs the same middle-outward row scan as findBestPattern but screens triples with
     * isRatioValid and confirms them with handlePossibleCenterStrict, which merges repeats in
     * place, so every row is scanned. It returns the possibleCenters field itself, which also
     * keeps candidates from any earlier scan on this finder.
     */
    List<FinderPattern> findCandidates() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1091, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        int left = this.left;
        int height = this.height;
        int right = left + this.width;
        int middleY = this.top + (height / 2);
        int[] stateCount = new int[3];
        for (int i = 0; i < height; i++) {
            int y = middleY + ((i & 1) == 0 ? (i + 1) / 2 : -((i + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int x = left;
            while (x < right && !this.image.get(x, y)) {
                x++;
            }
            int currentState = 0;
            for (; x < right; x++) {
                if (this.image.get(x, y)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (currentState == 2) {
                        // A confirmed triple drops its counts entirely, whereas a rejected one
                        // keeps its last light run as the next leading run.
                        if (isRatioValid(stateCount, this.moduleSize) && handlePossibleCenterStrict(stateCount, y, x)) {
                            clearCounts(stateCount);
                            // Scan this pixel again as the start of a new pattern
                            currentState = 0;
                            // With state 0 and empty counts, the re-scanned dark pixel and the
                            // rest of its run are skipped, so counting resumes at the next light
                            // run.
                            x--;
                        } else {
                            stateCount[0] = stateCount[2];
                            stateCount[1] = 1;
                            stateCount[2] = 0;
                            currentState = 1;
                        }
                    } else {
                        currentState++;
                        stateCount[currentState] = stateCount[currentState] + 1;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState] = stateCount[currentState] + 1;
                }
            }
            // Tested whatever state the row ended in, with right as the end; counts lacking a dark
            // middle run fail isRatioValid because the middle run then differs from size by the
            // full size.
            if (isRatioValid(stateCount, this.moduleSize)) {
                handlePossibleCenterStrict(stateCount, y, right);
            }
        }
        // Callers receive the stored list rather than a new one, so later scans on this finder
        // change what they hold.
        return this.possibleCenters;
    }
}
