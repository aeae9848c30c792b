/*
 * Marks a class with an annotation kept at runtime and inherited by its subclasses, so reflection
 * finds it on them too.
 */
package jp.quadevex.sunday.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited()
@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface SundayInherited {
}
