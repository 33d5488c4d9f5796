/*
 * Stand-in for Icepick's entry point: finds the generated <Class>$$Icepick injector of the target's
 * class (or of its nearest superclass that has one) and runs it.
 */
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {

    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        Injector.Object<java.lang.Object> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        Injector.Object<java.lang.Object> injector = injectorFor(target.getClass());
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> injectorFor(Class<?> cls) {
        if (cls == null || cls.getName().startsWith("android.") || cls.getName().startsWith("java.")) {
            // A null injector makes both callers skip the target; the library returns a no-op
            // injector here instead, which has the same outcome.
            return null;
        }
        if (INJECTORS.containsKey(cls)) {
            return INJECTORS.get(cls);
        }
        Injector.Object<java.lang.Object> injector;
        try {
            injector = (Injector.Object<java.lang.Object>) Class.forName(cls.getName() + "$$Icepick").newInstance();
        } catch (ClassNotFoundException e) {
            injector = injectorFor(cls.getSuperclass());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to create the injector of " + cls.getName(), e);
        }
        INJECTORS.put(cls, injector);
        return injector;
    }
}
