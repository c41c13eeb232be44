/*
 * Declares the two request contracts that Network is built on, with the same verbs and upload
 * shapes in both. The async side returns nothing and reports through a NetworkCallback, whose
 * subtype picks the body type and the thread it is called on. The sync side blocks and returns a
 * NetworkResponse, converting the body to resultType. Calls that send a body also take a
 * NetworkProgress for the bytes sent. Headers are plain name-value maps in every call.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;

import java.io.File;
import java.util.Map;

/**
 * The request calls behind Network: NetworkAsync answers through a callback, NetworkSync returns
 * the response.
 */
public interface NetworkContract {
    /**
     * Asynchronous requests.
     */
    interface INetworkAsync {
        void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback);

        /**
         * This overload and the next differ only in the body's shape: a single text or a map of
         * name-value pairs.
         */
        void post(String url, Map<String, String> headers, String body, NetworkCallback callback);

        void post(String url, Map<String, String> headers, Map<String, String> body, NetworkCallback callback);

        void put(String url, Map<String, String> headers, String body, NetworkCallback callback);

        void delete(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback);

        /**
         * Three upload shapes follow: one file, an array of files, or plain fields in datas
         * together with files keyed by name.
         */
        void upload(String url, Map<String, String> headers, File file, NetworkCallback callback);

        void upload(String url, Map<String, String> headers, File[] files, NetworkCallback callback);

        void upload(String url, Map<String, String> headers, Map<String, String> datas, Map<String, File> files, NetworkCallback callback);
    }

    /**
     * Synchronous requests.
     */
    interface INetworkSync {
        <T> NetworkResponse<T> get(String url, Map<String, String> headers, Map<String, String> parameters, Class<T> resultType);

        <T> NetworkResponse<T> post(String url, Map<String, String> headers, String body, Class<T> resultType, NetworkProgress networkProgress);

        <T> NetworkResponse<T> post(String url, Map<String, String> headers, Map<String, String> body, Class<T> resultType, NetworkProgress networkProgress);

        <T> NetworkResponse<T> put(String url, Map<String, String> headers, String body, Class<T> resultType, NetworkProgress networkProgress);

        <T> NetworkResponse<T> delete(String url, Map<String, String> headers, Map<String, String> parameters, Class<T> resultType);

        <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File file, Class<T> resultType, NetworkProgress networkProgress);

        <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File[] files, Class<T> resultType, NetworkProgress networkProgress);

        <T> NetworkResponse<T> upload(String url, Map<String, String> headers, Map<String, String> datas, Map<String, File> files, Class<T> resultType, NetworkProgress networkProgress);
    }
}
