/*
 * Declares the data a SKU must supply and derives every non-empty combination of its spec ids,
 * which SkuHandler uses as lookup keys.
 */
package com.zalsavan.sku;

import java.util.ArrayList;
import java.util.List;

/**
 * Sku基类
 */
@SuppressWarnings("all")
public abstract class BaseSku {
    public abstract List<String> getSpecIds();
    public abstract String getId();
    public abstract int getStock();
    public abstract double getPrice();

    public List<List<String>> getSpecIdSubsets() {
        List<List<String>> subsets = new ArrayList<>();
        if (getSpecIds() == null) {
            return subsets;
        }
        int n = getSpecIds().size();
        int m = 1 << n;
        // Each i is a bitmask, and bit j selects id j; starting at 1 skips the empty set. For ids
        // [a, b], i=1 gives [a], i=2 gives [b] and i=3 gives [a, b].
        for (int i = 1; i < m; i++) {
            int j = 0;
            int k = i;
            List<String> subset = new ArrayList<>();
            while (k > 0) {
                if ((k & 1) > 0) {
                    subset.add(getSpecIds().get(j));
                }
                k = k >> 1;
                j++;
            }
            subsets.add(subset);
        }
        return subsets;
    }
}
