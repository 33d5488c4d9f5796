/*
 * A RecyclerView subclass that adds no behaviour. Its three constructors pass straight through, so
 * it can be created in code or inflated from layout XML, with or without a default style.
 */
package com.quanobex.dailydo.features.contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ContactsRecyclerView extends RecyclerView {

    public ContactsRecyclerView(Context context) {
        super(context);
    }

    public ContactsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
