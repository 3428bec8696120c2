/*
 * Holds one integer resource id as a compile-time constant.
 */
package unnamed;

public final class ResIdHolderOne {
  public static final int resId = 2130968726;
}
