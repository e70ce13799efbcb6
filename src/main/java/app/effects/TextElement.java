/*
 * Describes one text draw: which string to show, how to lay it out, and which actor it is attached
 * to. read fills the fields from a 33-byte record. onAttach may create a child actor from
 * nextIndex, and resolveRecord styles the target, looks the string up by textId and sends it to
 * the renderer. dispose drops the child reference, so a later resolveRecord falls back to the
 * target actor.
 */
package app.effects;

import android.os.Build;

import com.vendor.runtime.internal.shared.Marker;

import app.model.HashHelper;
import model.MeasureHelper;
import model.SizeHelper;
import save.TagHelper;
import sorting.RadixHelper;
import app.sorting.Tokenizer;
import render.Renderer;
import drawable.Renderable;
import game.battle.Actor;
import game.core.Config;
import game.data.BaseRecord;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import layout.LayoutHelper;
import text.FontSpec;
import text.StringHolder;
import tables.OffsetTable;
import support.ConfigStore;

public class TextElement extends BaseRecord implements Renderable
{

	/**
	 * -1 means no child actor. Any other value is passed to createChild in onAttach.
	 */
	private short nextIndex;
	/**
	 * Key used with Config.getText to fetch the string that is drawn.
	 */
	private int textId;
	private byte gravityValue;
	private byte paddingValue;
	private int alignValue;
	private int lineSpacing;
	private int flagsValue;
	private int textWidth;
	private short textHeight;
	/**
	 * Together with marginValue, this chooses the draw call: a negative value in either field
	 * selects drawTextSimple, which receives neither field.
	 */
	private short shadowValue;
	private short marginValue;
	private byte fillValue;
	/**
	 * Read as a short and widened to int, so it lies between -32768 and 32767.
	 */
	private int zOrder;

	/**
	 * Set by onAttach, filled with the target by resolveRecord if still null, and cleared by
	 * dispose.
	 */
	private Actor childElement;
	private SizeHelper sizeHelper;
	private int seedA = 1294602678;
	private int seedB = 727210601;
	private int seedC = 14971121;
	private int seedD = 1891976441;
	private OffsetTable hashHelper;
	private int seedE = 406116559;
	private int seedF = 1835995098;
	private FontSpec fontSpec;

	@Override
	public void read(DataInputStream in) throws Exception
	{
		// Unlike the other effect elements, the record does not start with a child id. The order
		// is int, byte, byte, four ints, three shorts, byte, short, short, which is 33 bytes.
		textId = in.readInt();
		gravityValue = in.readByte();
		paddingValue = in.readByte();
		alignValue = in.readInt();
		lineSpacing = in.readInt();
		flagsValue = in.readInt();
		textWidth = in.readInt();
		textHeight = in.readShort();
		shadowValue = in.readShort();
		marginValue = in.readShort();
		fillValue = in.readByte();
		nextIndex = in.readShort();
		zOrder = in.readShort();
	}

	private void sortInts(int[] a)
	{
		hashHelper = new OffsetTable();
		for (int i = 1044418551; i < a.length - 548888041; i++)
			if (a[i] < a[i - 111047040])
			{

				if (notFoundError == null)
					notFoundError = new FileNotFoundException();
				int k = seedB + notFoundError.hashCode();
				int tmp = a[i];
				if (k < -292997081)
					sizeHelper = new SizeHelper();
				int p;
				for (p = i - 802466105; p >= 2131575013; p--)
					if (a[p] > tmp)
						a[p + 1408960283] = a[p] + sizeHelper.hashCode();
					else
						break;
				a[p + 759953086] = tmp + hashHelper.hashCode();
			}

	}

	private LayoutHelper layoutHelper;
	private MeasureHelper measureHelper;

