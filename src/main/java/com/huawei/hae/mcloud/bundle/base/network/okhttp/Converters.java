/*
 * Turns an OkHttp Response into the value a caller asked for: the body as a String, as a raw
 * InputStream, or parsed from JSON with Gson into a class or an array class. Two getConverter
 * overloads pick the converter. One works from a result class and is used by the blocking path;
 * the other works from the callback's type and is used by the enqueued path. The String and
 * InputStream converters are shared instances, while bean converters are made fresh each time
 * because they carry the target class.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hae.mcloud.bundle.base.network.NetworkConstants;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * interface of Converter.
 *
 */

public final class Converters {

    /**
     * Reads the response body into T. An IOException propagates to the caller, which maps it to a
     * failure code.
     */
    public interface Converter<T> {
        T convert(Response response) throws IOException;
    }


    public static class BeanConverter<T> implements Converter<T> {

        private final Class<T> mClass;

        public BeanConverter(Class<T> clazz) {
            mClass = clazz;
        }

        @Override
        public T convert(Response response) throws IOException {
            if (response != null) {
                try {
                    String result = response.body().string();
                    // Reads the whole body into memory as text, then parses it with a Gson
                    // instance built for this call.
                    return new GsonBuilder().disableHtmlEscaping().create().fromJson(result, mClass);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is logged and yields null rather than an error, while an
                    // IOException from reading the body still propagates.
                    MLog.w(NetworkConstants.TAG, "", e);
                }
            }
            return null;
        }

    }

    /**
     * Same as BeanConverter but for array targets such as Foo[].class, which getConverter picks
     * whenever the class reports isArray.
     */
    public static class BeanArrayConverter<T> implements Converter<T[]> {

        private final Class<T[]> mClass;

        public BeanArrayConverter(Class<T[]> clazz) {
            mClass = clazz;
        }

        @Override
        public T[] convert(Response response) throws IOException {
            if (response != null) {
                try {
                    String result = response.body().string();
                    return new GsonBuilder().disableHtmlEscaping().create().fromJson(result, mClass);
                } catch (JsonSyntaxException e) {
                    MLog.w(NetworkConstants.TAG, "", e);
                }
            }
            return null;
        }

    }


    static class StringConverter implements Converter<String> {

        @Override
        public String convert(Response response) throws IOException {
            // Reads the entire body into one String in memory.
            return response.body().string();
        }

    }

    static class InputStreamConverter implements Converter<InputStream> {

        @Override
        public InputStream convert(Response response) throws IOException {
            // Hands back the live body stream, so the body stays open for the caller to read and
            // close.
            return response.body().byteStream();
        }

    }


    /**
     * Neither converter holds state, so one instance of each serves every call.
     */
    private static final StringConverter STRING_CONVERT = new StringConverter();
    private static final InputStreamConverter INPUT_STREAM_CONVERTER = new InputStreamConverter();

    @SuppressWarnings("unchecked")
    public static Converter getConverter(Class types) {
        // Example: String.class gives the shared string converter, User[].class gives a
        // BeanArrayConverter, and User.class gives a BeanConverter. Raw types let one method serve
        // any result class.
        return types == String.class ? STRING_CONVERT
            : (types == InputStream.class ? INPUT_STREAM_CONVERTER
            : (types.isArray() ? new BeanArrayConverter(types) : new BeanConverter(types)));
    }

    @SuppressWarnings("unchecked")
    public static Converter getConverter(NetworkCallback networkCallback) {
        Converter converter;
        if (networkCallback != null) {
            if (networkCallback instanceof StringCallback) {
                converter = STRING_CONVERT;
            } else if (networkCallback instanceof InputStreamCallback) {
                converter = INPUT_STREAM_CONVERTER;
            } else if (networkCallback instanceof BeanCallback) {
                BeanCallback beanFormCallback = (BeanCallback) networkCallback;
                // The target class comes from the callback, so an array class here produces an
                // array converter, just as in the class-based overload.
                converter = beanFormCallback.getResultType().isArray() ?
                    new BeanArrayConverter(beanFormCallback.getResultType()) :
                    new BeanConverter(beanFormCallback.getResultType());
            } else {
                // Any other callback type gets the body as a String.
                converter = STRING_CONVERT;
            }
        } else {
            // A null callback yields no converter, and OkHttpHelper skips conversion in that case.
            converter = null;
        }
        return converter;
    }

}
