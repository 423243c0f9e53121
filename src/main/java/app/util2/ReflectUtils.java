/*
 * Finds and calls methods by name through reflection, choosing among overloads by the runtime
 * types of the arguments. invoke walks the target's public methods and calls the first one that
 * accepts approves. accepts checks the argument count and each argument, and leaves primitive
 * parameters to fitsPrimitive, which follows Java's widening rules.
 */
package app.util2;

import java.lang.reflect.Method;

/**
 * Calls platform methods that the compile-time API may lack.
 */
public final class ReflectUtils {

    /**
     * Calls the public method of that name whose parameters take the given arguments.
     */
    public static Object invoke(Object target, String name, Object... args) throws Exception {
        // getMethods returns its methods in no guaranteed order, so when two overloads both accept
        // the arguments, which one runs is unspecified.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException.
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static Object invokeStaticMethod(String className, String name, Object[] args, Class<?>[] types) throws Exception {
        Method method = Class.forName(className).getMethod(name, types);
        return method.invoke(null, args);
    }

    public static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument fails a primitive parameter but passes any reference parameter.
            if (types[i].isPrimitive() ? !fitsPrimitive(types[i], args[i])
                    : args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean fitsPrimitive(Class<?> type, Object arg) {
        if (type == boolean.class) return arg instanceof Boolean;
        if (type == char.class) return arg instanceof Character;
        if (type == byte.class) return arg instanceof Byte;
        if (type == short.class) return arg instanceof Short || arg instanceof Byte;
        // Widening chains downward: an Integer, Character, Short or Byte fits int, and a long
        // parameter also takes all of those.
        if (type == int.class) return arg instanceof Integer || arg instanceof Character || fitsPrimitive(short.class, arg);
        if (type == long.class) return arg instanceof Long || fitsPrimitive(int.class, arg);
        if (type == float.class) return arg instanceof Float || fitsPrimitive(long.class, arg);
        if (type == double.class) return arg instanceof Double || fitsPrimitive(float.class, arg);
        return false;
    }
}
