package example;

import jp.quadevex.sunday.Sunday;

/**
 * Example program: starts Sunday on its own package, then buys in the shop.
 */
public class Main
{
	public static void main(String[] args)
	{
		Sunday.start(new Main());
		Shop shop = (Shop) Sunday.getInstance(Shop.class);
		shop.buy("apple", 3);
	}
}
