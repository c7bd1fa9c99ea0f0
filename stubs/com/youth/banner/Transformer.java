// Stand-in for youth Banner's Transformer (not served by any registry here).
package com.youth.banner;

public class Transformer {
    /** Slide the next page in. */
    public static final Class<?> Default = Transformer.class;
}
