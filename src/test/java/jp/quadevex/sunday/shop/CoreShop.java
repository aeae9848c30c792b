package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.Sunday;

/**
 * Core class of the package, named by "#buy" and "#".
 */
public class CoreShop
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
