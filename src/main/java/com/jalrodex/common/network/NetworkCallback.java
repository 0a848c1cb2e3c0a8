package com.jalrodex.common.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of one request, called on the main thread. The payload is parsed into the type argument
 * of the subclass; a raw subclass gets the payload as Gson's plain objects.
 */
public abstract class NetworkCallback<T> {

    protected abstract void onSuccess(T response);

    protected abstract void onFail(int code, String msg);

    Type getResponseType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
