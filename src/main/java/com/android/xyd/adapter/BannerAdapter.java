/*
 * Declares an empty class with no fields or methods.
 */
package com.android.xyd.adapter;

public class BannerAdapter {}
