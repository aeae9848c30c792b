package jp.quadevex.sunday;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Class store Listeners. <br>
 * A set of listener that have same symbol. <br>
 * 
 */
class Listeners {
	/**
	 * A list, so listeners run in registration order and a repeated registration runs twice.
	 */
	private Collection<ListenerMethod> listeners = new ArrayList<ListenerMethod>();

	void add(ListenerMethod obj) {
		listeners.add(obj);
	}

	void invoke() {
		for (ListenerMethod obj : listeners) {
			obj.invoke(null);
		}
	}

	void invoke(Object[] changed) {
		for (ListenerMethod obj : listeners) {
			obj.invoke(changed);
		}
	}
}
