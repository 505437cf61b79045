/*
 * Callback Tooltip calls after detaching itself on dismissal, animated or not.
 */
package com.mingle.global.widgets.tooltip;

public interface TooltipActionListener {
    void onNext();
}
