package com.quanobex.dailydo;

/**
 * Implemented by screens that supply their own content layout.
 */
public interface BaseLifeCycle {


    /**
     * This method should return the layout res id to be used.
     *
     * @return a layout resource id.
     */
    int getLayoutResId();


}
