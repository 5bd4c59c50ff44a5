// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh.layout) RefreshLayout interface.
package com.scwang.smartrefresh.layout.api;

/**
 * The refreshing layout as its listeners see it.
 */
public interface RefreshLayout {
}
