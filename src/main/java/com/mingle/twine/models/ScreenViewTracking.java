package com.mingle.twine.models;

import java.io.Serializable;

/**
 * Screen view tracking settings the server sends with the user; kept with the user, read by nothing yet
 */
public class ScreenViewTracking implements Serializable {
}
