/*
 * Callback that receives a successful network answer as a raw string.
 */
package com.dorbenia.in.Interfaces;

public interface NetworkResult {
    void NetworkResultSuccess(String result);
}
