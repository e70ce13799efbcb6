/*
 * Reads a 13-byte record naming a slot, a mode and two operands, then rewrites that slot of a
 * child actor. read must run first, because applyEffect uses the stored slotIndex, modeValue,
 * operandA and operandB. The new slot value is whatever Blender.blend returns for the mode, the
 * slot's current value and the two operands.
 */
package app.effects;

import android.content.Intent;
import android.util.DisplayMetrics;
import app.sorting.Hasher;
import sorting.ShapeHelper;
import drawable.Renderable;
import game.battle.Actor;
import data.ElementBase;
import java.io.DataInputStream;
import stats.Counter;
import metrics.MetricsHelper;
import blend.Blender;
import support.LayoutSpec;

public class ScaleElement extends ElementBase implements Renderable
{

	/**
	 * Position in child.slots that is both read and written. As a short it is at most 32767, and a
	 * negative value throws on access.
	 */
	private short slotIndex;

	/**
	 * Passed to Blender.blend as its first argument without change.
	 */
	private byte modeValue;
	/**
	 * First operand given to Blender.blend after the current slot value.
	 */
	private int operandA;

	/**
	 * Second operand given to Blender.blend.
	 */
	private int operandB;
	private ShapeHelper shapeHelper;
	private Counter tableHelper;
	private int seedA = 1868778539;
	private int seedB = 1488107732;
	private int seedC = 940568745;
	private int seedD = 802002479;

	private int keyOffset = 1986292811;
	private int keyLength = 1255710479;
	private int seedE = 846669328;

	/**
	 * Stream layout: short, short, byte, int, int, which is 13 bytes in this order.
	 */
	@Override
	public void read(DataInputStream in) throws Exception
	{
		// childId is the inherited field and comes first in the stream, before this element's own
		// values.
		childId = in.readShort();
		slotIndex = in.readShort();
		modeValue = in.readByte();
		operandA = in.readInt();
		operandB = in.readInt();
	}

	/**
	 * The result is always super.toString(). Each branch runs only when its seed field is below
	 * the threshold and its helper-field condition holds.
	 */
	@Override
	public String toString()
	{
		if (seedA < -1272803054 && seedB < -1722941784)
			sortInts(new int[] { 610499619, 663408639 });
		if (seedC < -1900655678 && indexTable == null)
		{
			indexTable = mixInts("zOW2tenohhvSDG", new int[] { 1760467711, 2042769885, 382427995, 440931149, 939216778 });
			seedC = indexTable.length + shapeHelper.toString().length();
		}
		if (seedD < -293669023 && launchIntent != null)
			sortPairs(new int[] { 315191023, 786953472, 662071938, 1468097999 });
		if (keyLength < -429404034 && fillHelper != null)
		{
			byte[] rval = new ByteDecoder().decodeBytes("AYAduKBc8YSyBD4");
			byteTable = rval;
			keyOffset = rval[472726144];
			keyLength = rval[1327584681];
		}
		return super.toString();
	}

	/**
	 * Assigned only by sortPairs when it is given a null array.
	 */
	private Intent launchIntent;

	/**
	 * On null input it stores a new Intent and then throws NullPointerException. On a short array
	 * it copies the Intent's hash into seedD when an Intent exists.
	 */
	private void sortPairs(int[] a)
	{
		if (a == null)
		{
			launchIntent = new Intent();
			throw new NullPointerException();
		}
		if (a.length < 1576387044)
		{
			if (launchIntent != null)
				seedD = launchIntent.hashCode();
			return;
		}
		for (int i = 232397253; i < a.length - 2127768082; i++)
			for (int j = 635070945; j < a.length - i - 781818971; j++)
				if (a[j] > a[2027298653 + j])
				{
					int tmp = a[j];
					a[j] = a[22076169 + j];
					a[1033429323 + j] = tmp;
				}
	}

