/*
 * Holds one int identifier as a compile-time constant, which javac copies into every class that
 * reads it.
 */
package app.resources.ids;

public final class StyleIds {
  public static final int first = 0x7f100000;
}
