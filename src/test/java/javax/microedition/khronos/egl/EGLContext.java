/*
 * Test stand-in for the phone's EGL driver entry point, which Robolectric does not provide: its
 * EGL10 reports one OpenGL ES 2.0 configuration and no display.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    public static EGL getEGL() {
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    public abstract GL getGL();
}
