/*
 * Reads ResponseBean JSON in two passes: first into a JsonObject tree to find the result code,
 * then through the delegate that Gson would otherwise use. The code is taken from "code", else
 * from "status", else it defaults to 0. Writing goes straight to the delegate unchanged.
 */
package com.samsung.mobilemcs.gson;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.samsung.mobilemcs.base.ResponseBean;

import java.io.IOException;

public class BaseBeanTypeAdapter<T, K> extends TypeAdapter<ResponseBean<T>> {

    public final Gson gson;

    public final TypeAdapter<ResponseBean<T>> delegate;

    public BaseBeanTypeAdapter(Gson gson, BaseBeanTypeAdapterFactory baseBeanTypeAdapterFactory, TypeToken<K> typeToken) {
        this.gson = gson;
        // getDelegateAdapter skips the given factory, so the delegate is the next adapter for this
        // type rather than this adapter again, which avoids endless recursion.
        this.delegate = (TypeAdapter<ResponseBean<T>>) gson.getDelegateAdapter(baseBeanTypeAdapterFactory, typeToken);
    }

    @Override // com.google.gson.TypeAdapter
    public final ResponseBean<T> read(JsonReader jsonReader) throws IOException {
        JsonObject jsonObject = this.gson.getAdapter(JsonObject.class).read(jsonReader);
        int code = 0;
        if (jsonObject.has("code")) {
            code = jsonObject.getAsJsonPrimitive("code").getAsInt();
        } else if (jsonObject.has("status")) {
            code = jsonObject.getAsJsonPrimitive("status").getAsInt();
        }
        // Failed responses drop their payload so it is not parsed
        if (code != 200 && code != 0) {
            jsonObject.remove("data");
        }
        return this.delegate.fromJsonTree(jsonObject);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, ResponseBean<T> responseBean) throws IOException {
        this.delegate.write(jsonWriter, responseBean);
    }
}
