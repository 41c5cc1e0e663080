/*
 * Checked exception that folds error type, code and message into one detail string, keeping the
 * cause.
 */
package com.tencent.wmpf.cli.api;

public class WMPFApiException extends Exception {

    public WMPFApiException(int errType, int errCode, String errMsg, Exception e) {
        super("errType: " + errType + ", errCode: " + errCode + ", errMsg: " + errMsg, e);
    }
}
