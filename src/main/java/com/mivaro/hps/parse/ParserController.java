/*
 * Keeps one shared record of a decoding session (an attempt counter, a parsing flag, start and end
 * times and error bookkeeping) and derives a difficulty level from it. Callers open a session with
 * setParsing, raise the counter with incrementParserCount between attempts, and close it with
 * reset, which logs the elapsed time and restores the initial state. Most queries (binarizer
 * choice, sample rate, threshold, enablement) re-evaluate the level before answering, so their
 * answers change as the counter grows.
 */
package com.mivaro.hps.parse;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.mivaro.hps.ResultErrorInfo.ParserError;
import com.mivaro.hps.ResultErrorInfo.ParserLevel;
import com.mivaro.hps.imaging.AdaptiveBinarizer;
import com.mivaro.hps.imaging.FilteredBinarizer;
import com.mivaro.hps.util.HpsLog;

import java.util.HashMap;

public class ParserController {
    private static ParserController instance;

    /**
     * Attempts counted since the last reset; it sets the level and, at HARD and above, picks the
     * binarizer and sample rate by its remainder.
     */
    private int parserCount = 0;
    /**
     * Zero means no session is open; setParsing sets it once, and reset uses it to compute
     * parseCost before clearing it.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    private HashMap<ParserError, Integer> errorCounts = new HashMap<>();
    private ParserError pendingError = null;
    private ParserError lastError = null;
    private ParserLevel parserLevel = ParserLevel.EASY;
    private boolean parsing = false;
    private long parseCost = 0L;

    private ParserController() {}

    public static ParserController getInstance() {
        if (instance == null) {
            instance = new ParserController();
        }
        return instance;
    }


    /**
     * Thresholds depend on the parsing flag: with it set, a count of 2 gives HARD and 3 or more
     * gives EXTREMITY; with it clear, 11 to 15 give HARD and 16 or more give EXTREMITY. A count
     * below the thresholds leaves the current level unchanged rather than resetting it to EASY,
     * and the debug line is written only when the level changes.
     */
    private ParserLevel updateParserLevel() {
        ParserLevel previousLevel = parserLevel;
        long parseTime = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        // 解析次数越多，解析等级越高
        if (parsing) {
            if (parserCount > 2) {

                parserLevel = ParserLevel.EXTREMITY;
            }else if (parserCount > 1) {
                parserLevel = ParserLevel.HARD;
            }
        } else {
            if (parserCount > 15) {
                parserLevel = ParserLevel.EXTREMITY;
            }else if (parserCount > 10) {
                parserLevel = ParserLevel.HARD;
            }
        }
        if (parserLevel != previousLevel) {
            HpsLog.logDebug("parserLevel:" + parserLevel.name() + " parserCount:" + parserCount + " parserTime:" + parseTime + " startTime:" + startTime);
        }
        return parserLevel;
    }

    /**
     * At HARD and EXTREMITY the binarizer cycles with the count modulo 3: count 6 gives the plain
     * adaptive one, 7 the filtered one and 8 the adaptive one built with an extra argument of 8.
     */
    public Binarizer createBinarizer(LuminanceSource source) {
        switch (updateParserLevel()) {
            case EASY:
                return new FilteredBinarizer(source);

            case NOMAL:
                return getParserCount() % 2 == 0
                        ? new AdaptiveBinarizer(source)
                        : new FilteredBinarizer(source);

            case HARD:
            case EXTREMITY:
                if (getParserCount() % 3 == 0) {
                    return new AdaptiveBinarizer(source);
                } else if (getParserCount() % 3 == 1) {
                    return new FilteredBinarizer(source);
                } else {
                    return new AdaptiveBinarizer(source, 8);
                }

            default:
                return new AdaptiveBinarizer(source);
        }
    }

    /**
     * Null is ignored; lastError takes every non-null error, but a count only grows when the error
     * already has an entry in errorCounts.
     */
    public void recordError(ParserError error) {
        if (error != null) {
            lastError = error;
            if (errorCounts.containsKey(error)) {
                int count = errorCounts.get(error);
                errorCounts.put(error, count + 1);
            }
        }
    }

    /**
     * startTime is taken only on the first call after reset, so toggling the flag later does not
     * restart the session clock.
     */
    public void setParsing(boolean parse) {
        if(startTime == 0){
            startTime = System.currentTimeMillis();
        }
        this.parsing = parse;

        HpsLog.logDebug("开始解析:"+startTime);
    }


    public int getParserCount(){
        return parserCount;
    }

    public void incrementParserCount() {
        parserCount++;
    }

    /**
     * parseCost is computed before startTime is cleared, and it is not cleared itself, so the last
     * session's cost survives the reset.
     */
    public void reset() {

        if(startTime > 0){
            this.endTime = System.currentTimeMillis();
            this.parseCost = endTime - startTime;
        }

        HpsLog.logDebug("结束解析:"+ endTime + " 耗时:" + parseCost);
        errorCounts.clear();
        parserCount = 0;
        startTime = 0L;
        endTime = 0L;
        pendingError = null;
        lastError = null;
        parserLevel = ParserLevel.EASY;
        parsing = false;
    }


    public boolean shouldSkipParse() {
        updateParserLevel();
        return false;
    }

    /**
     * While parsing is set this answers false without re-evaluating the level; otherwise it is
     * true only once the level has left EASY, for example at a count of 11 with the flag clear.
     */
    public boolean isParserEnabled() {

        if (parsing) {
            return false;
        }
        switch (updateParserLevel()) {
            case NOMAL:
            case HARD:
            case EXTREMITY:
                return true;
            default:
                return false;
        }
    }

    /**
     * At HARD and EXTREMITY, even counts sample at 4 and odd counts at 24.
     */
    public int getSampleRate() {
        switch (updateParserLevel()) {
            case EASY: return 24;
            case HARD, EXTREMITY: return parserCount % 2 == 0 ? 4 : 24;
            default: return 24;
        }
    }

    public int getThreshold() {
        switch (updateParserLevel()) {
            case EASY,NOMAL: return 57;
            case HARD, EXTREMITY: return 97;
            default: return 57;
        }
    }

    public boolean isHardMode() {
        switch (updateParserLevel()) {
            case HARD, EXTREMITY: return true;
            default: return false;
        }
    }

    public boolean shouldUseFallback() {
        updateParserLevel();
        return false;
    }

    public boolean isEasyLevel() {
        return updateParserLevel().getValue() < ParserLevel.NOMAL.getValue();
    }
}
