/*
 * Proxy handler that forwards every call to a target object that may live in another class loader.
 * It looks up the proxied method's declaring interface by name in the target's loader, then
 * invokes the method with the same name and parameter types on the target.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final Object target;

    public ReflectiveInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object target = this.target;
        ClassLoader classLoader = target.getClass().getClassLoader();
        try {
            // Resolve the interface in the target's own class loader and call the same method there
            Class<?> cls = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            // The parameter types come from the proxy side's Method, so they must be visible to
            // the target's loader as the same classes, or the lookup throws. getDeclaredMethod
            // finds only methods declared directly on that interface.
            return cls.getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception to the proxy caller, not the reflection wrapper
            // around it.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup failures, such as a missing class or method, become an unchecked
            // RuntimeException naming the method.
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
