/*
 * Holds one integer resource id as a compile-time constant.
 */
package unnamed;

public final class ResIdHolderTwo {
  public static final int resId = 2131297583;
}
