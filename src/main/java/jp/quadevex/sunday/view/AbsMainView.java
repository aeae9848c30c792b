/*
 * A base frame whose constructor sets exit-on-close and calls the subclass's initView. It then
 * lets components be placed at fixed indexes by padding containers with placeholder components.
 * init, marked as a setup method, removes the remaining placeholders, packs the frame and shows
 * it. Placeholders and the containers they touched are tracked in two sets until removeDummies
 * clears them.
 */
package jp.quadevex.sunday.view;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;

import javax.swing.JFrame;

import jp.quadevex.sunday.annotation.SundayInherited;
import jp.quadevex.sunday.annotation.SundaySetup;

@SundayInherited()
public abstract class AbsMainView extends JFrame
{
	private HashSet<DummyComponent> dummies = new HashSet<DummyComponent>();
	private HashSet<Container> containers = new HashSet<Container>();
	
	protected  AbsMainView()
	{
		super();
		// Field initializers have run by now, so the sets exist if initView calls addToContainer.
		// Subclass fields are still unset at this point.
		initialize();
	}
	
	@Override
	public String toString()
	{
		return this.getClass().getSimpleName();
	}
	
	@SundaySetup()
	public void init()
	{
		removeDummies();
		pack();
		setVisible( true );
	}
	
	private void initialize()
	{
		setDefaultCloseOperation( EXIT_ON_CLOSE );
		initView();
	}
	
	protected abstract void initView();
	
	protected void removeDummies()
	{
		// Every tracked placeholder is removed from every tracked container.
		for(Container c:containers){
			for(DummyComponent d:dummies){
				c.remove(d);
			}
		}
		containers.clear();
		dummies.clear();
	}
	
	public void addToContainer(Container container,int index,Component component)
	{
		int n = container.getComponentCount();
		// For example, with 2 components and index 5, three placeholders are appended to reach 5,
		// and the component then goes in at 5.
		if(n < index){
			addDummy(container,index - n);
		}else{
			// A placeholder at the slot is removed first, so the component takes its place. For
			// example, index 1 on X, placeholder, Y gives X, C, Y.
			if(index < n){
				removeDummy(container,index);
			}
		}
		container.add(component,index);
		containers.add(container);
	}
	
	private void removeDummy(Container panel, int i)
	{
		// With index -1 nothing is removed here, and AWT's add appends the component at the end.
		if(i < 0){
			return;
		}
		Component c = panel.getComponent(i);
		if(c instanceof DummyComponent){
			panel.remove(c);
			dummies.remove(c);
		}
	}
	
	private void addDummy(Container panel, int count)
	{
		for(int i = 0; i < count; i++){
			DummyComponent d = new DummyComponent();
			panel.add(d);
			dummies.add(d);
		}
	}
}
