/*
 * Calls a public method by name on any object through reflection, choosing the method by name and
 * argument count. Small ReflectiveCall objects carry the arguments and make the actual invoke
 * call. call tries each matching method in turn until one invocation completes without throwing,
 * and it gives up silently if none does.
 */
package io.mmr.android.ouicore.utils;

import java.lang.reflect.Method;

public final class IMEventReflection {
    private IMEventReflection() {
    }

    /**
     * Returns without doing anything when the target or call is null, when no public method
     * matches the name and arity, or when every match throws.
     */
    public static void call(Object target, String methodName, ReflectiveCall reflectiveCall) {
        if (target == null || reflectiveCall == null) {
            return;
        }
        // getMethods lists public methods, including inherited ones, in no particular order. So
        // when several overloads share a name and arity, which one is tried first is not fixed.
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterTypes().length != reflectiveCall.argCount()) {
                continue;
            }
            try {
                reflectiveCall.invoke(target, method);
                return;
            } catch (Exception ignored) {
                // Try the next overload with the same name and arity.
            }
        }
    }

    /**
     * argCount filters candidates by parameter count, and invoke performs the call with the
     * arguments that count promises.
     */
    public interface ReflectiveCall {
        int argCount();

        void invoke(Object target, Method method) throws Exception;
    }

    public static class NoArgsCall implements ReflectiveCall {
        @Override
        public int argCount() {
            return 0;
        }

        @Override
        public void invoke(Object target, Method method) throws Exception {
            method.invoke(target);
        }
    }

    /**
     * The single argument is passed as is, so a null argument still reaches the method.
     */
    public static class OneArgCall implements ReflectiveCall {
        private final Object arg;

        public OneArgCall(Object arg) {
            this.arg = arg;
        }

        @Override
        public int argCount() {
            return 1;
        }

        @Override
        public void invoke(Object target, Method method) throws Exception {
            method.invoke(target, arg);
        }
    }

    /**
     * Arguments are passed in the order given to the constructor.
     */
    public static class TwoArgCall implements ReflectiveCall {
        private final Object first;
        private final Object second;

        public TwoArgCall(Object first, Object second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public int argCount() {
            return 2;
        }

        @Override
        public void invoke(Object target, Method method) throws Exception {
            method.invoke(target, first, second);
        }
    }
}
