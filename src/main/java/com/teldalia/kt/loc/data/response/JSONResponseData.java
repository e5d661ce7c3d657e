/*
 * Base server reply carrying a status and a message.
 */
package com.teldalia.kt.loc.data.response;

/**
 * 通用返回数据
 */
public class JSONResponseData {
    public String status;
    public String msg;

    public JSONResponseData() {

    }
}
