package jp.quadevex.sunday.shop;

import jp.quadevex.sunday.annotation.SundayObserver;

/**
 * Listens to Listener#save through "&lt;-", and to Listener#store beside a misspelt listener.
 */
public class Logger
{
	public void log(String text)
	{
		Record.calls.add("log " + text);
	}

	@SundayObserver("Listener#store")
	public void stored(String text)
	{
		Record.calls.add("stored " + text);
	}
}
