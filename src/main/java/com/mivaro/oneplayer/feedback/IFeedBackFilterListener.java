package com.mivaro.oneplayer.feedback;

import java.util.List;

/**
 * Chooses which log files a feedback upload takes.
 */
public interface IFeedBackFilterListener {

    List<String> fileFilter();
}
