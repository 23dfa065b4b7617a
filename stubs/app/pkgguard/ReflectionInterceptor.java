/*
 * Stand-in for the outside package-guard library's reflection hook. It calls the method for real.
 */
package app.pkgguard;

import java.lang.reflect.Method;

public class ReflectionInterceptor {
	public static Object invoke(Method method, Object receiver, Object[] args) throws Exception {
		return method.invoke(receiver, args);
	}
}
