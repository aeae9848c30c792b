package jp.quadevex.sunday.window;

import javax.swing.JLabel;

import jp.quadevex.sunday.annotation.SundayDirect;

/**
 * Places two parts in the main window, with a gap between their indexes.
 */
public class Parts
{
	@SundayDirect
	public void place(MainWindow window)
	{
		window.addToContainer(window.panel, 0, new JLabel("first"));
		window.addToContainer(window.panel, 2, new JLabel("third"));
	}
}
