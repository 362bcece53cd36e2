/*
 * Unchecked exception that carries a billing response code beside its message.
 */
package com.common.googlepay.pay;

public class BillingResultException extends RuntimeException {

    private int mCode;

    public BillingResultException(int code, String s) {
        super(s);
        mCode = code;
    }

    public int getResponseCode(){
        return mCode;
    }
}
