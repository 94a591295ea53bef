// Stand-in for Chaquopy's com.chaquo.python.PyObject: the embedded Python runtime can't be had here.
// A PyObject wraps a Java value; a module's callAttr runs the module's function of that name.
package com.chaquo.python;

import java.lang.reflect.Method;

public class PyObject {
    final Object value;
    final Class<?>[] module;

    PyObject(Object value, Class<?>... module) {
        this.value = value;
        this.module = module;
    }

    public static PyObject fromJava(Object o) {
        return new PyObject(o);
    }

    /** Calls the module function `name` (a public static method of one of the module's classes). */
    public PyObject callAttr(String name, Object... args) {
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = args[i] instanceof PyObject ? ((PyObject) args[i]).value : args[i];
        for (Class<?> c : module) {
            for (Method m : c.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == a.length) {
                    try {
                        Object r = m.invoke(null, a);
                        return r == null ? null : new PyObject(r);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw new PyException(e.getCause());
                    } catch (ReflectiveOperationException e) {
                        throw new PyException(e);
                    }
                }
            }
        }
        throw new PyException(new NoSuchMethodException("AttributeError: module has no attribute '" + name + "'"));
    }

    @SuppressWarnings("unchecked")
    public <T> T toJava(Class<T> cls) {
        return (T) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /** What a Python exception becomes on the Java side. */
    public static class PyException extends RuntimeException {
        PyException(Throwable cause) {
            super(cause.getMessage(), cause);
        }
    }
}
