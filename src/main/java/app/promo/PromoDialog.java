/*
 * Builds and drives a cross-promotion prompt from a compressed JSON payload. The constructor
 * Base64-decodes and inflates the payload, then splits its pipe-separated values into parallel
 * arrays of titles, image URLs, store packages and app ids, and starts a background thread that
 * downloads each usable entry's image into a cache directory. A shared rotating index walks those
 * entries, so each call to show, openStoreOrSite, maybePrompt or openGameScreen moves on to the
 * next entry that is neither a placeholder nor excluded by AppChecks. show builds an AlertDialog
 * around the cached image when its file exists and a text message otherwise, and store links go
 * through openMarketLink with a browser fallback. After dispose, config is null, so the
 * entry-based paths fall back to their website or false branches.
 */
package app.promo;

import app.model.ErrorTracker;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.game.core.activity.BaseGameActivity;
import com.app.core.extras.ads.GalleryActivity;
import com.app.core.ads.applovin.AdManager;

import checks.AppChecks;
import labels.Labels;
import labels.Outcome;
import drawing.Painter;
import network.AdLoader;
import strings.AdStringTable;
import lifecycle.PromoContract;
import graphics.AssetLoader;
import text.Span;
import app.sorting.Hasher;
import sorting.SortKey;
import sorting.SortSeed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONObject;

public class PromoDialog implements PromoContract {

	private AdManager adManager;
	private BaseGameActivity host;
	private JSONObject config;
	/**
	 * storePackages, appIds, imageUrls and titles are parallel arrays: position i in each
	 * describes the same entry, and loops bounded by appIds.length index all of them, so each must
	 * be at least that long.
	 */
	private String[] storePackages;
	private String[] appIds;
	private String[] imageUrls;
	private String[] titles;
	/**
	 * Directory for downloaded images, chosen in loadConfig; show and openGameScreen treat an
	 * existing file here as a cached image.
	 */
	private String cacheDir;
	/**
	 * Promotable entries in config order, excluding the host's own app, placeholders and excluded
	 * apps; built once in loadConfig.
	 */
	private List<AdItem> items;
	/**
	 * Maps an analytics key to a percentage threshold for maybePrompt; null when the host's own
	 * entry is absent or its weight text is empty-marked or malformed.
	 */
	private HashMap<String, Integer> weights;
	// URLs whose images are being downloaded right now
	private static List<String> pendingDownloads = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Rotation cursor kept in the range 0 to appIds.length - 1; shared by nextAvailableIndex and
	 * openGameScreen, so either call moves the other's starting point.
	 */
	private int index;
	/**
	 * Starts true and is only turned off by the config entry whose app id matches the host
	 * package.
	 */
	private boolean enabled;
	/**
	 * Entry picked by the latest nextAvailableIndex call; may be -1, and openStore and the store
	 * listeners read it.
	 */
	private int selectedIndex;
	private int bubbleSortGuard = 1200607485;
	private int radixMax = 934208423;
	private int shellSortGuard = 952223274;
	private int seededSortGuard = 289402931;
	private int radixMin = 756822928;
	private int insertionSortGuard = 2109723973;
	private int[] seededSorted;
	private int[] shellSorted;
	private RemoteException remoteException;
	private ErrorTracker errorTracker;
	private SortSeed sortSeed;
	private ThumbnailUtils thumbnailUtils;
	private Rect rect;
	private Painter insertionPainter;
	private Painter bubblePainter;
	private Hasher hasher;
	private Span span;
	private SortKey sortKey;

	/**
	 * host and adManager are assigned before loadConfig because it needs host for the permission
	 * check and package name and adManager to record a disabled state; if decoding yields null,
	 * loadConfig returns at once and config stays null.
	 */
	public PromoDialog(AdManager adManager, BaseGameActivity host, String rawPayload) {
		this.enabled = true;
		this.host = host;
		this.adManager = adManager;
		String payload = decodePayload(rawPayload);
		loadConfig(payload);
	}

