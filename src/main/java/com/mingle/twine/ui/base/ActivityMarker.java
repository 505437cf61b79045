package com.mingle.twine.ui.base;

/**
 * Marks an activity whose dialogs may be shown even while it is not resumed.
 */
public interface ActivityMarker {
}
