// Stand-in for XPage's CoreAnim (not served by any registry here).
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, slide, present, fade, zoom
}
