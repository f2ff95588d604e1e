/*
 * Decides whether a Java type maps to plain text and converts a text value into that type.
 * isTextType accepts primitives, their wrappers and CharSequence classes. convert parses a
 * CharSequence into the matching primitive or wrapper, using Gson's Primitives and TypeToken
 * helpers.
 */
package org.quaberio.appliedxml.utils;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 文本类型判断工具
 */
public class TextTypeUtil {
    /**
     * A ParameterizedType is never a text type here, because only Class instances can pass the
     * CharSequence test.
     */
    public static boolean isTextType(Type rawType) {
        return Primitives.isPrimitive(rawType) ||
                Primitives.isWrapperType(rawType) ||
                (rawType instanceof Class &&
                        CharSequence.class.isAssignableFrom((Class<?>) rawType));
    }

    /**
     * Values that are not a CharSequence pass through unchanged, and null or an empty string
     * becomes null. For example, int.class with "42" gives Integer 42, while "abc" makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static Object convert(Type rawType, Object value) {
        if (value == null) value = null;
        else if (value instanceof CharSequence) {
            String valueStr = value.toString();
            if ("".equals(valueStr)) value = null;
            else {
                // Throws if rawType is null, but only once the text is non-empty.
                $Gson$Preconditions.checkNotNull(rawType);
                // TypeToken reduces a generic type to its raw class so the isAssignableFrom tests
                // below can work.
                Class type = TypeToken.get(rawType).getRawType();
                // The checks run in order. For char targets only the first character is kept, so
                // "xy" gives 'x'. Boolean.valueOf gives false for any text other than a
                // case-insensitive "true".
                if (CharSequence.class.isAssignableFrom(type)) {
                    value = valueStr;
                } else if (Boolean.class.isAssignableFrom(type) ||
                        boolean.class.isAssignableFrom(type))
                    value = Boolean.valueOf(valueStr);
                else if (Byte.class.isAssignableFrom(type) ||
                        byte.class.isAssignableFrom(type))
                    value = Byte.valueOf(valueStr);
                else if (Character.class.isAssignableFrom(type) ||
                        char.class.isAssignableFrom(type))
                    value = valueStr.charAt(0);
                else if (Double.class.isAssignableFrom(type) ||
                        double.class.isAssignableFrom(type))
                    value = Double.valueOf(valueStr);
                else if (Float.class.isAssignableFrom(type) ||
                        float.class.isAssignableFrom(type))
                    value = Float.valueOf(valueStr);
                else if (Integer.class.isAssignableFrom(type) ||
                        int.class.isAssignableFrom(type))
                    value = Integer.valueOf(valueStr);
                else if (Long.class.isAssignableFrom(type) ||
                        long.class.isAssignableFrom(type))
                    value = Long.valueOf(valueStr);
                else if (Short.class.isAssignableFrom(type) ||
                        short.class.isAssignableFrom(type))
                    value = Short.valueOf(valueStr);
                else {
                    // Any other target type, such as an enum or a custom class, gets null.
                    value = null;
                }
            }
        }
        return value;
    }
}
