package com.android.xyd.ui.view;

/**
 * A formatter interface that returns the formatted text for the progress.
 */
public interface ProgressFormatter {
    /**
     * Gets the formatted progress text.
     *
     * @param progress Current progress.
     * @param max      Maximum progress.
     * @return Formatted progress text.
     */
    String getFormattedText(int progress, int max);
}
