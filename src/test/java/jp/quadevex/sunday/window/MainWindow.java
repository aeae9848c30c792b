package jp.quadevex.sunday.window;

import javax.swing.JPanel;

import jp.quadevex.sunday.view.AbsMainView;

/**
 * Main window of the view fixture.
 */
public class MainWindow extends AbsMainView
{
	private static final long serialVersionUID = 1L;
	/**
	 * Set by initView, which runs in the super constructor, so it has no initializer.
	 */
	public JPanel panel;

	@Override
	protected void initView()
	{
		panel = new JPanel();
		add(panel);
	}
}
