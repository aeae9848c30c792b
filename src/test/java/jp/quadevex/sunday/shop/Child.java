package jp.quadevex.sunday.shop;

/**
 * Subclass that runs Base's listener.
 */
public class Child extends Base
{
}
