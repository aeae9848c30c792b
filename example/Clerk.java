/*
 * Prints a line at each of three hooks: a direct setter that stores the Shop, a setup method that
 * reads it, and a listener of Shop#buy.
 */
package example;

import jp.quadevex.sunday.annotation.SundayDirect;
import jp.quadevex.sunday.annotation.SundayObserver;
import jp.quadevex.sunday.annotation.SundaySetup;

/**
 * Gets the shop directly, is set up, and listens to Shop#buy.
 */
public class Clerk
{
	private Shop shop;

	@SundayDirect
	public void setShop(Shop shop)
	{
		this.shop = shop;
		System.out.println("clerk: direct, got the shop");
	}

	@SundaySetup
	public void open()
	{
		// This throws NullPointerException if setShop has not run first.
		System.out.println("clerk: setup, serving " + shop.getClass().getSimpleName());
	}

	@SundayObserver("Shop#buy")
	public void sold(String item, Integer count)
	{
		System.out.println("clerk: observed a sale of " + count + " " + item);
	}
}
