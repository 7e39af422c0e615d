/*
 * Indexes a SKU list so that any partial choice of spec ids maps to a SpecSet holding the summed
 * stock and the price range of every SKU containing those ids. Keys are sorted ids joined by
 * commas, and getSpecSet builds its key the same way, so the order of ids in a query does not
 * matter. It also sums the total stock.
 */
package com.zalsavan.sku;

import com.zalsavan.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格
 */
@SuppressWarnings("all")
public class SkuHandler {

    private final List<? extends BaseSku> mSkuList;

    private final Map<String, SpecSet> mSpecMap;

    private int mTotalStock;

    public SkuHandler(List<? extends BaseSku> skuList) {
        mSkuList = skuList;
        mSpecMap = new HashMap<>();
        mTotalStock = 0;
        generateSpecMap();
    }

    public int getTotalStock() {
        return mTotalStock;
    }

    public SpecSet getSpecSet(List<String> specIds) {
        if (specIds == null) {
            return null;
        }
        // This sorts the caller's list in place, so the key matches the sorted keys built in
        // addToSpecMap.
        Collections.sort(specIds);
        String specId = StringUtils.join(",", specIds);
        return mSpecMap.get(specId);
    }


    private void generateSpecMap() {
        if (mSkuList == null) {
            return;
        }
        for (BaseSku sku : mSkuList) {
            // Total stock counts each SKU once, whereas the per-key stock counts it under every
            // subset.
            mTotalStock += sku.getStock();
            List<List<String>> specIdSubsets = sku.getSpecIdSubsets();
            addToSpecMap(sku, specIdSubsets);
        }
    }

    private void addToSpecMap(BaseSku sku, List<List<String>> specIdSubsets) {
        for (List<String> specIds : specIdSubsets) {
            // Sorting makes [b, a] and [a, b] produce the same key.
            Collections.sort(specIds);
            String specId = StringUtils.join(",", specIds);
            addToSpecMap(sku, specId);
        }
    }

    private void addToSpecMap(BaseSku sku, String specId) {
        // For example, a SKU with stock 3 and price 10 creates key "a". A second SKU with stock 2
        // and price 15 raises that stock to 5 and checks 15 against the stored minimum and
        // maximum.
        if (mSpecMap.containsKey(specId)) {
            SpecSet specSet = mSpecMap.get(specId);

            specSet.setStock(specSet.getStock() + sku.getStock());
            if (sku.getPrice() < specSet.getMinPrice()) {
                specSet.setMinPrice(sku.getPrice());
            }
            if (sku.getPrice() > specSet.getMaxPrice()) {
                specSet.setMaxPrice(sku.getPrice());
            }
        } else {
            mSpecMap.put(specId, new SpecSet(specId, sku.getStock(), sku.getPrice()));
        }
    }
}
