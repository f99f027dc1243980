/*
 * Wraps the usual PageBean adapter so that reading never returns null; writing is delegated
 * unchanged.
 */
package com.samsung.mobilemcs.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.samsung.mobilemcs.base.PageBean;

import java.io.IOException;

public class BasePageBeanTypeAdapter<T, K> extends TypeAdapter<PageBean<T>> {

    public final TypeAdapter<PageBean<T>> delegate;

    public BasePageBeanTypeAdapter(Gson gson, BaseBeanTypeAdapterFactory baseBeanTypeAdapterFactory, TypeToken<K> typeToken) {
        // Because this factory is skipped, the delegate is the adapter Gson would use without it,
        // so read and write do not recurse.
        this.delegate = (TypeAdapter<PageBean<T>>) gson.getDelegateAdapter(baseBeanTypeAdapterFactory, typeToken);
    }

    @Override // com.google.gson.TypeAdapter
    public final PageBean<T> read(JsonReader jsonReader) throws IOException {
        PageBean<T> read = this.delegate.read(jsonReader);
        // A null from the delegate, as for a JSON null, becomes an empty PageBean made with its
        // no-argument constructor.
        return read == null ? new PageBean<>() : read;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, PageBean<T> pageBean) throws IOException {
        this.delegate.write(jsonWriter, pageBean);
    }
}
