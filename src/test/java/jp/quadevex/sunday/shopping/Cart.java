package jp.quadevex.sunday.shopping;

/**
 * Class of a package whose name starts with the fixture's, which scans of the fixture leave out.
 */
public class Cart
{
}
