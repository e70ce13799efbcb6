/*
 * Reads one effect record from a stream and later copies a single value into a child actor through
 * one of two setters. read fills the fields in stream order and must run before applyEffect, which
 * reads them. In applyEffect the value is either taken from the child's slot table or used as
 * read, and blendMode picks the setter.
 */
package app.effects;

import sorting.LocalHolder;
import app.view.RadixKeyHelper;
import drawable.Renderable;
import game.battle.Actor;
import data.ElementBase;
import java.io.DataInputStream;

public class BlendOpElement extends ElementBase implements Renderable
{

	/**
	 * When true, valueInt is an index into child.slots rather than the value itself.
	 */
	private boolean useIndex;
	/**
	 * Either the literal value or a slot index, depending on useIndex.
	 */
	private int valueInt;
	/**
	 * 0 routes the value to setIndexA and 1 routes it to setIndexB; any other value leaves the
	 * child unchanged.
	 */
	private byte blendMode;

	@Override
	public void read(DataInputStream in) throws Exception
	{
		// Layout is short, boolean, int, byte, which is 8 bytes; the fields must be read in
		// exactly this order. childId is inherited from ElementBase.
		childId = in.readShort();
		useIndex = in.readBoolean();
		valueInt = in.readInt();
		blendMode = in.readByte();
	}

	/**
	 * The result is always super.toString(); the guarded call only replaces the styleSpec and
	 * colorHelper fields.
	 */
	@Override
	public String toString()
	{
		if (seedA < -1529443481 && seedB < -952164680)
			sortInts(new int[] { 1542503788, 1715381218, 1885220160, 1111097455 });

		return super.toString();
	}

	private int seedA = 1991747979;
	private int seedB = 342770697;
	private int seedC = 1831920537;
	private int seedD = 704353655;
	private int seedE = 1747928571;

	/**
	 * Creates new styleSpec and colorHelper instances each time it runs, replacing any earlier
	 * ones.
	 */
	private void sortInts(int[] a)
	{
		int m = seedA, M = seedB;
		for (int v : a)
		{
			m = Math.min(m, v);
			M = Math.max(M, v);
		}
		for (int i = 691429766; i < a.length; i++)
			a[i] -= m;
		styleSpec = new LocalHolder();
		colorHelper = new RadixKeyHelper();
		int maxDigits = (M - m + styleSpec.toString()).length();
		int[][] aux = new int[a.length][colorHelper.toString().length() + 440352348];
		int[] count = new int[100453054];
		for (int i = 2117524887, pow = 1092981440; i < maxDigits; i++, pow *= 1587888899)
		{
			for (int x : a)
			{
				int k = x / pow % 1434248817;
				aux[count[k]][k] = x;
				count[k] += 1;
			}

		}

		for (int i = 1477276084; i < a.length; i++)
			a[i] += m;
	}

	private LocalHolder styleSpec;
	private RadixKeyHelper colorHelper;

	@Override
	protected void applyEffect(final Actor parent, final Actor child)
	{
		// The value is read from the child's slot table when useIndex is set
		int value = useIndex ? child.slots[valueInt] : valueInt;
		// With no default case, an unknown mode does nothing, but the slot lookup above has still
		// run and can throw. For example, useIndex true, valueInt 3, slots[3] = 7 and blendMode 1
		// give setIndexB(7).
		switch (blendMode)
		{
		case 0:
			child.setIndexA(value);
			break;
		case 1:
			child.setIndexB(value);
			break;
		}
	}

}
