package example;

import jp.quadevex.sunday.Sunday;

/**
 * Observed class: buy notifies its listeners with its arguments.
 */
public class Shop
{
	public void buy(String item, Integer count)
	{
		System.out.println("shop: buy " + count + " " + item);
		Sunday.invoke(item, count);
	}
}
