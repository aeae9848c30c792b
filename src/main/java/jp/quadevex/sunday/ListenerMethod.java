/*
 * Pairs a reflected method with the instance it runs on, so a listener can be called later;
 * failures are printed as stack traces rather than thrown, and equality goes by method name and
 * instance.
 */
package jp.quadevex.sunday;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.quadevex.sunday.exception.MethodNotFoundException;

/**
 * A listener method together with the instance it is invoked on. <br>
 * 
 * 
 */
class ListenerMethod {
	private Object instance;
	private Method method;

	/**
	 * Constructor
	 * 
	 * @param obj
	 * @param method
	 */
	ListenerMethod(Object obj, Method method) {
		this.instance = obj;
		this.method = method;
	}

	/**
	 * invoke the event
	 * 
	 * @param param
	 */
	void invoke(Object[] param) {
		// A null method is stored when no method of the listed name was found, so the call prints
		// a trace and does nothing.
		if (method == null) {
			try {
				throw new MethodNotFoundException();
			} catch (MethodNotFoundException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			// Listeners.invoke() passes null, which calls the method with no arguments.
			if (param == null) {
				method.invoke(instance);
			} else {
				method.invoke(instance, param);
			}
		} catch (IllegalArgumentException e) {
			System.out.println(new StringBuilder("at ").append(method.getDeclaringClass().getName()).append(":")
					.append(method.getName()).toString());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public Method getMethod() {
		return method;
	}

	public Object getInstance() {
		return instance;
	}

	@Override
	public boolean equals(Object object) {
		ListenerMethod lm = (ListenerMethod)object;
		// Parameter types are ignored, so two overloads on one instance are equal and a HashSet
		// keeps only the first added.
		boolean m = method.getName().equals(lm.method.getName());
		boolean i = instance.equals(lm.instance);
		return m && i;
	}

	@Override
	public int hashCode() {
		return method.getName().hashCode() + instance.hashCode();
	}
}
