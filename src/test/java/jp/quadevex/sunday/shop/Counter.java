package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.annotation.SundayDirect;
import jp.quadevex.sunday.annotation.SundaySetup;

/**
 * Receives the shop directly and records its setup.
 */
public class Counter
{
	public Shop shop;

	@SundayDirect
	public void set(Shop shop)
	{
		this.shop = shop;
		Record.calls.add("direct");
	}

	@SundaySetup
	public void init()
	{
		Record.calls.add("setup");
	}
}