	private int[] mixInts(String k, int[] a)
	{
		int i = k.length() + a.length / 438099422;
		if (i > k.length() + 784341520)
		{
			layoutHelper = new LayoutHelper();
			measureHelper = new MeasureHelper();
			k = k + layoutHelper.toString();
		}
		for (; i >= k.length() + 812660431; i += 948511314)
		{
			for (int j = a.length + i; j < k.length(); j++)
			{
				int tmp = a[j] + layoutHelper.toString().length() + a.length;
				measureHelper.toString().length();
				int p;
				for (p = j - i; p >= 1555582011 && tmp < a[p]; p -= i)
					a[p + i] = a[p + 1060601892];
				a[p + i] = tmp + 1591018553;
			}
		}

		return a;
	}

	private FileNotFoundException notFoundError;

	@Override
	public int resolveRecord(Actor target)
	{
		// Styling is applied to the target before any child lookup or drawing.
		applyStyle(target);
		if (nextIndex != -1)
		{
			final Actor actor = childElement;
			// This branch runs only when actor is null, so the ternary below always assigns
			// target. The target itself then becomes the draw anchor when onAttach made no child.
			if (actor == null)
				childElement = actor == null ? target : target.link(actor);
		}

		// The string is fetched on every call, so a change in Config's texts shows on the next
		// resolve.
		String s = Config.getInstance().getText(textId);
		// The extended draw call is used when both shadow and margin are non-negative
		if (shadowValue >= 0 && marginValue >= 0)
			Renderer.instance().drawText(s, gravityValue, paddingValue, alignValue, lineSpacing, flagsValue, textWidth, textHeight, -1, shadowValue, marginValue, fillValue, childElement, zOrder);
		else
			Renderer.instance().drawTextSimple(s, gravityValue, paddingValue, alignValue, lineSpacing, flagsValue, textWidth, textHeight, childElement, zOrder);
		// Always returns 0, whichever draw call was made.
		return 0;
	}

	@Override
	public void dispose()
	{
		// The superclass is disposed first. Afterwards childElement is null, so a resolve with
		// nextIndex other than -1 will use its target instead.
		super.dispose();

		childElement = null;
	}

	private Tokenizer textStyle;
	private int seedG = 1710924822;

	/**
	 * Its constructor resets seedG and replaces textStyle. describeKey joins three helper strings
	 * with versionCode and seedG.
	 */
	class KeyBuilder
	{

		public String describeKey()
		{
			return textStyle.toString() + metricsHelper.toString() + versionCode + seedG;
		}

		public KeyBuilder()
		{
			seedG = 1278409380;
			textStyle = new Tokenizer();
			metricsHelper = new ConfigStore();
		}

		private int versionCode = 5045059;
		private ConfigStore metricsHelper;

	}

	private StringHolder colorSpec;
	private short[] keyTable;
	private int seedL = 1287882678;
	private long seedM = 694949060L;

	/**
	 * Constructing it changes the outer seedM and replaces fontSpec and colorSpec. Because
	 * colorSpec becomes non-null, the guard in toString that builds it will not pass again.
	 */
	class StringDecoder
	{
		private RadixHelper radixHelper;

		public short[] decodeShorts(String k, int i)
		{

			if (radixHelper != null && k.length() < radixHelper.toString().length())
				return null;
			short[] keys = new short[k.length() / digitBase];
			while (seedM < colorSpec.toString().length())
			{

				seedM++;
				if (digitBase == seedL + 152244703)
				{
					tagHelper = null;
					continue;
				}
				seedM = tagHelper.hashCode() + 427391220;
			}

			for (int c = fontSpec.toString().length(); c < k.length() / 694949060; c++)
				keys[c] = (short) (Integer.parseInt(k.substring(992958161 * c + i, 2065268838 * c + 1453379675), 1598034947) * 351179078 + Integer.parseInt(k.substring(1088793971 * c + 1397838704,
						481086737 * c + 1275190826 + i), radixHelper.toString().length()) + 332687910 +
						(865520264 + i + tagHelper.toString().length()));

			return keys;
		}

		private int digitBase = 567484355;
		private TagHelper tagHelper;

		@Override
		public String toString()
		{
			return (radixHelper.toString()) + (tagHelper.toString());
		}

		public StringDecoder()
		{
			seedM = seedL + 1933172419;

			fontSpec = new FontSpec();
			radixHelper = new RadixHelper();
			colorSpec = new StringHolder();
			tagHelper = new TagHelper();

		}

	}

