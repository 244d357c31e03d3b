package com.lanrenia.welfaresdk.net.cps;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanrenia.welfaresdk.data.BaseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a reply into a BaseData. The type asked for is BaseData&lt;X&gt; or the payload type X
 * itself; either way "data" is parsed as X. A reply that isn't the envelope, or whose data isn't
 * an X, is a failure.
 */
public class ResponseDataParser implements JsonDeserializer<Object> {

    private static final String FORMAT_ERROR = "返回数据格式错误";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        BaseData<Object> result = new BaseData<>();
        // An array, a primitive or a JSON null becomes a failure with status 0 and FORMAT_ERROR.
        if (!json.isJsonObject()) {
            result.msg = FORMAT_ERROR;
            return result;
        }
        JsonObject object = json.getAsJsonObject();
        try {
            // A missing status or code reads as 0, so a reply without a status fails.
            result.status = object.has("status") ? object.get("status").getAsInt() : 0;
            result.code = object.has("code") ? object.get("code").getAsInt() : 0;
            JsonElement msg = object.get("msg");
            // A missing or null msg becomes "", never null.
            result.msg = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            JsonElement data = object.get("data");
            // A missing or null data leaves data null, even when status is 1.
            if (data != null && !data.isJsonNull()) {
                Type dataType = typeOfT;
                // BaseData<X> is unwrapped to X. Otherwise typeOfT itself is the payload type:
                // asking for UserBean parses data as UserBean and still returns a BaseData.
                if (typeOfT instanceof ParameterizedType && ((ParameterizedType) typeOfT).getRawType() == BaseData.class) {
                    dataType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                }
                // A String payload that is an object or array keeps its raw JSON, so {"a":1} gives
                // the text {"a":1}.
                if (dataType == String.class && !data.isJsonPrimitive()) {
                    result.data = data.toString();
                } else {
                    // a plain Gson: this parser is registered for typeOfT itself
                    result.data = new Gson().fromJson(data, dataType);
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            // Drops any partial result, so a reply that fails midway is a plain failure even if
            // status was already read as 1.
            result.status = 0;
            result.data = null;
            result.msg = FORMAT_ERROR;
        }
        return result;
    }
}
