package com.calnenix.android.zuwojia.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list envelope: at top level the items arrive in data; as the data of a paged RequestResult
 * they arrive in list, with the page fields and the pending contract fields beside them.
 */
public class RequestListResult<T> implements ApiResponse, Serializable {

    public int code;

    public String message;

    public long server_time;

    public ArrayList<T> data;

    public ArrayList<T> list;

    public int page;

    public int pages;

    public long pending_contract_id;

    public int contract_type;

    public int pending_contract_source;

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }
}
