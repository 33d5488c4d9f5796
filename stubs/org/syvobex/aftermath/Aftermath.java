/*
 * Stand-in for the Aftermath runtime (the first commit holds its annotations and delegate type):
 * finds the generated <Class>$$Aftermath delegate of the target's class (or of its nearest
 * superclass that has one) and hands it the activity or permission result.
 */
package org.syvobex.aftermath;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class Aftermath {

    private static final Map<Class<?>, IAftermathDelegate<Object>> DELEGATES = new HashMap<>();

    private Aftermath() {
    }

    public static void onActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        IAftermathDelegate<Object> delegate = delegateFor(target.getClass());
        if (delegate != null) {
            delegate.onActivityResult(target, requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        IAftermathDelegate<Object> delegate = delegateFor(target.getClass());
        if (delegate != null) {
            delegate.onRequestPermissionsResult(target, requestCode, permissions, grantResults);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized IAftermathDelegate<Object> delegateFor(Class<?> cls) {
        if (cls == null || cls.getName().startsWith("android.") || cls.getName().startsWith("java.")) {
            return null;
        }
        if (DELEGATES.containsKey(cls)) {
            return DELEGATES.get(cls);
        }
        IAftermathDelegate<Object> delegate;
        try {
            delegate = (IAftermathDelegate<Object>) Class.forName(cls.getName() + "$$Aftermath").newInstance();
        } catch (ClassNotFoundException e) {
            delegate = delegateFor(cls.getSuperclass());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to create the delegate of " + cls.getName(), e);
        }
        DELEGATES.put(cls, delegate);
        return delegate;
    }
}
