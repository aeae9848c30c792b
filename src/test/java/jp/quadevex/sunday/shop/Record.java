package jp.quadevex.sunday.shop;

import java.util.ArrayList;
import java.util.List;

/**
 * What the fixture's listeners were called with, in order.
 */
public class Record
{
	public static final List<String> calls = new ArrayList<String>();
}
