package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.Sunday;

/**
 * Observed class of the fixture.
 */
public class Shop
{
	public void buy(String item, Integer count)
	{
		Sunday.invoke(item, count);
	}

	public void open()
	{
		Sunday.invoke();
	}
}
