/*
 * Builds dynamic interface proxies that forward each call to a target object, looking up a method
 * of the same name through the target's own class loader. wrapTarget creates the handler, newProxy
 * turns a handler into a proxy of the given interface, and unwrapTarget recovers the target from
 * such a handler. An interface loaded by one class loader can therefore drive an object loaded by
 * another, provided the declaring class name resolves in the target's loader and the parameter
 * types match.
 */
package reflect;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {

    /**
     * 创建代理对象
     *
     * @param clazz          要代理的接口
     * @param invocationHandler 代理对象调用方法时，拦截处理
     * @param <T>            代理对象的类型
     * @return invocationHandler为null时返回null，否则返回代理对象
     */
    @Nullable
    public static <T> T newProxy(@NonNull Class<T> clazz, @Nullable InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        // The proxy is defined in this class's loader, so the interface must be visible from that
        // loader.
        Object proxy = Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(),
                new Class[]{clazz}, invocationHandler);
        return clazz.cast(proxy);
    }

    public static boolean containsWithDev(Collection<String> collection, String value) {
        // Example: for value "x" in an eng or userdebug build, a collection entry "x:dev" also
        // matches.
        return collection.contains(value) || (isDebugBuild() && collection.contains(value + ":dev"));
    }

    public static boolean isDebugBuild() {
        String buildConfig = Build.TYPE;
        // Debug builds are the eng and userdebug values of Build.TYPE. Any other type counts as a
        // release build.
        return "eng".equals(buildConfig) || "userdebug".equals(buildConfig);
    }


    public static Method resolveMethod(Method remoteMethod, ClassLoader classLoader)
            throws ClassNotFoundException, NoSuchMethodException {
        // 相同类名，使用被代理对象的ClassLoader重新查找
        Class<?> localClass = Class.forName(remoteMethod.getDeclaringClass().getName(), true, classLoader);
        // getDeclaredMethod finds only methods declared on that class itself, not inherited ones.
        return localClass.getDeclaredMethod(remoteMethod.getName(), remoteMethod.getParameterTypes());
    }

    /**
     * 从代理对象的invocationHandler中获取被代理的对象，invocationHandler为null时返回null
     */
    @Nullable
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static Object unwrapTarget(@Nullable InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        // The cast throws ClassCastException for any handler not created by wrapTarget.
        return ((ProxyHandler) invocationHandler).getTarget();
    }

    /**
     * 创建用于自定义代理对象的InvocationHandler，target为null时返回null
     */
    @Nullable
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static InvocationHandler wrapTarget(@Nullable Object target) {
        if (target == null) {
            return null;
        }
        return new ProxyHandler(target);
    }

    /**
     * 代理调用入口，使用被代理对象的ClassLoader查找同名方法后调用
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static class ProxyHandler implements InvocationHandler {

        @NonNull
        public final Object target;

        public ProxyHandler(@NonNull Object target){
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            ClassLoader classLoader = this.target.getClass().getClassLoader();

            try {
                // The declaring class is loaded again by name through the target's loader on every
                // call, with no caching.
                return resolveMethod(method, classLoader).invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception so that callers see the target's own exception rather than
                // the reflection wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                // Other reflection failures, such as a class or method that is not found, are
                // rethrown as unchecked exceptions.
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }

        @NonNull
        public Object getTarget(){
            return target;
        }
    }
}
