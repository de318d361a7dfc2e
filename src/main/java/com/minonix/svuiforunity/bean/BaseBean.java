/*
 * Pairs a request id and a success flag with a result payload of type T.
 */
package com.minonix.svuiforunity.bean;

public class BaseBean<T> {
    private String id;
    private boolean success;
    private T data;

    public BaseBean(String id, boolean success, T data) {
        this.id = id;
        this.success = success;
        this.data = data;
    }
}
