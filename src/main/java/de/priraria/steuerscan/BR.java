/*
 * Integer ids for data-binding variables, mapped back to names by DataBinderMapperImpl.
 */
package de.priraria.steuerscan;

public class BR {
  public static final int _all = 0;

  public static final int navController = 1;
}
