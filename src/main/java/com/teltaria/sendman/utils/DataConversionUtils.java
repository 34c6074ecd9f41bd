/*
 * A single reflective helper that copies an object's instance fields into a HashMap.
 */
package com.teltaria.sendman.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据转换
 */
public class DataConversionUtils {

    /**
     * 对象的字段转为 字段名 -> 值 的Map
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields covers only the object's own class, so inherited fields are left out;
        // static fields are skipped as well.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed so that private fields can be read.
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }
        return map;
    }
}
