package com.norneren.mall.luobo.model;

import java.util.List;

/**
 * A page of order rows: {"data":[...]}.
 */
public class StorageBeanList {

    private List<StorageBean> data;

    public List<StorageBean> getData() {
        return data;
    }
}
