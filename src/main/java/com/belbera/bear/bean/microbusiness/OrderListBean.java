/*
 * Carries one collection record as int ids and type plus two Strings, created and itemString,
 * exposed by plain getters and setters with no checks.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

/**
 * 商品收藏bean(与订单无关)
 */

public class OrderListBean extends BaseModel {
    private int CollectId;
    private int ItemId;
    private int UserId;
    private int Type;

    /**
     * Unlike the capitalised int fields, created and itemString start lower-case; itemString is
     * kept as raw text and nothing here parses it into an item object.
     */
    private String created;
    private String itemString;

    public int getCollectId() {
        return CollectId;
    }

    public void setCollectId(int collectId) {
        CollectId = collectId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getItemString() {
        return itemString;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }
}
