/*
 * Holds the request id shared by parameter beans, readable through a getter only.
 */
package com.minonix.svuiforunity.bean;

public class BaseParamsBean {
    private String id;

    public String getId() {
        return id;
    }
}
