/*
 * Fixture listeners, each adding a tagged line to Record.calls, one for each observer name form.
 * These are a full class name, a simple class name, an empty method part and an empty class part.
 * There is also "<-", naming who listens to the annotated method.
 */
package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.Sunday;
import jp.quadevex.sunday.annotation.SundayObserver;

/**
 * One listener for each observer name form, and an observed method whose listener names no class.
 */
public class Listener
{
	@SundayObserver("jp.quadevex.sunday.shop.Shop#buy")
	public void full(String item, Integer count)
	{
		Record.calls.add("full " + item + " " + count);
	}

	@SundayObserver("Shop#buy")
	public void onBuy(String item, Integer count)
	{
		Record.calls.add("short " + item + " " + count);
	}

	/**
	 * With the method part empty, the annotated method's own name, buy, is observed.
	 */
	@SundayObserver("Shop#")
	public void buy(String item, Integer count)
	{
		Record.calls.add("own " + item + " " + count);
	}

	@SundayObserver("#buy")
	public void core(String item, Integer count)
	{
		Record.calls.add("core " + item + " " + count);
	}

	@SundayObserver("#")
	public void open()
	{
		Record.calls.add("core open");
	}

	@SundayObserver("<-Logger#log")
	public void save(String text)
	{
		Sunday.invoke(text);
	}

	@SundayObserver("<-Logger#lgo")
	public void store(String text)
	{
		Sunday.invoke(text);
	}

	@SundayObserver("<-Nowhere#log")
	public void lose(String text)
	{
		Sunday.invoke(text);
	}
}
