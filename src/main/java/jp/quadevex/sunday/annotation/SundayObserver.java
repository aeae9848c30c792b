package jp.quadevex.sunday.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a listener of the observed method that the value names as clsName#method-name.
 * With "&lt;-" in front, the annotated method is the observed one and the named method listens.
 */
@Target(ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface SundayObserver {
	/**
	 * observed (or, with "&lt;-", listening) method as clsName#method-name
	 *
	 * @return	name
	 */
	String value();
}
