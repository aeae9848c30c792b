package jp.quadevex.sunday.shop.stock;

/**
 * Class in a sub-package of the fixture.
 */
public class Stock
{
}