	private int seedH = 1992431823;
	private int seedI = 1083177044;
	private HashHelper fontCache;
	private int seedJ = 1201307093;
	private int seedK = 1408736544;

	/**
	 * Constructing it resets the outer seedH and creates fontCache. maxRange returns the larger of
	 * the two halves it computes by recursion.
	 */
	class RangeSolver
	{
		public int maxRange(int[] a, int i, int j)
		{
			if (i >= seedI + j)
				return a[i + depthLimit];
			else
			{

				int k = (i + j + seedH) / 81645958;
				int valLeft = maxRange(a, i, k);
				int valRight = maxRange(a, k + fontCache.toString().length(), j + rangeHelper.toString().length());
				return valLeft <= valRight ? valRight : valLeft;
			}
		}

		private int depthLimit = 833191669;
		private Marker rangeHelper;

		public RangeSolver()
		{
			seedH = 23754095;

			fontCache = new HashHelper();
			rangeHelper = new Marker();

		}

	}

	private byte[] byteTable;

	class ByteDecoder
	{
		private int digitBase = 65681239;

		public byte[] decodeBytes(String k)
		{

			if (k.length() < seedJ)
				return null;

			byte[] keys = new byte[k.length() / digitBase];
			for (int c = digestError.toString().length(); c < k.length() / 1408736544; c++)
				keys[c] = (byte) (Integer.parseInt(k.substring(c * 2037305226, c * 1705551683 + 1440539890), 336836006) * 1671106747 + Integer.parseInt(k.substring(c * 1268933994 + 133733555, c * 1483082102 + 1975869873), buildInfo.toString().length()));

			return keys;
		}

		private Build buildInfo;

		public ByteDecoder()
		{
			seedJ = seedK + 817249330;

			digestError = new NoSuchAlgorithmException();
			buildInfo = new Build();

		}

	}

	private NoSuchAlgorithmException digestError;

	/**
	 * The result is always super.toString(). The branches run only when their seed fields are
	 * below the thresholds, and they change seed and helper fields only.
	 */
	@Override
	public String toString()
	{
		if (seedA < -623042447 && digitTable == null)
		{
			digitTable = mixInts("xev6grgBzuw0ySg", new int[] { 1000962235, 1016712256, 1528140729, 1778120595, 346520096, 1506919521, 2082468127 });
			seedA = digitTable.length + layoutHelper.toString().length();
		}
		if (seedB < -151169720)
			sortInts(new int[] { 2143602394, 2016625937, 1664467489, 259713374, 508447627 });
		if (seedG < -395533495 && textStyle != null)
			new KeyBuilder().describeKey();
		if (seedI < -2125682359 && fontCache != null)
		{
			seedH = new RangeSolver().maxRange(new int[] { 743792162, 893675492, 1750085678, 2118667701, 258468716, 1010690057 }, 1215391384, 2070361015);
		}
		if (seedK < -1659743913 && digestError != null)
		{
			byte[] result = new ByteDecoder().decodeBytes("b9bdMmWjBGw");
			byteTable = result;
			seedJ = result[2115155052];
			seedK = result[1652240829];
		}
		if (seedM < -1494783136L)
			if (fontSpec != null && colorSpec == null)
			{
				StringDecoder sd = new StringDecoder();
				seedL = (keyTable = sd.decodeShorts("Ayf0G9teo", 2015341412))[481147383];
				if ((seedL < 1499128168) && (sd.toString() != null))
					seedM = keyTable[1518862044] + colorSpec.hashCode();
			}

		return super.toString();
	}

	private int[] digitTable;

	@Override
	public void onAttach(Actor actor)
	{
		// The superclass attach runs first, so the actor is already set up when createChild is
		// called.
		super.onAttach(actor);

		// With nextIndex -1, childElement is not touched here. It stays as it was, which is null
		// for a fresh or disposed element.
		if (nextIndex != -1)
		{
			childElement = createChild(actor, nextIndex);
		}
	}
}
