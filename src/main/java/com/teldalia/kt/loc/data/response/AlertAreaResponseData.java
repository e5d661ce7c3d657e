package com.teldalia.kt.loc.data.response;

/**
 * Reply to an alert-area request: status and message only.
 */
public class AlertAreaResponseData extends JSONResponseData {
}
