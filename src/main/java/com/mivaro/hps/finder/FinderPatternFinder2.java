/*
 * Locates the three finder patterns of a QR code in a binarized image. find scans every iSkip-th
 * row with a five-run black/white state machine, and each group near a 1:1:3:1:1 ratio goes to
 * handlePossibleCenter, which re-checks it vertically, horizontally and diagonally and adds or
 * merges it into possibleCenters. Confirmed centers allow row skipping and an early stop.
 * selectBestPatterns then picks the three similar-sized candidates forming the most nearly right
 * isosceles triangle, and orderBestPatterns arranges them.
 */
package com.mivaro.hps.finder;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.mivaro.hps.ResultPoint;
import com.mivaro.hps.ResultPointCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 查找二维码的三个定位图形（1:1:3:1:1 的黑白比例）。逐行扫描找候选，再竖直、水平、对角交叉验证，
 * 候选记录水平模块大小和竖直（上到下）模块大小
 */
public class FinderPatternFinder2 {

    /**
     * Number of merged sightings a candidate needs to count as confirmed for row skipping, early
     * stopping and selection.
     */
    private static final int CENTER_QUORUM = 2;
    /**
     * Smallest row step, and the step whenever TRY_HARDER is present.
     */
    private static final int MIN_SKIP = 3;
    /**
     * Module count used to derive the default row step from the image height.
     */
    private static final int MAX_MODULES = 97;

    /**
     * Read with get(x, y), so row i is the y coordinate and column j the x coordinate throughout.
     */
    private final BitMatrix image;
    /**
     * Filled by handlePossibleCenter; find does not clear it, so a second find on the same
     * instance still sees earlier candidates.
     */
    private final List<FinderPattern2> possibleCenters = new ArrayList<>();
    /**
     * Scratch counts reused by all three cross-check methods; each call clears it first, so its
     * contents are valid only until the next cross-check.
     */
    private final int[] crossCheckStateCount = new int[5];
    private final ResultPointCallback callback;
    /**
     * Set once findRowSkip has found two confirmed centers; after that, each confirmation tests
     * for an early stop instead of skipping rows.
     */
    private boolean hasSkipped;

    public FinderPatternFinder2(BitMatrix image, ResultPointCallback callback) {
        this.image = image;
        this.callback = callback;
    }

    /**
     * 返回左下、左上、右上三个定位图形
     */
    public FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        // Only the presence of the TRY_HARDER key matters, not its value.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        // 最小的码（21个模块）占满图像高度时，每隔 iSkip 行扫描一次
        int iSkip = (3 * maxI) / (4 * MAX_MODULES);
        // A 1200-row image gives 3600 / 388 = 9 rows per step; a 300-row image gives 900 / 388 =
        // 2, raised to 3.
        if (iSkip < MIN_SKIP || tryHarder) {
            iSkip = MIN_SKIP;
        }

