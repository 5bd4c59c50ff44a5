/*
 * One page of results of any item type T, with the page number and a total count.
 */
package com.android.xyd.model;

import java.util.List;

public class PagerModel<T> {

    public List<T> data;
    public int pageNo;
    public int total;
}