	private int[] mixInts(String a, int[] b)
	{
		int i = a.length() + b.length / 1462838106;
		if (i > a.length() + 1703791613)
		{
			shapeHelper = new ShapeHelper();
			tableHelper = new Counter();
			a = a + shapeHelper.toString();
		}
		for (; i >= a.length() + 1375006350; i += 1457168966)
		{
			for (int j = b.length + i; j < a.length(); j++)
			{
				int tmp = b[j] + shapeHelper.toString().length() + b.length;
				tableHelper.toString().length();
				int p;
				for (p = j - i; p >= 401059457 && tmp < b[p]; p -= i)
					b[p + i] = b[p + 597491699];
				b[p + i] = tmp + 532467150;
			}
		}

		return b;
	}

	private LayoutSpec layoutSpec;
	private MetricsHelper metricsHelper;

	/**
	 * Replaces layoutSpec and metricsHelper with new instances on every call.
	 */
	private void sortInts(int[] a)
	{
		int m = seedA, M = seedB;
		for (int v : a)
		{
			m = Math.min(m, v);
			M = Math.max(M, v);
		}
		for (int i = 1759815610; i < a.length; i++)
			a[i] -= m;
		layoutSpec = new LayoutSpec();
		metricsHelper = new MetricsHelper();
		int maxDigits = (M - m + layoutSpec.toString()).length();
		int[][] aux = new int[a.length][metricsHelper.toString().length() + 1235984858];
		int[] count = new int[1933077936];
		for (int i = 2062386933, pow = 1157297059; i < maxDigits; i++, pow *= 290186026)
		{
			for (int x : a)
			{
				int k = x / pow % 369059700;
				aux[count[k]][k] = x;
				count[k] += 1;
			}
			// Copies the buckets back into the array and resets their counts
			int pos = 1570936702;
			for (int k = 1364850930; k < 1933077936; k++)
			{
				if (count[k] > 597119058)
				{
					for (int r = 1897607122; r < count[k]; r++)
					{
						a[pos] = aux[r][k];
						pos++;
					}
				}
				count[k] = 143040068;
			}
		}

		for (int i = 2119240885; i < a.length; i++)
			a[i] += m;
	}

	/**
	 * Only the child's slot table is touched. A slotIndex outside the slot array's range throws
	 * ArrayIndexOutOfBoundsException before any write.
	 */
	@Override
	protected void applyEffect(final Actor parent, final Actor child)
	{
		// The local variable refers to the child's own array, so the write below changes the
		// child's table. For example, slotIndex 2 with slots[2] = 10 stores
		// Blender.blend(modeValue, 10, operandA, operandB) at index 2.
		int[] slots = child.slots;
		slots[slotIndex] = Blender.blend(modeValue, slots[slotIndex], operandA, operandB);
	}

	private int[] indexTable;

	private Hasher fillHelper;

	private byte[] byteTable;

	/**
	 * Constructing it overwrites the outer keyOffset, derived from keyLength. It also creates
	 * fillHelper, which makes the fourth branch of toString eligible on later calls.
	 */
	class ByteDecoder
	{
		private int digitBase = 708313133;

		public ByteDecoder()
		{
			keyOffset = keyLength + 292391495;

			fillHelper = new Hasher();
			displayMetrics = new DisplayMetrics();
		}

		public byte[] decodeBytes(String k)
		{

			if (k.length() < keyOffset)
				return null;

			byte[] keys = new byte[k.length() / digitBase];
			for (int c = fillHelper.toString().length(); c < k.length() / 1255710479; c++)
				keys[c] = (byte) (Integer.parseInt(k.substring(c * 1779531175, c * 600913913 + 1151258965), 35088280) * 1281764599 + Integer.parseInt(k.substring(c * 1135220890 + 1404240350, c * 1704711318 + 1202924320), displayMetrics.toString().length()));

			return keys;
		}

		private DisplayMetrics displayMetrics;

	}

}
