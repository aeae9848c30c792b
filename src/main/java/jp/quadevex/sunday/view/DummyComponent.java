package jp.quadevex.sunday.view;

import javax.swing.JComponent;

/**
 * Empty placeholder that AbsMainView pads a container with, until removeDummies takes it out.
 */
class DummyComponent extends JComponent
{
	private static final long serialVersionUID = 5183626590717253048L;
}