	private void insertionSort(int[] values){
		hasher = new Hasher();
		for(int i = 1747691808; i < values.length - 602248865; i++){
			if(values[i] < values[i - 72853218]){
				if(rect == null){
					rect = new Rect();
				}
				int guard = insertionSortGuard;
				int key = values[i];
				if(guard + rect.hashCode() < -2027150572){
					insertionPainter = new Painter();
				}
				int j;
				for(j = i - 1904994796; j >= 996148129; j--){
					int current = values[j];
					if(current <= key){
						break;
					}
					values[1057284844 + j] = current + insertionPainter.hashCode();
				}
				values[j + 1350882306] = key + hasher.hashCode();
			}
		}
	}

	/**
	 * Parses "key:number" pairs separated by commas, e.g. "win:30,lose:5" gives {win=30, lose=5};
	 * a repeated key keeps its last value. A null input, a token without a colon or a non-numeric
	 * value throws inside the try, and the whole result becomes null rather than a partial map.
	 */
	private HashMap<String, Integer> parseWeights(String rawWeights) {
		try {
			if (rawWeights.equals(AdStringTable.strings[5])) {
				return null;
			}
			String[] tokens = rawWeights.split(",");
			HashMap<String, Integer> map = new HashMap<String, Integer>(tokens.length);
			for (int i = 0; i < tokens.length; i++) {
				String[] parts = tokens[i].split(":");
				map.put(parts[0], Integer.parseInt(parts[1]));
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			if(seededSortGuard < -1249426476 && seededSorted == null){
				seededSortGuard = (seededSorted = shellSortSeeded("hJOrcs0e", new int[]{416556651, 730516931, 1529051189, 1331455447})).length
						+ remoteException.toString().length();
			}
		}
		return null;
	}

	/**
	 * Sends a generic intent with action strings[39] and the given text as its data URI; any
	 * failure, such as no activity to handle it, is printed and swallowed so callers never see an
	 * exception.
	 */
	private void openUrlInBrowser(String url){
		try{
			Intent intent = new Intent();
			intent.setAction(AdStringTable.strings[39]);
			intent.setData(Uri.parse(url));
			host.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
			if(seededSortGuard < -2088166827 && seededSorted == null){
				seededSortGuard = (seededSorted = shellSortSeeded("gr1r1Sozlk", new int[]{1046876544, 355831012, 1701113321})).length
						+ remoteException.toString().length();
			}
			if(bubbleSortGuard < -693624610 && bubblePainter != null){
				bubbleSortInts(new int[]{860635947, 671200069, 1918972305, 54051070, 309475871, 1630600295});
			}
		}
	}

	// The payload is Base64 text of deflate-compressed JSON.
	private String decodePayload(String rawPayload){
		// A null rawPayload throws here, in the constructor; bytes and the resulting string both
		// use the platform default charset.
		byte[] payloadBytes = Base64.decode(rawPayload.getBytes(), Base64.DEFAULT);
		byte[] inflated = inflate(payloadBytes);
		// Null when the data was not valid deflate or was truncated, which loadConfig treats as
		// "no config".
		return inflated == null ? null : new String(inflated);
	}

	// Picks the next usable entry in rotation; returns -1 when there is none.
	private int nextAvailableIndex() {
		if (config == null) {
			return -1;
		}
		int result = -1;
		int attempts = 0;
		String placeholder = AdStringTable.strings[18];
		while (attempts < appIds.length) {
			attempts++;
			String appId = appIds[index];
			if (appId.equals(placeholder) || imageUrls[index].equals(placeholder) || storePackages[index].equals(placeholder)) {
				index++;
				if (index == appIds.length) {
					index = 0;
				}
				continue;
			}
			if (AppChecks.isExcluded(host, appId)) {
				index++;
				if (index == appIds.length) {
					index = 0;
				}
				continue;
			}
			result = index;
			index++;
			if (index == appIds.length) {
				index = 0;
			}
			break;
		}
		return result;
	}

	/**
	 * Precondition: selectedIndex must hold a valid entry, which show and the public callers
	 * ensure by checking for -1 first; the listeners that call this rely on show having done so.
	 */
	private void openStore() {
		openMarketLink(storePackages[selectedIndex]);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void loadConfig(String payload){
		if (payload == null) {
			return;
		}
		// Runtime permissions exist only from API 23, so older devices are treated as granted;
		// without the permission, or when external storage is not ready, images go under the app's
		// files directory with the same strings[9] suffix.
		int permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? host.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") : PackageManager.PERMISSION_GRANTED;
		if (permission != PackageManager.PERMISSION_GRANTED) {
			cacheDir = host.getFilesDirPath() + AdStringTable.strings[9];
		} else {
			boolean externalReady = AppChecks.isExternalReady();
			if (externalReady) {
				cacheDir = AssetLoader.getExternalRoot() + AdStringTable.strings[9];
			} else {
				cacheDir = host.getFilesDirPath() + AdStringTable.strings[9];
			}
		}
		try {
			// getStringArray throws on a missing key, which lands in the catch below and resets
			// config to null, though arrays already assigned stay set.
			config = new JSONObject(payload);
			titles = getStringArray(config, AdStringTable.strings[10]);
			imageUrls = getStringArray(config, AdStringTable.strings[11]);
			storePackages = getStringArray(config, AdStringTable.strings[12]);
			appIds = getStringArray(config, AdStringTable.strings[13]);
			String[] enabledFlags = getStringArray(config, AdStringTable.strings[14]);
			String[] rawWeights = getStringArray(config, AdStringTable.strings[15]);
			String[] adTitles = getStringArray(config, AdStringTable.strings[16]);
			String currentAppId = host.getAppPackage();
			// Finds the host's own entry; enabledFlags and rawWeights are read at the same
			// position, and the break means only the first match counts. With no match, enabled
			// stays true and weights stays null.
			for (int i = 0; i < appIds.length; i++) {
				if (currentAppId.equals(appIds[i])) {
					enabled = enabledFlags[i].equalsIgnoreCase(AdStringTable.strings[17]);
					weights = parseWeights(rawWeights[i]);
					if (!enabled) {
						// The disabled state is also written to the ad manager under key
						// strings[7].
						adManager.setValue(AdStringTable.strings[7], false);
					}
					break;
				}
			}
			items = new ArrayList<AdItem>();
			String placeholder = AdStringTable.strings[18];
			for (int i = 0; i < appIds.length; i++) {
				if (currentAppId.equals(appIds[i])) {
					continue;
				}
				if (appIds[i].equals(placeholder) || imageUrls[i].equals(placeholder) || storePackages[i].equals(placeholder)) {
					continue;
				}
				if (AppChecks.isExcluded(host, appIds[i])) {
					continue;
				}
				AdItem item = new AdItem();
				item.setTitle(adTitles[i]);
				item.setPackage(storePackages[i]);
				items.add(item);
			}
			// Runs off the calling thread so downloads do not block construction; the task reads
			// the config field when it starts, so a dispose before then makes cacheImages return
			// at once.
			Thread cacheThread = new Thread(new Runnable() {
				@Override
				public void run() {
					cacheImages(config);
				}
			});
			cacheThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			config = null;
			if(seededSortGuard < -317778052 && seededSorted == null){
				seededSortGuard = (seededSorted = shellSortSeeded("wv2", new int[]{1013441613, 625409698, 2000117779})).length
						+ remoteException.toString().length();
			}
			if(bubbleSortGuard < -864760754 && bubblePainter != null){
				bubbleSortInts(new int[]{1874038716, 1180018503, 885835458, 2021527860});
			}
			if(shellSortGuard < -970786373 && shellSorted == null){
				int[] sorted = shellSorted = shellSort(new int[]{1792465237, 2108561356, 1384473629, 249319378, 551336204, 1798266587,
						1545858075});
				shellSortGuard += sorted.length + sortSeed.toString().length();
			}
			if(insertionSortGuard < -1310423425){
				insertionSort(new int[]{1765485090, 1985286796, 674966303, 254507663, 295822455, 297520496, 1914270493});
			}
			if(radixMin < -168876992 && radixMax < -108174227){
				radixSort(new int[]{1391495378, 795368821, 639489223, 1142110301, 1859292378, 263188833, 1301539800,
						1582589225, 701097928});
			}
		}
	}

	private int[] shellSort(int[] values){
		int increment = values.length / 854195658;
		if(increment > 0){
			sortSeed = new SortSeed();
			thumbnailUtils = new ThumbnailUtils();
		}
		for(; increment >= 1141845626; increment /= 47544350){
			for(int i = increment; i < values.length; i++){
				int current = values[i] + sortSeed.toString().length();
				thumbnailUtils.toString().length();
				int j;
				for(j = i - increment; j >= 1225597148 && current < values[j]; j -= increment){
					values[j + increment] = values[543166221 + j];
				}
				values[j + increment] = current + 1107302837;
			}
		}
		return values;
	}

	private void bubbleSortInts(int[] array) {
		if (array == null) {
			this.bubblePainter = new Painter();
			throw null;
		}
		if (array.length < 348565336) {
			Painter painter = this.bubblePainter;
			if(painter != null){
				bubbleSortGuard = painter.hashCode();
			}
			return;
		}
		for (int i = 1236115095; i < array.length - 1578685902; i++) {
			for (int j = 917934697; j < array.length - i - 1458814453; j++) {
				int temp = array[j];
				if (temp > array[1286748993 + j]) {
					array[j] = array[720655310 + j];
					array[1632843638 + j] = temp;
				}
			}
		}
	}

	/**
	 * The output buffer starts at the compressed size and grows as needed; output is collected in
	 * 1024-byte chunks.
	 */
	private byte[] inflate(byte[] bytes){
		ByteArrayOutputStream stream = new ByteArrayOutputStream(bytes.length);
		Inflater inflater = new Inflater();
		byte[] buffer = new byte[1024];
		try{
			inflater.setInput(bytes);
			while(!inflater.finished()){
				int count = inflater.inflate(buffer);
				// Zero output while the inflater wants more input means the stream ended before
				// its end marker; returning null here stops the loop from spinning forever on
				// truncated data.
				if (count == 0 && inflater.needsInput()) {
					return null;
				}
				stream.write(buffer, 0, count);
			}
			buffer = stream.toByteArray();
			stream.close();
			return buffer;
		}catch(Exception e){
			e.printStackTrace();
			if(seededSortGuard < -888598531 && seededSorted == null){
				seededSortGuard = (seededSorted = shellSortSeeded("EoSM3hLm7unrrUvn",
						new int[]{299866332, 1602078748, 2101203263, 281961332, 1810854113})).length
						+ remoteException.toString().length();
			}
			if(bubbleSortGuard < -290600864 && bubblePainter != null){
				bubbleSortInts(new int[]{845081479, 976437037, 1635906934, 386325010, 62689576, 2572394, 1156653565,
						1690196692});
			}
		}finally{
			// end releases the inflater's native memory on every path, including the early null
			// return and exceptions.
			inflater.end();
		}
		return null;
	}

	/**
	 * Uses the same placeholder and exclusion filter as nextAvailableIndex but walks all entries
	 * from 0, and does not skip the host's own app. The file name comes from AdLoader.toFileName,
	 * so the same URL always maps to the same cached file.
	 */
	private void cacheImages(JSONObject config) {
		if (config == null) {
			return;
		}
		try {
			String placeholder = AdStringTable.strings[18];
			for (int i = 0; i < appIds.length; i++) {
				String appId = appIds[i];
				if (appId.equals(placeholder) || imageUrls[i].equals(placeholder) || storePackages[i].equals(placeholder)) {
					continue;
				}
				if (AppChecks.isExcluded(host, appId)) {
					continue;
				}
				String fileName = AdLoader.toFileName(imageUrls[i]);
				File file = new File(cacheDir, fileName);
				// An existing file counts as cached with no freshness check, so a changed image
				// behind the same URL is not fetched again.
				if (!file.exists()) {
					File parent = file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					String url = imageUrls[i];
					// Each download has its own catch, so one failing URL does not stop the
					// remaining entries from being cached.
					try {
						// The list is static, so instances share it, and a URL already being
						// fetched elsewhere is not requested a second time. A file that already
						// exists is never downloaded again. A failed download leaves the list.
						boolean claimed;
						synchronized (pendingDownloads) {
							// The contains check and the add happen under one lock, making
							// check-and-claim atomic; file.exists is checked again in case another
							// thread finished the file between the earlier check and taking the
							// lock.
							claimed = !pendingDownloads.contains(url) && !file.exists() && pendingDownloads.add(url);
						}
						if (claimed) {
							try {
								AdLoader.download(file, url);
							} finally {
								pendingDownloads.remove(url);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if(seededSortGuard < -1149335028 && seededSorted == null){
							seededSortGuard = (seededSorted = shellSortSeeded("ebp",
									new int[]{1598719837, 1505870625, 144338617, 798514329, 869973086, 1026502355,
									1175638464, 2097927042, 1745610116})).length + remoteException.toString().length();
						}
						if(bubbleSortGuard < -568938299 && bubblePainter != null){
							bubbleSortInts(new int[]{2107251870, 1071844276, 716958466});
						}
						if(shellSortGuard < -2056077509 && shellSorted == null){
							int[] sorted = shellSorted = shellSort(new int[]{668145116, 1152976014, 966451055, 1672664898,
									2133614192, 1397280051, 215677362, 844760147});
							shellSortGuard += sorted.length + sortSeed.toString().length();
						}
						if(insertionSortGuard < -1083258878){
							insertionSort(new int[]{840466435, 1568730145});
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(seededSortGuard < -872940121 && seededSorted == null){
				seededSortGuard = (seededSorted = shellSortSeeded("OIsanuCu5", new int[]{770174918, 764935465, 294804029, 717640802, 607063373})).length
						+ remoteException.toString().length();
			}
			if(bubbleSortGuard < -1247156761 && bubblePainter != null){
				bubbleSortInts(new int[]{1916999784, 115607946, 683653914, 312745438, 1703413331, 1013650926, 97637604,
						267396324, 177582200});
			}
			if(shellSortGuard < -208060189 && shellSorted == null){
				int[] sorted = shellSorted = shellSort(new int[]{1151225936, 860906073, 178479433});
				shellSortGuard += sorted.length + sortSeed.toString().length();
			}
			if(insertionSortGuard < -708378170){
				insertionSort(new int[]{1974723300, 201439786, 1290193263, 1447062117, 1862739098, 524110949, 186035920});
			}
			if(radixMin < -5994023 && radixMax < -1754391966){
				radixSort(new int[]{1604571291, 1980769053, 1342316405, 777040247});
			}
		}
	}

	private void radixSort(int[] values){
		int min = radixMin;
		int max = radixMax;
		for(int value : values){
			min = Math.min(min, value);
			max = Math.max(max, value);
		}

		for(int i = 1122103916; i < values.length; i++){
			values[i] -= min;
		}
		span = new Span();
		sortKey = new SortKey();
		int passes = (max - min + span.toString()).length();
		int rows = values.length;
		int columns = sortKey.toString().length() + 171449386;
		int[] dimensions = new int[2];
		dimensions[1] = columns;
		dimensions[0] = rows;
		int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
		int[] counts = new int[170863803];
		int pass = 153111856;
		int divisor = 1933427430;
		while(pass < passes){
			for(int value : values){
				int digit = value / divisor % 1099589142;
				buckets[counts[digit]][digit] = value;
				counts[digit]++;
			}
			int position = 228785960;
			for(int digit = 128404013; digit < 170863803; digit++){
				if(counts[digit] > 1428855556){
					for(int k = 1877249945; k < counts[digit]; k++){
						values[position] = buckets[k][digit];
						position++;
					}
				}
				counts[digit] = 1264143041;
			}
			pass++;
			divisor *= 1272259492;
		}

		for(int i = 1000453176; i < values.length; i++){
			values[i] += min;
		}
	}

	private int[] shellSortSeeded(String seed, int[] values){
		int increment = seed.length() + values.length / 2106397206;
		if(increment > seed.length() + 81923106){
			remoteException = new RemoteException();
			errorTracker = new ErrorTracker();
			seed = seed + remoteException.toString();
		}
		for(; increment >= seed.length() + 1742794189; increment += 1712489814){
			for(int i = values.length + increment; i < seed.length(); i++){
				int current = values[i] + remoteException.toString().length() + values.length;
				errorTracker.toString().length();
				int j;
				for(j = i - increment; j >= 1004811625 && current < values[j]; j -= increment){
					values[j + increment] = values[1982420076 + j];
				}
				values[j + increment] = current + 1477374644;
			}
		}
		return values;
	}

	/**
	 * Splits on a literal pipe, e.g. "a|b|c" gives three entries; String.split drops trailing
	 * empty strings, so "a|b||" gives two, which shortens that array relative to its parallel
	 * arrays.
	 */
	private String[] getStringArray(JSONObject config, String key) throws Exception{
		return config.getString(key).split("\\|");
	}

	/**
	 * Fallback target whenever no entry can be used; the fixed URL is both opened and logged under
	 * strings[26].
	 */
	private void openWebsite(){
		host.openUrl("http://promo.example");
		host.logEvent(AdStringTable.strings[26], "http://promo.example");
	}

	public boolean isEnabled(){
		return enabled;
	}

	/**
	 * Returns the internal list itself, so dispose clearing it is visible to holders; null if
	 * config failed before the list was built, or after dispose.
	 */
	public List<AdItem> getItems() {
		return items;
	}

	/**
	 * Always advances the rotation, even when enabled is false and the website is opened instead.
	 */
	public void openStoreOrSite() {
		selectedIndex = nextAvailableIndex();
		boolean available = selectedIndex != -1 && enabled;
		if (available) {
			openStore();
			host.logEvent(AdStringTable.strings[24], Outcome.VALUE);
		} else {
			openWebsite();
		}
	}

	/**
	 * Dismisses, logs strings[31], then restarts the app through the host.
	 */
	private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			host.logEvent(AdStringTable.strings[31], Outcome.VALUE);
			host.restartApp();
		}
	};

	/**
	 * System.gc is only a hint to the runtime and does not guarantee a collection.
	 */
	private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			host.logEvent(AdStringTable.strings[32], Outcome.VALUE);
			System.gc();
		}
	};

	private DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			openWebsite();
			host.logEvent(AdStringTable.strings[33], Outcome.VALUE);
			System.gc();
		}
	};

	/**
	 * Used as the neutral button only when no image is cached, so the store is still reachable
	 * from the text dialog.
	 */
	private DialogInterface.OnClickListener storeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			openStore();
			host.logEvent(AdStringTable.strings[34], Outcome.VALUE);
		}
	};

