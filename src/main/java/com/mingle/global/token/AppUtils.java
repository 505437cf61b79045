package com.mingle.global.token;

/**
 * The tooltip overlay's name for DensityUtils.
 */
public class AppUtils extends DensityUtils {
}
