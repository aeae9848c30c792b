/*
 * A checked exception that adds nothing beyond a fixed serialization version.
 */
package jp.quadevex.sunday.exception;

public class MethodNotFoundException extends Exception
{
	private static final long serialVersionUID = 4875352286760032705L;
}
