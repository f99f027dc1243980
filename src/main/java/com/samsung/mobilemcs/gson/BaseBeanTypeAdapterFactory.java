/*
 * Gson factory that matches ResponseBean and PageBean by raw type, so any type argument qualifies,
 * and wraps them in the adapters above. For every other type it returns null, which tells Gson to
 * try the next factory.
 */
package com.samsung.mobilemcs.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.samsung.mobilemcs.base.PageBean;
import com.samsung.mobilemcs.base.ResponseBean;

public class BaseBeanTypeAdapterFactory implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == ResponseBean.class) {
            return new BaseBeanTypeAdapter(gson, this, typeToken);
        }
        if (typeToken.getRawType() == PageBean.class) {
            return new BasePageBeanTypeAdapter(gson, this, typeToken);
        }
        return null;
    }
}