        boolean done = false;
        int[] stateCount = new int[5];
        // done can turn true only after hasSkipped is set, and it ends the scan before the
        // remaining rows.
        for (int i = iSkip - 1; i < maxI && !done; i += iSkip) {
            // stateCount[0..4] hold the lengths of the black, white, black, white, black runs;
            // even states count black pixels, odd states white, and each row starts again at state
            // 0.
            clearCounts(stateCount);
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image.get(j, i)) {
                    // 黑像素
                    if ((currentState & 1) == 1) {
                        // A black pixel after a white run opens the next black state.
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    // 白像素
                    if ((currentState & 1) == 0) {
                        // A white pixel right after the fifth run closes a complete group, which
                        // is tested here.
                        if (currentState == 4) {
                            if (foundPatternCross(stateCount)) {
                                boolean confirmed = handlePossibleCenter(stateCount, i, j);
                                if (confirmed) {
                                    // From here rows are scanned every 2 rows until the end-of-row
                                    // case below changes the step.
                                    iSkip = 2;
                                    if (hasSkipped) {
                                        done = haveMultiplyConfirmedCenters();
                                    } else {
                                        // With no skip yet, two confirmed centers let the scan
                                        // jump ahead: for rowSkip 95 and a middle run of 6, i
                                        // grows by 95 - 6 - 2 = 87 here, and the loop's += 2 makes
                                        // the net move 89 rows.
                                        int rowSkip = findRowSkip();
                                        if (rowSkip > stateCount[2]) {
                                            i += rowSkip - stateCount[2] - iSkip;
                                            // Setting j to the last column ends this row once the
                                            // counts are cleared below.
                                            j = maxJ - 1;
                                        }
                                    }
                                } else {
                                    // The group failed cross-checking, so its last three runs
                                    // become the first three of a new group with this white pixel
                                    // as the start of run 3, letting an overlapping pattern still
                                    // be found.
                                    shiftCounts2(stateCount);
                                    currentState = 3;
                                    continue;
                                }
                                // A confirmed group is consumed whole, so counting restarts from
                                // state 0 at the next pixel.
                                clearCounts(stateCount);
                                currentState = 0;
                            } else {
                                // The ratio failed; the same shift keeps looking for a group
                                // starting two runs later.
                                shiftCounts2(stateCount);
                                currentState = 3;
                            }
                        } else {
                            // A white pixel at row start, before any black, moves to state 1 with
                            // an empty first run, which foundPatternCross rejects until shifts
                            // remove it.
                            stateCount[++currentState]++;
                        }
                    } else {
                        stateCount[currentState]++;
                    }
                }
            }
            // A group whose last black run touches the right edge is never followed by a white
            // pixel, so it is tested here with maxJ as its end.
            if (foundPatternCross(stateCount)) {
                boolean confirmed = handlePossibleCenter(stateCount, i, maxJ);
                if (confirmed) {
                    // After this confirmation the step becomes the length of the group's first
                    // black run.
                    iSkip = stateCount[0];
                    if (hasSkipped) {
                        done = haveMultiplyConfirmedCenters();
                    }
                }
            }
        }

        // Candidates are reported as a copy and before selection, so the listener hears them even
        // when selection then throws.
        if (callback != null) {
            callback.onFinderPatterns(new ArrayList<>(possibleCenters));
        }
        // Throws NotFoundException when fewer than three candidates exist or every triple differs
        // too much in module size.
        FinderPattern2[] patternInfo = selectBestPatterns();
        orderBestPatterns(patternInfo);
        return new FinderPatternInfo(patternInfo);
    }

    /**
     * Center of the middle black run from the index just past the group: runs 2,2,6,2,2 ending at
     * 20 give 20 - 2 - 2 - 6/2 = 13.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return (end - stateCount[4] - stateCount[3]) - stateCount[2] / 2.0f;
    }

    /**
     * 五段的比例是否接近 1:1:3:1:1
     */
    static boolean foundPatternCross(int[] stateCount) {
        // Each run must be nonempty and the group at least 7 pixels; outer runs may differ from
        // total/7 by under half a module, the middle run from three modules by under 1.5 modules.
        // Runs 2,2,6,2,2 give module 2 and pass; 1,3,6,2,2 fail since the first run is a full
        // module off.
        int totalModuleSize = 0;
        for (int i = 0; i < 5; i++) {
            int count = stateCount[i];
            if (count == 0) {
                return false;
            }
            totalModuleSize += count;
        }
        if (totalModuleSize < 7) {
            return false;
        }
        float moduleSize = totalModuleSize / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        return Math.abs(moduleSize - stateCount[0]) < maxVariance
                && Math.abs(moduleSize - stateCount[1]) < maxVariance
                && Math.abs(3.0f * moduleSize - stateCount[2]) < 3 * maxVariance
                && Math.abs(moduleSize - stateCount[3]) < maxVariance
                && Math.abs(moduleSize - stateCount[4]) < maxVariance;
    }

    /**
     * Same test as foundPatternCross with a wider tolerance of module / 1.333, about 0.75 module;
     * used only by crossCheckDiagonal.
     */
    private static boolean foundPatternDiagonal(int[] stateCount) {
        int totalModuleSize = 0;
        for (int i = 0; i < 5; i++) {
            int count = stateCount[i];
            if (count == 0) {
                return false;
            }
            totalModuleSize += count;
        }
        if (totalModuleSize < 7) {
            return false;
        }
        float moduleSize = totalModuleSize / 7.0f;
        float maxVariance = moduleSize / 1.333f;
        return Math.abs(moduleSize - stateCount[0]) < maxVariance
                && Math.abs(moduleSize - stateCount[1]) < maxVariance
                && Math.abs(3.0f * moduleSize - stateCount[2]) < 3 * maxVariance
                && Math.abs(moduleSize - stateCount[3]) < maxVariance
                && Math.abs(moduleSize - stateCount[4]) < maxVariance;
    }

    /**
     * Returns the shared buffer zeroed; the caller owns it only until the next cross-check call.
     */
    private int[] getCrossCheckStateCount() {
        clearCounts(crossCheckStateCount);
        return crossCheckStateCount;
    }

    private static void clearCounts(int[] counts) {
        for (int x = 0; x < counts.length; x++) {
            counts[x] = 0;
        }
    }

    /**
     * Drops the first two runs: counts 2,2,6,2,2 become 6,2,2,1,0, with the current white pixel as
     * the first of run 3.
     */
    private static void shiftCounts2(int[] stateCount) {
        stateCount[0] = stateCount[2];
        stateCount[1] = stateCount[3];
        stateCount[2] = stateCount[4];
        stateCount[3] = 1;
        stateCount[4] = 0;
    }

    /**
     * 沿左上到右下的对角线验证
     */
    private boolean crossCheckDiagonal(int centerI, int centerJ) {
        // Walks up-left from the center through the middle, inner white and outer black runs, then
        // down-right; runs stop at the image border without failing, no length limit applies, and
        // an empty inner or outer run rejects.
        int[] stateCount = getCrossCheckStateCount();

        int i = 0;
        while (centerI >= i && centerJ >= i && image.get(centerJ - i, centerI - i)) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] == 0) {
            return false;
        }
        while (centerI >= i && centerJ >= i && !image.get(centerJ - i, centerI - i)) {
            stateCount[1]++;
            i++;
        }
        if (stateCount[1] == 0) {
            return false;
        }
        while (centerI >= i && centerJ >= i && image.get(centerJ - i, centerI - i)) {
            stateCount[0]++;
            i++;
        }
        if (stateCount[0] == 0) {
            return false;
        }

        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        // Starting at 1 keeps the center pixel from being counted twice.
        i = 1;
        while (centerI + i < maxI && centerJ + i < maxJ && image.get(centerJ + i, centerI + i)) {
            stateCount[2]++;
            i++;
        }
        while (centerI + i < maxI && centerJ + i < maxJ && !image.get(centerJ + i, centerI + i)) {
            stateCount[3]++;
            i++;
        }
        if (stateCount[3] == 0) {
            return false;
        }
        while (centerI + i < maxI && centerJ + i < maxJ && image.get(centerJ + i, centerI + i)) {
            stateCount[4]++;
            i++;
        }
        if (stateCount[4] == 0) {
            return false;
        }
        return foundPatternDiagonal(stateCount);
    }

    /**
     * 竖直方向验证，返回中心的y坐标（不成立为NaN）；竖直方向的五段总长存在 lastVerticalTotal
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        // Each outer run is bounded by the horizontal middle-run length, and reaching the image
        // edge before the outer black run begins on either side rejects.
        int maxI = image.getHeight();
        int[] stateCount = getCrossCheckStateCount();

        int i = startI;
        while (i >= 0 && image.get(centerJ, i)) {
            stateCount[2]++;
            i--;
        }
        if (i < 0) {
            return Float.NaN;
        }
        // Upward runs may reach maxCount before rejecting while downward runs reject at maxCount:
        // with maxCount 6, an upper white run of 6 passes but a lower one of 6 fails.
        while (i >= 0 && !image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i--;
        }
        if (i < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i >= 0 && image.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            i--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }

        i = startI + 1;
        while (i < maxI && image.get(centerJ, i)) {
            stateCount[2]++;
            i++;
        }
        if (i == maxI) {
            return Float.NaN;
        }
        while (i < maxI && !image.get(centerJ, i) && stateCount[3] < maxCount) {
            stateCount[3]++;
            i++;
        }
        if (i == maxI || stateCount[3] >= maxCount) {
            return Float.NaN;
        }
        while (i < maxI && image.get(centerJ, i) && stateCount[4] < maxCount) {
            stateCount[4]++;
            i++;
        }
        if (stateCount[4] >= maxCount) {
            return Float.NaN;
        }

        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        // The vertical total must differ from the row total by under 40%: for a row total of 14,
        // vertical totals 9 through 19 pass.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
            return Float.NaN;
        }
        // Stored before the ratio test, but handlePossibleCenter reads it only after a non-NaN
        // return, so the value it reads belongs to an accepted check.
        lastVerticalTotal = stateCountTotal;
        // i is the first row below the lower outer run, so centerFromEnd yields the middle run's
        // center as a y coordinate.
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
    }

    /**
     * Carries the vertical five-run total from crossCheckVertical to handlePossibleCenter, which
     * copies it right after that call.
     */
    private int lastVerticalTotal;

    /**
     * 水平方向验证，返回中心的x坐标（不成立为NaN）
     */
    private float crossCheckHorizontal(int startJ, int centerI, int maxCount, int originalStateCountTotal) {
        // Mirrors crossCheckVertical along row centerI, with the same edge and maxCount rules.
        int maxJ = image.getWidth();
        int[] stateCount = getCrossCheckStateCount();

        int j = startJ;
        while (j >= 0 && image.get(j, centerI)) {
            stateCount[2]++;
            j--;
        }
        if (j < 0) {
            return Float.NaN;
        }
        while (j >= 0 && !image.get(j, centerI) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            j--;
        }
        if (j < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (j >= 0 && image.get(j, centerI) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            j--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }

        j = startJ + 1;
        while (j < maxJ && image.get(j, centerI)) {
            stateCount[2]++;
            j++;
        }
        if (j == maxJ) {
            return Float.NaN;
        }
        while (j < maxJ && !image.get(j, centerI) && stateCount[3] < maxCount) {
            stateCount[3]++;
            j++;
        }
        if (j == maxJ || stateCount[3] >= maxCount) {
            return Float.NaN;
        }
        while (j < maxJ && image.get(j, centerI) && stateCount[4] < maxCount) {
            stateCount[4]++;
            j++;
        }
        if (stateCount[4] >= maxCount) {
            return Float.NaN;
        }

        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        // Tighter than the vertical tolerance, under 20%: a row total of 14 accepts re-measured
        // totals 12 through 16.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= originalStateCountTotal) {
            return Float.NaN;
        }
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, j) : Float.NaN;
    }

    /**
     * 交叉验证一个候选，成立则加入或合并到已有候选
     */
    private boolean handlePossibleCenter(int[] stateCount, int i, int j) {
        // The row-scan total sets the expected size for every cross-check and the horizontal
        // module size; runs 2,2,6,2,2 ending at j 20 give a first column guess of 13.
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        float centerJ = centerFromEnd(stateCount, j);
        // The vertical check starts from the scan row at the guessed column, bounded by the middle
        // run length.
        float centerI = crossCheckVertical(i, (int) centerJ, stateCount[2], stateCountTotal);
        if (Float.isNaN(centerI)) {
            return false;
        }
        int verticalTotal = lastVerticalTotal;
        // Re-measuring on the row found vertically refines the column, which was first guessed
        // from a scan row that may be off center.
        centerJ = crossCheckHorizontal((int) centerJ, (int) centerI, stateCount[2], stateCountTotal);
        if (Float.isNaN(centerJ) || !crossCheckDiagonal((int) centerI, (int) centerJ)) {
            return false;
        }
        // Totals 14 across and 21 down give module sizes 2 and 3.
        float estimatedModuleSize = stateCountTotal / 7.0f;
        float topToBottomModuleSize = verticalTotal / 7.0f;
        boolean found = false;
        // The first existing candidate whose aboutEquals accepts this size and position is
        // replaced by its combineEstimate result; otherwise a new candidate is added.
        for (int index = 0; index < possibleCenters.size(); index++) {
            FinderPattern2 center = possibleCenters.get(index);
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                possibleCenters.set(index,
                        center.combineEstimate(centerI, centerJ, estimatedModuleSize, topToBottomModuleSize));
                found = true;
                break;
            }
        }
        if (!found) {
            FinderPattern2 point = new FinderPattern2(centerJ, centerI, estimatedModuleSize, topToBottomModuleSize);
            possibleCenters.add(point);
            if (callback != null) {
                // Only newly added candidates are reported, with type 0; merges are not.
                callback.onResultPoint(new ResultPoint(point.getX(), point.getY()));
            }
        }
        // True whenever all cross-checks pass, whether the sighting merged or started a new
        // candidate.
        return true;
    }

    /**
     * 已确认两个中心时，估计可跳过的行数
     */
    private int findRowSkip() {
        // Uses the first two candidates in list order with at least CENTER_QUORUM sightings:
        // centers at (100,100) and (300,110) give (200 - 10) / 2 = 95.
        if (possibleCenters.size() <= 1) {
            return 0;
        }
        ResultPoint firstConfirmedCenter = null;
        for (FinderPattern2 center : possibleCenters) {
            if (center.getCount() >= CENTER_QUORUM) {
                if (firstConfirmedCenter == null) {
                    firstConfirmedCenter = center;
                } else {
                    // Set as soon as two confirmed centers exist, even when the returned skip is
                    // too small for find to use.
                    hasSkipped = true;
                    // The int cast truncates the float difference before the integer division by
                    // 2.
                    return (int) (Math.abs(firstConfirmedCenter.getX() - center.getX())
                            - Math.abs(firstConfirmedCenter.getY() - center.getY())) / 2;
                }
            }
        }
        return 0;
    }

    /**
     * 是否已有三个多次确认、模块大小相近的中心
     */
    private boolean haveMultiplyConfirmedCenters() {
        // Needs at least three confirmed candidates; the average divides the confirmed sizes' sum
        // by the count of all candidates, and the deviation summed over all candidates must stay
        // within 5% of that sum. Sizes 4, 4 and 4.2 alone give sum 12.2, average about 4.07 and
        // deviation about 0.27, within 0.61.
        int confirmedCount = 0;
        float totalModuleSize = 0.0f;
        int max = possibleCenters.size();
        for (FinderPattern2 pattern : possibleCenters) {
            if (pattern.getCount() >= CENTER_QUORUM) {
                confirmedCount++;
                totalModuleSize += pattern.getEstimatedModuleSize();
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        float average = totalModuleSize / max;
        float totalDeviation = 0.0f;
        for (FinderPattern2 pattern : possibleCenters) {
            totalDeviation += Math.abs(pattern.getEstimatedModuleSize() - average);
        }
        return totalDeviation <= 0.05f * totalModuleSize;
    }

    private static double squaredDistance(FinderPattern2 a, FinderPattern2 b) {
        double x = a.getX() - b.getX();
        double y = a.getY() - b.getY();
        return x * x + y * y;
    }

    /**
     * 选出模块大小最接近、最接近直角等腰三角形的三个中心
     */
    private FinderPattern2[] selectBestPatterns() throws NotFoundException {
        // Fewer than three candidates cannot form a triple.
        int startSize = possibleCenters.size();
        if (startSize < 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        // 去掉只确认过一次的候选（还剩三个以上时）
        List<FinderPattern2> centers = new ArrayList<>();
        for (FinderPattern2 center : possibleCenters) {
            if (center.getCount() >= CENTER_QUORUM) {
                centers.add(center);
            }
        }
        // With fewer than three confirmed, all candidates are used instead.
        if (centers.size() < 3) {
            centers = new ArrayList<>(possibleCenters);
        }
        // Ascending module size means that in each triple i < j < k the first is smallest and the
        // third largest, so one comparison checks the whole triple.
        Collections.sort(centers, new Comparator<FinderPattern2>() {
            @Override
            public int compare(FinderPattern2 a, FinderPattern2 b) {
                return Float.compare(a.getEstimatedModuleSize(), b.getEstimatedModuleSize());
            }
        });

        double distortion = Double.MAX_VALUE;
        FinderPattern2[] bestPatterns = new FinderPattern2[3];
        for (int i = 0; i < centers.size() - 2; i++) {
            FinderPattern2 fpi = centers.get(i);
            float minModuleSize = fpi.getEstimatedModuleSize();
            for (int j = i + 1; j < centers.size() - 1; j++) {
                FinderPattern2 fpj = centers.get(j);
                double squares0 = squaredDistance(fpi, fpj);
                for (int k = j + 1; k < centers.size(); k++) {
                    FinderPattern2 fpk = centers.get(k);
                    float maxModuleSize = fpk.getEstimatedModuleSize();
                    // Triples whose largest size exceeds 1.4 times the smallest are skipped: 5.0
                    // and 7.1 fail because 7.1 > 7.0.
                    if (maxModuleSize > minModuleSize * 1.4f) {
                        // 模块大小差太多
                        continue;
                    }
                    // a, b and c are squared side lengths, so no square roots are needed.
                    double a = squares0;
                    double b = squaredDistance(fpj, fpk);
                    double c = squaredDistance(fpi, fpk);
                    // 排序，使 a <= b <= c
                    if (a < b) {
                        if (b > c) {
                            if (a < c) {
                                double temp = b;
                                b = c;
                                c = temp;
                            } else {
                                double temp = a;
                                a = c;
                                c = b;
                                b = temp;
                            }
                        }
                    } else {
                        if (b < c) {
                            if (a < c) {
                                double temp = a;
                                a = b;
                                b = temp;
                            } else {
                                double temp = a;
                                a = b;
                                b = c;
                                c = temp;
                            }
                        } else {
                            double temp = a;
                            a = c;
                            c = temp;
                        }
                    }
                    // 直角等腰三角形：a == b，c == 2a
                    double d = Math.abs(c - 2 * b) + Math.abs(c - 2 * a);
                    // d is zero for a right isosceles triangle: (0,0), (10,0), (0,10) give 100,
                    // 100, 200 and d = 0, while (0,0), (10,0), (0,20) give 100, 400, 500 and d =
                    // 300 + 300 = 600. Ties keep the triple found first.
                    if (d < distortion) {
                        distortion = d;
                        bestPatterns[0] = fpi;
                        bestPatterns[1] = fpj;
                        bestPatterns[2] = fpk;
                    }
                }
            }
        }
        // Still at its start value only when every triple was skipped for module size.
        if (distortion == Double.MAX_VALUE) {
            throw NotFoundException.getNotFoundInstance();
        }
        return bestPatterns;
    }

    /**
     * 排成左下、左上、右上：直角处为左上，再按叉积确定另两点
     */
    static void orderBestPatterns(FinderPattern2[] patterns) {
        // Compares squared distances; the point opposite the longest side becomes the right-angle
        // corner B, and ties go to the earlier branch.
        double zeroOneDistance = squaredDistance(patterns[0], patterns[1]);
        double oneTwoDistance = squaredDistance(patterns[1], patterns[2]);
        double zeroTwoDistance = squaredDistance(patterns[0], patterns[2]);

        FinderPattern2 pointA;
        FinderPattern2 pointB;
        FinderPattern2 pointC;
        // 最长边对面的点是左上
        if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
            pointB = patterns[0];
            pointA = patterns[1];
            pointC = patterns[2];
        } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
            pointB = patterns[1];
            pointA = patterns[0];
            pointC = patterns[2];
        } else {
            pointB = patterns[2];
            pointA = patterns[0];
            pointC = patterns[1];
        }
        // 叉积为负时交换A、C，使A为左下、C为右上
        float crossProduct = (pointC.getX() - pointB.getX()) * (pointA.getY() - pointB.getY())
                - (pointC.getY() - pointB.getY()) * (pointA.getX() - pointB.getX());
        // With y growing downward, B at (0,0), A at (0,10) and C at (10,0) give 10*10 - 0*0 = 100
        // and no swap; exchanging A and C gives -100 and triggers the swap.
        if (crossProduct < 0.0f) {
            FinderPattern2 temp = pointA;
            pointA = pointC;
            pointC = temp;
        }
        // The caller's array is reordered in place; nothing is returned.
        patterns[0] = pointA;
        patterns[1] = pointB;
        patterns[2] = pointC;
    }
}
