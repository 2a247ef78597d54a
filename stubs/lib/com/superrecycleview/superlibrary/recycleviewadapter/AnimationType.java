/* Stand-in for SuperRecyclerView's item animation types. */
package com.superrecycleview.superlibrary.recycleviewadapter;

public enum AnimationType {
    SCALE
}
