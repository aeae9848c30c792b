/*
 * A checked exception that adds nothing beyond a fixed serialization version.
 */
package jp.quadevex.sunday.exception;

public class InstanceNotFoundException extends Exception
{
	private static final long serialVersionUID = -183226411776105966L;
}
