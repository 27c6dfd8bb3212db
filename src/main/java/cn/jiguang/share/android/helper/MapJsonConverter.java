/*
 * Converts between nested HashMap/ArrayList trees and org.json JSONObject/JSONArray trees.
 * toJsonString walks a map through toJsonObject, which recurses into toJsonArray for lists and
 * expands primitive or String arrays through isPrimitiveArray and primitiveArrayToList.
 * fromJsonString parses text into a JSONObject, then toMap and toList recurse into each other to
 * rebuild plain collections. Both public methods catch every Throwable, log it under the static
 * string table and return an empty result. The instance holds no state, so it can be reused.
 */
package cn.jiguang.share.android.helper;

import android.text.TextUtils;

import cn.jiguang.share.android.cache.JLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapJsonConverter {
    private static final String[] strings;

    public MapJsonConverter() {
    }

    /**
     * Each element is fetched with opt. Nested objects become HashMaps and nested arrays become
     * ArrayLists, and other values, including JSONObject.NULL, are kept as they are. For example,
     * [1,{"a":2}] becomes [1, {a=2}].
     */
    private ArrayList<Object> toList(JSONArray array) {
        ArrayList list = new ArrayList();
        int i = 0;

        for(int length = array.length(); i < length; ++i) {
            Object value = array.opt(i);
            if (value instanceof JSONObject) {
                value = this.toMap((JSONObject)value);
            } else if (value instanceof JSONArray) {
                value = this.toList((JSONArray)value);
            }

            list.add(value);
        }

        return list;
    }

    /**
     * Unlike toList, keys holding JSONObject.NULL are dropped entirely. For example,
     * {"a":null,"b":[1]} becomes {b=[1]}.
     */
    private <T> HashMap<String, T> toMap(JSONObject object) {
        HashMap map = new HashMap();
        Iterator keys = object.keys();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            Object value = object.opt(key);
            if (JSONObject.NULL.equals(value)) {
                value = null;
            }

            if (value != null) {
                if (value instanceof JSONObject) {
                    value = this.toMap((JSONObject)value);
                } else if (value instanceof JSONArray) {
                    value = this.toList((JSONArray)value);
                }

                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * Only HashMap and ArrayList values are converted. Primitive arrays inside a list are not
     * expanded here, unlike in toJsonObject, so they reach JSONArray.put unchanged.
     */
    private JSONArray toJsonArray(ArrayList<Object> list) throws JSONException {
        JSONArray array = new JSONArray();

        Object value;
        // The put sits in the loop's update clause, so each value is stored after the body has
        // converted it.
        for(Iterator iterator = list.iterator(); iterator.hasNext(); array.put(value)) {
            value = iterator.next();
            if (value instanceof HashMap) {
                value = this.toJsonObject((HashMap)value);
            } else if (value instanceof ArrayList) {
                value = this.toJsonArray((ArrayList)value);
            }
        }

        return array;
    }

    /**
     * String[] is grouped with the primitive arrays so that it also becomes a JSON array. Other
     * reference arrays such as Object[] do not match.
     */
    private boolean isPrimitiveArray(Object value) {
        return value instanceof byte[] || value instanceof short[] || value instanceof int[] || value instanceof long[] || value instanceof float[] || value instanceof double[] || value instanceof char[] || value instanceof boolean[] || value instanceof String[];
    }

    /**
     * Boxes each element into a new list. For example, int[]{1,2} becomes [Integer 1, Integer 2]
     * and char[] yields Characters. It returns null for any type outside isPrimitiveArray, which
     * the caller checks first.
     */
    private ArrayList<Object> primitiveArrayToList(Object value) {
        int length;
        if (value instanceof byte[]) {
            ArrayList list = new ArrayList();
            byte[] values = (byte[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof short[]) {
            ArrayList list = new ArrayList();
            short[] values = (short[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof int[]) {
            ArrayList list = new ArrayList();
            int[] values = (int[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof long[]) {
            ArrayList list = new ArrayList();
            long[] values = (long[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof float[]) {
            ArrayList list = new ArrayList();
            float[] values = (float[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof double[]) {
            ArrayList list = new ArrayList();
            double[] values = (double[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof char[]) {
            ArrayList list = new ArrayList();
            char[] values = (char[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (value instanceof boolean[]) {
            ArrayList list = new ArrayList();
            boolean[] values = (boolean[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        } else if (!(value instanceof String[])) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            String[] values = (String[])value;
            length = values.length;

            for(int i = 0; i < length; ++i) {
                list.add(values[i]);
            }

            return list;
        }
    }

    /**
     * The nested infinite loops end only at the return after the iterator runs out. A non-String
     * key throws ClassCastException, and a JSONException from put, such as one caused by a NaN
     * double, propagates to the caller.
     */
    private <T> JSONObject toJsonObject(HashMap<String, T> map) throws JSONException {
        JSONObject object = new JSONObject();
        Iterator iterator = map.entrySet().iterator();

        while(true) {
            while(true) {
                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    Object value = entry.getValue();
                    if (value instanceof HashMap) {
                        value = this.toJsonObject((HashMap)value);
                    } else if (value instanceof ArrayList) {
                        value = this.toJsonArray((ArrayList)value);
                    } else if (this.isPrimitiveArray(value)) {
                        ArrayList list = this.primitiveArrayToList(value);
                        value = this.toJsonArray(list);
                    }

                    // org.json's put with a null value removes the key, so null map values are
                    // absent from the result.
                    object.put((String)entry.getKey(), value);
                }

                return object;
            }
        }
    }

    public <T> String toJsonString(HashMap<String, T> map) {
        try {
            JSONObject object = this.toJsonObject(map);
            if (object != null) {
                return object.toString();
            }
        } catch (Throwable e) {
            // A failed conversion is logged and reported as an empty string rather than thrown.
            JLogger.e(strings[1], strings[0] + e);
        }

        return "";
    }

    /**
     * Null or empty input, and any parse failure, yields a fresh empty map, so callers never get
     * null. A failure also logs both the input and the error.
     */
    public <T> HashMap<String, T> fromJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap();
        } else {
            try {
                if (json.startsWith("") && json.endsWith("")) {
                    json = strings[6] + json + "";
                }

                // The JSONObject constructor requires a top-level object, so top-level array text
                // throws and ends in the catch.
                JSONObject object = new JSONObject(json);
                return this.toMap(object);
            } catch (Throwable e) {
                JLogger.e(strings[1], json);
                JLogger.e(strings[1], strings[0] + e);
                return new HashMap();
            }
        }
    }

    // XOR-decodes the obfuscated string table.
    static {
        String[] values = {"", "", "", "", "", "", ""};
        for (int n = 0; n < values.length; n++) {
            char[] chars = values[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 50;
                        break;
                    case 1:
                        key = 15;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 91;
                        break;
                    default:
                        key = 68;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            // Interning makes each table entry the shared canonical String instance.
            values[n] = new String(chars).intern();
        }
        strings = values;
    }
}
