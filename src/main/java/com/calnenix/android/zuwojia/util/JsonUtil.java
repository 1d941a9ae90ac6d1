/*
 * Converts to and from JSON with Gson. One shared Gson that writes null fields serves single
 * objects and untyped maps, while list parsing creates new Gson instances on each call.
 */
package com.calnenix.android.zuwojia.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class JsonUtil {

    private static Gson gson = null;

    static{
        if(gson == null){
            // serializeNulls makes toJson write null fields as JSON null instead of leaving them
            // out.
            gson = new GsonBuilder().serializeNulls().create();
        }
    }

    public static <T> T fromJson(String json, Class<T> targetClass){
        T target = gson == null ? null : gson.fromJson(json, targetClass);
        return target;
    }

    public static String toJson(Object object){
        String json = gson == null ? null : gson.toJson(object);
        return json;
    }

    public static <T> Map<String, T> fromJsonToMap(String json) {
        // T is erased at runtime, so the type token carries no concrete value type. Values come
        // back as Gson's generic objects, not instances of a chosen class.
        Map<String,T> map = gson == null ? null : (Map<String, T>) gson.fromJson(json, new TypeToken<Map<String, T>>() {}.getType());
        return map;
    }

    /**
     *
     * @param json 要解析的字符串
     * @param entityClass 目标类型
     * @param <T>
     * @return 返回实体列表
     */
    public static <T> ArrayList<T> fromJsonToList(String json,Class<T> entityClass){
        // Parsing first into JsonObject elements and then converting each one with entityClass
        // yields elements of the requested type despite erasure. A null json string makes list
        // null, and the loop then throws.
        Type listType = new TypeToken<ArrayList<JsonObject>>(){}.getType();
        ArrayList<JsonObject> list = new Gson().fromJson(json, listType);
        ArrayList<T> arrayList = new ArrayList<T>();
        for (JsonObject jsonObject : list) {
            arrayList.add(new Gson().fromJson(jsonObject, entityClass));
        }
        return arrayList;
    }




}
