/*
 * Root model that gives subclasses a numeric id and two timestamps, with equality, hashing and
 * validity all based only on id.
 */
package com.calnenix.android.zuwojia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基类Model
 */
public class BaseModel implements Serializable {
    public long id;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("update_time")
    public long updateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of getClass, two models of different subclasses are unequal even when their ids
        // match.
        if (o == null || getClass() != o.getClass()) return false;

        BaseModel baseModel = (BaseModel) o;

        if (id != baseModel.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int: id 4294967298 XOR 1 gives 4294967299, which casts to
        // hash 3.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * 是否是有效的模型对象
     */
    public boolean isValidated() {
        // An id of zero or below, including the default 0 of an unfilled model, counts as invalid.
        return id > 0;
    }
}