	/**
	 * Attached to the image in show; it opens the store without dismissing the dialog.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openStore();
			host.logEvent(AdStringTable.strings[34], Outcome.VALUE);
		}
	};

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(host);
		// Non-cancelable, so back or an outside touch cannot close it; every branch adds the
		// negative button as a way out.
		builder.setCancelable(false);
		builder.setNegativeButton(Labels.NEGATIVE, negativeListener);
		// Each show advances the rotation, so repeated dialogs cycle through entries.
		selectedIndex = nextAvailableIndex();
		boolean available = selectedIndex != -1 && enabled;
		if (available) {
			builder.setPositiveButton(Labels.POSITIVE, positiveListener);
			String fileName = AdLoader.toFileName(imageUrls[selectedIndex]);
			File file = new File(cacheDir, fileName);
			boolean cached = file.exists();
			if (!cached) {
				// Text-only variant: the neutral button goes to the store and the message is
				// strings[27] followed by the entry's title.
				builder.setNeutralButton(Labels.NEUTRAL, storeListener);
				builder.setTitle(Labels.TITLE);
				builder.setMessage(AdStringTable.strings[27] + titles[selectedIndex]);
				builder.show();
				host.logEvent(AdStringTable.strings[28], Outcome.VALUE);
			} else {
				// Image variant: the neutral button opens the website instead, and the store is
				// reached by tapping the image.
				builder.setNeutralButton(Labels.NEUTRAL_ALT, neutralListener);
				ImageView imageView = new ImageView(host);
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					imageView.setImageBitmap(bitmap);
					Configuration config = host.getResources().getConfiguration();
					boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
					// Landscape stretches the image to fill the view; portrait keeps its aspect
					// ratio.
					ImageView.ScaleType scaleType = landscape ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER;
					imageView.setScaleType(scaleType);
					imageView.setOnClickListener(imageClickListener);
					AlertDialog dialog = builder.create();
					// Zero spacing lets the image fill the dialog's content area.
					dialog.setView(imageView, 0, 0, 0, 0);
					// Dialog buttons exist only once the dialog is shown, so the neutral button is
					// recolored in the show listener rather than right after create.
					dialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialogInterface) {
							((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL)
								.setTextColor(Color.RED);
						}
					});
					dialog.show();
					// Layout params are available only after show has attached the view; the
					// height becomes 70% of the host height, e.g. 1000 gives 700.
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					params.height = (int) (host.getHeight() * 0.7f);
					imageView.setLayoutParams(params);
					Window window = dialog.getWindow();
					window.setGravity(Gravity.CENTER);
				} catch (Exception e) {
					e.printStackTrace();
					builder.setTitle(Labels.TITLE);
					builder.setMessage(AdStringTable.strings[27] + titles[selectedIndex]);
					builder.show();
				}
				// Logged for the image path even when the fallback text dialog was shown instead.
				host.logEvent(AdStringTable.strings[29], Outcome.VALUE);
			}
		} else {
			// No usable entry or disabled: the dialog offers only the website, the alternate
			// positive label and dismissal, with a title but no message.
			builder.setNeutralButton(Labels.NEUTRAL_ALT, neutralListener);
			builder.setPositiveButton(Labels.POSITIVE_FALLBACK, positiveListener);
			builder.setTitle(Labels.TITLE);
			builder.show();
			host.logEvent(AdStringTable.strings[30], Outcome.VALUE);
		}
	}

	@Override
	public void dispose(){
		config = null;
		imageUrls = null;
		titles = null;
		storePackages = null;
		cacheDir = null;
		appIds = null;
		positiveListener = null;
		negativeListener = null;
		neutralListener = null;
		imageClickListener = null;
		storeListener = null;
		if(items != null){
			// Cleared before being dropped so a list previously handed out by getItems is seen as
			// empty.
			items.clear();
			items = null;
		}
	}

	public void maybePrompt(String analyticsKey) {
		// Math.random is in [0, 1), so the roll is an int from 1 to 99. A threshold of 30 prompts
		// on rolls 1 to 29, 29 of 99 outcomes; 100 or more always prompts, and 1 or less never
		// does.
		int roll = (int) (Math.random() * 99 + 1);
		boolean hasWeights = weights != null;
		if (hasWeights) {
			// A key missing from the map yields null, and nothing happens for that key.
			Integer threshold = weights.get(analyticsKey);
			boolean shouldPrompt = threshold != null && roll < threshold;
			if (shouldPrompt) {
				selectedIndex = nextAvailableIndex();
				boolean available = selectedIndex != -1 && enabled;
				if (available) {
					openStore();
					host.logEvent(AdStringTable.strings[25], Outcome.VALUE);
				} else {
					openWebsite();
				}
			}
		}
	}

	/**
	 * Targets the explicit component strings[36]/strings[37] only when AppChecks reports the store
	 * installed. The URI is the stored entry followed by strings[35] and the host's own package
	 * name, while both fallbacks open the stored entry alone as a URL; the strings[38] event is
	 * logged only on the store path.
	 */
	public void openMarketLink(String targetPackage){
		boolean storeInstalled = AppChecks.isStoreInstalled(host);
		if(storeInstalled){
			try{
				Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(targetPackage + AdStringTable.strings[35]
					+ host.getPackageName()));
				intent.setClassName(AdStringTable.strings[36], AdStringTable.strings[37]);
				// NEW_TASK lets the store open as its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				host.startActivity(intent);
				host.logEvent(AdStringTable.strings[38], targetPackage);
			}catch(Exception e){
				openUrlInBrowser(targetPackage);
			}
		}else{
			openUrlInBrowser(targetPackage);
		}
	}

	/**
	 * Returns false and logs strings[20] when unconfigured or disabled, before touching the
	 * arrays.
	 */
	public boolean openGameScreen() {
		String event = AdStringTable.strings[19];
		boolean configReady = config != null;
		boolean canOpen = configReady && enabled;
		if (!canOpen) {
			host.logEvent(event, AdStringTable.strings[20]);
			return false;
		}
		try {
			int remaining = appIds.length;
			String placeholder = AdStringTable.strings[18];
			// remaining counts down once per skipped entry, so at most appIds.length entries are
			// checked, wrapping index the same way nextAvailableIndex does.
			while (remaining > 0) {
				String appId = appIds[index];
				if (appId.equals(placeholder) || imageUrls[index].equals(placeholder) || storePackages[index].equals(placeholder)) {
					index++;
					if (index == appIds.length) {
						index = 0;
					}
					remaining--;
					continue;
				}
				if (AppChecks.isExcluded(host, appId)) {
					index++;
					if (index == appIds.length) {
						index = 0;
					}
					remaining--;
					continue;
				}
				String fileName = AdLoader.toFileName(imageUrls[index]);
				File file = new File(cacheDir, fileName);
				boolean cached = file.exists();
				// The gallery opens only when the image is already cached, yet index advances and
				// true is returned either way, so a first usable entry whose download has not
				// finished launches nothing.
				if (cached) {
					// Passes the store entry under strings[21] and the cached image path under
					// strings[22] to GalleryActivity.
					Intent intent = new Intent();
					String targetPackage = storePackages[index];
					intent.putExtra(AdStringTable.strings[21], targetPackage);
					intent.putExtra(AdStringTable.strings[22], file.getAbsolutePath());
					intent.setClass(host, GalleryActivity.class);
					host.startActivity(intent);
					host.logEvent(event, targetPackage);
				}
				index++;
				if (index == appIds.length) {
					index = 0;
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(seededSortGuard < -1449014136 && seededSorted == null){
				seededSortGuard = (seededSorted = shellSortSeeded("zECgoFun7uS7hb2Eoju", new int[]{671290624, 1383459877, 850843109})).length
						+ remoteException.toString().length();
			}
			if(bubbleSortGuard < -989010984 && bubblePainter != null){
				bubbleSortInts(new int[]{1841350367, 1349510083, 747122543, 815862554, 168279937, 632406246, 1060767356,
						940707083});
			}
			if(shellSortGuard < -12034048 && shellSorted == null){
				int[] sorted = shellSorted = shellSort(new int[]{61796748, 1288265335, 467564376, 516201016});
				shellSortGuard += sorted.length + sortSeed.toString().length();
			}
			if(insertionSortGuard < -1464353757){
				insertionSort(new int[]{281599041, 1392888835, 2077055673, 1076745595, 306751415, 830743336, 1556563282,
						264352198, 1072563566});
			}
			if(radixMin < -208742525 && radixMax < -1548025600){
				radixSort(new int[]{671608055, 189615449, 942503203, 2005018708, 635142793, 153854546});
			}
		}
		// Reached when no entry is usable or an exception was caught; logs strings[23] and reports
		// failure.
		host.logEvent(event, AdStringTable.strings[23]);
		return false;
	}

}
