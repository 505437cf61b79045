/*
 * Holds two int identifiers as compile-time constants, which javac copies into every class that
 * reads them.
 */
package app.resources.ids;

public final class LayoutIds {
  public static final int first = 0x7f0b0002;

  public static final int second = 0x7f0b0010;
}
