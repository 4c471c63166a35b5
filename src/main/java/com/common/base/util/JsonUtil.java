/*
 * Converts between JSON text and Java objects with Gson and org.json. convertToList splits JSON
 * array text into its JSONObject elements. getObjList then maps each element onto a new instance
 * of a given class by reflection: it matches the class's declared field names to JSON keys and
 * calls the matching setter. ObjToJson goes the other way with Gson.
 */
package com.common.base.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * <strong>Json工具类</strong>
 * </p>
 *
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /***
     * 将json格式的字符串转成Map对象
     *
     * @param json
     * @return Map数据
     */
    public static Map<String, Object> convertToMap(String json) {
        GsonBuilder gb = new GsonBuilder();
        Gson g = gb.create();
        // The Gson type token is Map<String, String>, so each value is read as a String, even
        // though the map is typed with Object values.
        Map<String, Object> map = g.fromJson(
                json, new TypeToken<Map<String, String>>() {
                }.getType());
        return map;
    }

    /**
     * 将json 转换成list集合
     *
     * @param json
     * @return
     */
    public static List<JSONObject> convertToList(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException if an element of the array is not an object.
            list.add(jsonArray.getJSONObject(i));
        }
        return list;
    }

    /**
     * 返回结果集
     *
     * @param list
     * @param className
     * @return List<className>
     */
    @SuppressWarnings( {"unchecked", "rawtypes"})
    public static List getObjList(List<JSONObject> list, Class className) throws Exception {
        List objList = new ArrayList();

        try {
            Class<?> c = Class.forName(className.getName());
            Field[] fids = c.getDeclaredFields();
            for (int i = 0; i < list.size(); i++) {
                // newInstance needs an accessible no-argument constructor; one new object is made
                // for each JSON element.
                Object yourObj = c.newInstance();
                for (int j = 0; j < fids.length; j++) {
                    //获取类型
                    String type = fids[j].getType().getSimpleName();
                    Log.i(TAG,"获取的类型=="+type);
                    //需要获取参数的key值
                    String key = fids[j].getName().toString();
                    Log.i(TAG,"需要获取参数的key值：=="+key);
                    //获取参数的值
                    String value = list.get(i).getString(key);
                    Log.i(TAG,"获取参数的值：=="+value);
                    String firstLetter = fids[j].getName().substring(0, 1).toUpperCase();
                    Object obj = null;
                    // The setter name is "set" followed by the field name with its first letter
                    // upper-cased, so field age maps to setAge; getMethod finds only public
                    // methods.
                    String setMethodName = "set" + firstLetter + fids[j].getName().substring(1);
                    Method setMethod = c.getMethod(setMethodName,
                            new Class[]{fids[j].getType()});

                    // Only String and the primitives int, boolean, long, double and float are
                    // converted; for any other field type obj stays null and the setter receives
                    // null.
                    if (type.equals("String")) {
                        obj = value;
                    } else if (type.equals("int")) {
                        obj = Integer.parseInt(value);
                    } else if (type.equals("boolean")) {
                        obj = Boolean.parseBoolean(value);
                    } else if (type.equals("long")) {
                        obj = Long.parseLong(value);
                    } else if (type.equals("double")) {
                        obj = Double.parseDouble(value);
                    } else if (type.equals("float")) {
                        obj = Float.parseFloat(value);
                    }
                    Log.i(TAG, "obj==" + obj);
                    setMethod.invoke(yourObj, obj);
                }
                objList.add(yourObj);
            }
            return objList;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 将实体转换成json格式
     *
     * @param obj
     * @return String json格式的字符串
     */
    public static String ObjToJson(Object obj) {
        String json = "";
        if (obj == null) {
            // A null object is written as JsonNull's text, "null".
            JsonNull jn = new JsonNull();
            return jn.toString();
        } else {
            Gson gs = new Gson();
            json = gs.toJson(obj);
        }
        return json;
    }

}
