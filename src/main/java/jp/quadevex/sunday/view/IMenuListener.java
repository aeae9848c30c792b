package jp.quadevex.sunday.view;

/**
 * Listener of a ViewMenuItem.
 */
public interface IMenuListener
{
	/**
	 * called when the menu item is chosen
	 */
	void execute();
}
