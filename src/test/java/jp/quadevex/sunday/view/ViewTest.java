/*
 * Checks that starting on the window fixture shows MainWindow holding only the two labels Parts
 * adds, with no dummy left. Also checks that doClick on a ViewMenuItem calls its listener once.
 */
package jp.quadevex.sunday.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import jp.quadevex.sunday.Sunday;
import jp.quadevex.sunday.window.MainWindow;

import org.junit.Test;

/**
 * The main window and the menu item, under a display.
 */
public class ViewTest
{
	@Test
	public void startBuildsPlacesAndShowsTheMainWindow()
	{
		Sunday.start("jp.quadevex.sunday.window");
		MainWindow window = (MainWindow) Sunday.getInstance(MainWindow.class);
		assertTrue(window.isShowing());
		Component[] parts = window.panel.getComponents();
		// Parts uses indexes 0 and 2, so index 1 was padded; two parts mean the padding was
		// removed.
		assertEquals(2, parts.length);
		for (Component part : parts) {
			assertFalse(part instanceof DummyComponent);
		}
	}

	@Test
	public void menuItemCallsItsListenerWhenChosen()
	{
		final int[] calls = { 0 };
		new ViewMenuItem(new IMenuListener()
		{
			public void execute()
			{
				calls[0]++;
			}
		}).doClick();
		assertEquals(1, calls[0]);
	}
}
