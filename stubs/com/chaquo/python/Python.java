// Stand-in for Chaquopy's com.chaquo.python.Python: the embedded Python runtime can't be had here.
// Its one module, y7bridge, is the Java stand-in in stubs/y7bridge (see README).
package com.chaquo.python;

import com.chaquo.python.android.AndroidPlatform;

public class Python {
    private static Python instance;

    public static synchronized boolean isStarted() {
        return instance != null;
    }

    public static synchronized void start(AndroidPlatform platform) {
        if (instance != null) throw new IllegalStateException("Python already started");
        instance = new Python();
    }

    public static synchronized Python getInstance() {
        if (instance == null) throw new IllegalStateException("Python not started");
        return instance;
    }

    public PyObject getModule(String name) {
        if (!name.equals("y7bridge")) throw new PyObject.PyException(new ClassNotFoundException("No module named '" + name + "'"));
        return new PyObject(name, y7bridge.Y7Bridge.class, y7bridge.ZhsLogin.class, y7bridge.Tasks.class);
    }
}
