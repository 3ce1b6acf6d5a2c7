package com.zenrolin.jianying;

/**
 * Ids of the variables the app's layouts bind, the same as DataBinderMapperImpl's BR lookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
