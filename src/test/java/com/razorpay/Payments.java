/*
 * Builds a PaymentData for tests with an order id, a payment id and a signature. It is declared in
 * the library's package so tests can fill in the fields a successful checkout would carry.
 */
package com.razorpay;

/** The PaymentData that Checkout hands to onPaymentSuccess, whose setters only this package sees. */
public final class Payments {

    /**
     * The class holds only the static factory, so it is never instantiated.
     */
    private Payments() {
    }

    public static PaymentData of(String orderId, String paymentId, String signature) {
        PaymentData data = new PaymentData();
        data.setOrderId(orderId);
        data.setPaymentId(paymentId);
        data.setSignature(signature);
        return data;
    }
}
