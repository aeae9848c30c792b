/*
 * Starts Sunday on the shop fixture once for the whole class, then checks the instances, listeners
 * and lookups it set up. Record.calls serves as the log of what fixture methods ran. clear empties
 * that log before each test, so each test sees only what its own calls added.
 */
package jp.quadevex.sunday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import jp.quadevex.sunday.shop.Base;
import jp.quadevex.sunday.shop.Child;
import jp.quadevex.sunday.shop.CoreShop;
import jp.quadevex.sunday.shop.Counter;
import jp.quadevex.sunday.shop.Listener;
import jp.quadevex.sunday.shop.Record;
import jp.quadevex.sunday.shop.Shop;
import jp.quadevex.sunday.shop.BigShop;
import jp.quadevex.sunday.shop.stock.Stock;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sunday.start on the fixture package, started once per run.
 */
public class SundayTest
{
	private static List<String> started;

	@BeforeClass
	public static void start()
	{
		Sunday.start("jp.quadevex.sunday.shop");
		// This copy must be taken here, because clear runs before every test and would erase the
		// direct and setup entries.
		started = new ArrayList<String>(Record.calls);
	}

	@Before
	public void clear()
	{
		Record.calls.clear();
	}

	private static List<String> sortedCalls()
	{
		List<String> calls = new ArrayList<String>(Record.calls);
		// Sorting removes listener order from the comparison, since the test does not fix it.
		Collections.sort(calls);
		return calls;
	}

	@Test
	public void startMakesEveryInstanceThenRunsDirectBeforeSetup()
	{
		assertTrue(Sunday.getInstance(Shop.class) instanceof Shop);
		assertTrue(Sunday.getInstance(Stock.class) instanceof Stock);
		assertEquals(Arrays.asList("direct", "setup"), started);
	}

	@Test
	public void invokePassesArgumentsToEveryListenerIncludingInherited()
	{
		((Shop) Sunday.getInstance(Shop.class)).buy("apple", 3);
		// buy("apple", 3) reaches Base.inherited through Child, then Listener's full, onBuy and
		// buy. These log "Child apple", "full apple 3", "short apple 3" and "own apple 3".
		assertEquals(Arrays.asList("Child apple", "full apple 3", "own apple 3", "short apple 3"), sortedCalls());
	}

	@Test
	public void coreAndReverseNamesReachTheirListeners()
	{
		CoreShop core = (CoreShop) Sunday.getInstance(CoreShop.class);
		core.buy("pear", 1);
		core.open();
		((Listener) Sunday.getInstance(Listener.class)).save("saved");
		// "#buy" and "#" name no class, yet they reach CoreShop. The "<-Logger#log" on save makes
		// Logger.log run with save's argument.
		assertEquals(Arrays.asList("core pear 1", "core open", "log saved"), Record.calls);
	}

	@Test
	public void missingListenerMethodLeavesTheOthersRunning()
	{
		((Listener) Sunday.getInstance(Listener.class)).store("kept");
		((Listener) Sunday.getInstance(Listener.class)).lose("lost");
		// store's misspelt "<-Logger#lgo" does not stop Logger.stored from listening via
		// "Listener#store". lose names the unknown class Nowhere and logs nothing.
		assertEquals(Arrays.asList("stored kept"), Record.calls);
	}

	@Test
	public void shortNamesMatchWholeSimpleNames()
	{
		((BigShop) Sunday.getInstance(BigShop.class)).buy("nail", 9);
		// BigShop's name ends in Shop, but the "Shop#buy" listeners must not fire for it.
		assertEquals(Collections.emptyList(), Record.calls);
		assertSame(Shop.class, Sunday.getInstance("Shop").getClass());
		assertSame(Shop.class, Sunday.getInstance(Shop.class).getClass());
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			// Two classes share the simple name Stock. The test expects the
			// DuplicatedNameException to be printed to System.err, which is captured here and
			// restored in finally.
			Sunday.getNotification().findNameFromList("Stock", new HashSet<String>(Arrays.asList("a.Stock", "b.Stock")));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("DuplicatedNameException"));
	}

	@Test
	public void directGetsTheCachedInstance()
	{
		assertSame(Sunday.getInstance(Shop.class), ((Counter) Sunday.getInstance("Counter")).shop);
	}

	@Test
	public void lookupsReturnTheInstancesStartMade()
	{
		HashSet<?> bases = Sunday.getInstances("jp.quadevex.sunday.shop", Base.class);
		assertEquals(new HashSet<Object>(Arrays.asList(Sunday.getInstance(Child.class))), bases);
		assertSame(Sunday.getInstance(Child.class), Sunday.getInstance("Child"));
		// An unknown simple name gives null.
		assertNull(Sunday.getInstance("Nowhere"));
	}
}
