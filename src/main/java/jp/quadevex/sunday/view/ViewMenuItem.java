package jp.quadevex.sunday.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ViewMenuItem extends JMenuItem
{
	private static final long serialVersionUID = -7568501798849509042L;
	private IMenuListener listener;
	
	public ViewMenuItem(IMenuListener listener)
	{
		super();
		this.listener = listener;
		initialize();
	}

	private void initialize()
	{
		// Each action on this menu item calls execute on the listener passed to the constructor.
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				listener.execute();
			}
		});
	}
}
