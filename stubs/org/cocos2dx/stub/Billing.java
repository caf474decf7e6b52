package org.cocos2dx.stub;

/** Stand-in for the billing service: answers unpaid unless a test sets it to paid. */
public class Billing {
    public boolean paid;

    /** Returns the receipt, or throws why it is unpaid. */
    public String charge(String productId, float amount, String payload) {
        if (!paid) throw new IllegalStateException("unpaid: " + productId);
        return productId + ";" + amount + ";" + payload;
    }
}
