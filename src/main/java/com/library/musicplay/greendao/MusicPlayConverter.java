/*
 * Converts between a LinkedHashMap of string keys to integer values and its JSON text with one
 * shared Gson instance, so the map can be stored in a single text column; the Object overloads
 * cast and forward to the typed ones, and null passes through as null in both directions.
 */
package com.library.musicplay.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/**
 * @Description: LinkedHashMap<String, Integer> 与 JSON 字符串互相转换
 */
public class MusicPlayConverter {
    private final Gson mGson = new Gson();

    /**
     * Object 入口，转交给 LinkedHashMap 版本
     */
    public Object convertToDatabaseValue(Object o) {
        // An argument that is not a LinkedHashMap fails here with ClassCastException.
        return convertToDatabaseValue((LinkedHashMap) o);
    }

    /**
     * Object 入口，转交给 String 版本
     */
    public Object convertToEntityProperty(Object o) {
        return convertToEntityProperty((String) o);
    }

    /**
     * @param databaseValue key, 转换成实体property->如:HashMap<String, Integer>
     */
    public LinkedHashMap<String, Integer> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken subclass keeps the generic key and value types that erasure would drop, so
        // Gson builds a LinkedHashMap with Integer values.
        Type listType = new TypeToken<LinkedHashMap<String, Integer>>() {
        }.getType();
        // Malformed JSON makes Gson throw JsonSyntaxException here.
        LinkedHashMap<String, Integer> options = mGson.fromJson(databaseValue, listType);
        return options;
    }

    /**
     * @param entityProperty property ，转成key ->如：HashMap<String, Integer>
     */
    public String convertToDatabaseValue(LinkedHashMap<String, Integer> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            return mGson.toJson(entityProperty);
        }
    }
}
