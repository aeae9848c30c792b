package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.annotation.SundayInherited;
import jp.quadevex.sunday.annotation.SundayObserver;

/**
 * Abstract base that hands its listener to its subclasses.
 */
@SundayInherited
public abstract class Base
{
	@SundayObserver("Shop#buy")
	public void inherited(String item, Integer count)
	{
		Record.calls.add(getClass().getSimpleName() + " " + item);
	}
}
