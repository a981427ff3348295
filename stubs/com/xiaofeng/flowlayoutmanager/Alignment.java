// Stand-in for FlowLayoutManager's Alignment (com.xiaofeng.flowlayoutmanager). A stand-in with only
// the value the project's code uses.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT
}
