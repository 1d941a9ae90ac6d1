/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves here: the error a
 * failed QQ call reports.
 */
package com.tencent.tauth;

public class UiError {

    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
