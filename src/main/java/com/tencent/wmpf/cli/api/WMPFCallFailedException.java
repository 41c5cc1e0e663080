/*
 * Signals a failed call to WMPF. The no-argument form fixes type 1 and code 10001, while the other
 * form passes its values through unchanged.
 */
package com.tencent.wmpf.cli.api;

public final class WMPFCallFailedException extends WMPFApiException {

    private static final int ERROR_CODE = 10001;

    private static final int ERR_TYPE = 1;

    public WMPFCallFailedException() {
        super(ERR_TYPE, ERROR_CODE, "call WMPF.apk fail, is it installed?", null);
    }

    public WMPFCallFailedException(int errType, int errCode, String errMsg, Exception exception) {
        super(errType, errCode, errMsg, exception);
    }
}
