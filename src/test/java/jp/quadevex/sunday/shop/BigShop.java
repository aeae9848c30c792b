package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.Sunday;

/**
 * Observed class whose name ends like Shop.
 */
public class BigShop
{
	public void buy(String item, Integer count)
	{
		Sunday.invoke(item, count);
	}
}
