/*
 * Checked exception with only the implicit no-argument constructor, so it carries no message.
 */
package jp.quadevex.sunday.exception;

public class DuplicatedNameException extends Exception
{
	private static final long serialVersionUID = 2964113872019305721L;
}
