/*
 * Stand-in for the Answers purchase event: the item, its price and whether the purchase succeeded.
 */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {

    public PurchaseEvent putItemId(String itemId) {
        attributes.put("itemId", itemId);
        return this;
    }

    public PurchaseEvent putItemName(String itemName) {
        attributes.put("itemName", itemName);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        attributes.put("currency", currency.getCurrencyCode());
        return this;
    }

    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        // The price is stored as the BigDecimal given, while Answers itself records it converted
        // to micros as a long.
        attributes.put("itemPrice", itemPrice);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    @Override
    String name() {
        return "Purchase";
    }
}
