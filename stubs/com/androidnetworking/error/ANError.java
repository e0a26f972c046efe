// Stands in for Fast Android Networking's request error: the HTTP code (0 when no answer came),
// the answer body (null when none) and a short detail such as "connectionError".
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public String toString() {
        return "ANError{errorCode=" + errorCode + ", errorDetail=" + errorDetail
                + ", errorBody=" + errorBody + (getCause() != null ? ", cause=" + getCause() : "") + "}";
    }
}
