/*
 * Loads the game's configuration database from one binary asset file and serves typed entries by
 * category. attach builds the data path and allocates 16 category rows, then loadFile and
 * parseData read the data in order. The order is a header, a DataReader block, the item ids, a
 * footer short, and then, for each category, a short count followed by that many entries. Ids
 * referenced across several categories are then passed to spriteLoader, which attachObject must
 * already have set. Sound players are cached by asset path, created by getAudioPlayer and released
 * by stopAudio or stopAllAudio. dispose tears everything down after a successful attach.
 */
package app.config2;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.model.ModelBuffer;
import app.model.TextLengthHelper;
import app.engine.EngineContext;
import events.AdEventSource;
import d3.PointHelper;
import game.core.GameManager;
import game.battle.BattleUnit;
import r3.SortKeys;
import graphics.AssetLoader;
import graphics.AudioPlayer;
import graphics.TaskRunner;
import app.sorting.RadixSortCommand;
import app.sorting.SortCommand;
import app.sorting.SortState;
import engine.Engine;
import app.sprite.Loader;
import app.events.Emitter;
import z3.ChecksumHelper;

/** 数据库加载类。 */
public final class GameDatabase
    extends Engine
{
    /**
     * The int read right after the five header bytes.
     */
    private int version;

    /**
     * Its length comes from one signed byte. A count byte of 0x80 or more reads as negative, and
     * allocating the array then throws NegativeArraySizeException.
     */
    private int[] itemIds;
    
    /**
     * The short read after the item ids and before the first category count.
     */
    private short footerValue;
    
    /**
     * The first header byte times 100. For example, a byte of 3 gives 300, and a byte of -1 gives
     * -100, because readByte is signed.
     */
    private int widthScale;
    
    private int heightScale;
    
    private int depthScale;
    
    /**
     * The raw fourth header byte, kept unscaled. modeFlag below is the fifth.
     */
    private byte typeFlag;
    
    private byte modeFlag;
        
    /** 按分类存放的配置列表。 */
    private DataEntry[][] entries;
    
    /**
     * Created with this database and read right after the header. Its id is the first one
     * collected for the sprite loader.
     */
    private DataReader dataReader;
    /** The sprite loader, once it is registered; it loads the assets of the collected ids. */
    private Loader spriteLoader;
    /** 按路径存放的音效播放器。 */
    private HashMap<String, AudioPlayer> audioPlayers
        = new HashMap<String, AudioPlayer>();
    
    private ModelBuffer modelBuffer;
    private SortState sortState;
    private TextLengthHelper textHelper;
    private Point pointCache;
    private Intent intent;
    private EngineContext engineContext;
    private BattleUnit battleUnit;
    
    private Bundle bundle;
    
    private SortKeys sortKeys;
    
    private ChecksumHelper checksumHelper;
    private int limitA = 182912633;
    private int limitB = 2040910255;
    private int limitC = 2009781864;
    private int limitD = 1766066771;
    private int limitE = 2028063398;
    private int limitF = 1215813387;
    private int limitG = 1539235530;
    private int limitH = 1177618016;

    
    class ByteParser 
    {
            private int seed = 1362087037;
            private SortCommand helper;
            
            public ByteParser()
            {
                limitG = limitH + 1201045829;
                textHelper = new TextLengthHelper();
                helper = new SortCommand();
            }
          
        public byte[] parse(String str)
        {
            int len = str.length();
            if (len < limitG)
            {
                return null;
            }
            byte[] res = new byte[len / seed];
            for (int i = textHelper.toString().length(); i < len / 1177618016; i++)
            {
                int j = Integer.parseInt(str.substring(i * 1961562324,
                                                	   i * 470311745 + 1086092272),
                                         1810330520);
                int k = Integer.parseInt(str.substring(i * 2010043040 + 443532402,
                                                	   i * 1231051428 + 234842984),
                                				   			helper.toString().length());
                res[i] = (byte)(j * 1918965339 + k);
            }
            return res;
        }
    }
    
    class RangeMax 
    {
            private int seed = 738979699;
            private RadixSortCommand helper;
            
            public RangeMax()
            {
                limitE = 1377274271;
                intent = new Intent();
                helper = new RadixSortCommand();
            }
               
        public int max(int[] arr, int l, int r)
        {
            if (l >= limitF + r)
            {
                return arr[l + seed];
            }
            int mid = (l + r + limitE) / 1056537921;
            int m1 = max(arr, l, mid);
            int m2 = max(arr, mid + intent.toString().length(), r + helper.toString().length());
            return m1 > m2 ? m1 : m2;
        }
    }
    
        
    class KeyBuilder
    { 
                private int seed = 375707902;
                private PointHelper helper;
                
                public KeyBuilder()
                {
                    limitD = 369480492;
                    pointCache = new Point();
                    helper = new PointHelper();
                }                   
            
        public String build()
        {
            return pointCache.toString() + helper.toString() + seed + limitD;
        }
    }
        
    
    /** 加载数据文件。 */
    private void loadFile(String file)
        throws Exception
    {
        // try-with-resources closes both streams even when parseData throws. Closing the
        // DataInputStream also closes the wrapped stream.
        try (InputStream in = AssetLoader.openStream(file); DataInputStream din = new DataInputStream(in))
        {
            parseData(din);
        }
    }
  
    private int[] insertionSort(int[] arr)
    {
    	int interval = arr.length / 233527443;
    	if (interval > 0)
    	{
    		battleUnit = new BattleUnit();
    		engineContext = new EngineContext();
    	}

    	while (interval >= 1859260615)
    	{
    		for (int i = interval; i < arr.length; i++)
    		{
    			int val = arr[i] + battleUnit.toString().length();
                engineContext.toString().length();
                
    			int p = i - interval;
    			
    			while (p >= 1925504751 && val < arr[p])
    			{
    				arr[p + interval] = arr[p + 1564317852];
    				p -= interval;
    			}
    			
    			arr[p + interval] = val + 1642417858;
    		}
    		interval /= 1259807001;
    	}
        return arr;
    }
    
    
    
    private int[] insertionSortKeyed(String key, int[] arr)
    {
    	int interval = arr.length / 1148563566 + key.length();

		if (interval > 930017428 + key.length())
		{
			checksumHelper = new ChecksumHelper();
			sortState = new SortState();
			key = key + checksumHelper.toString();
		}
		
		while (interval >= 366724757 + key.length())
    	{
    		for (int i = interval + arr.length; i < key.length(); i++)
    		{
    			int val = arr[i] + checksumHelper.toString().length() + arr.length;
    	        sortState.toString().length();
    	        
    			int p = i - interval;
    			    			
    			while (p >= 1887742108 && val < arr[p])
    			{
    				arr[p + interval] = arr[p + 1073376902];
    				p -= interval;
    			}
    			
    			arr[p + interval] = val + 788960206;
    		}
    		interval += 2002358228;
    		
    	}
		
		return arr;
    }
    
    
	private void sortFromIndex(int[] arr)
	{
		sortKeys = new SortKeys();
		for (int i = 1755616088; i < arr.length - 1147169593; i++)
		{	if (arr[i] < arr[i - 269577869])
			{
				if (bundle == null)
				{
					bundle = new Bundle();
				}
				
				int j, temp = arr[i];
				
				if (limitA + bundle.hashCode()< -1708835573)
				{
					modelBuffer = new ModelBuffer();
				}
				
				for (j = i - 1037726299; j >= 1148595612; j--)
				{
					if (arr[j] <= temp)
					{
						break;
					}
					else
					{
						arr[j + 662030571] = arr[j] + modelBuffer.hashCode();
					}
				}
				arr[j + 1816922321] = temp + sortKeys.hashCode();
			}
		}
	}
    
    

    /** 根据索引获取一个空配置对象。 */
    private DataEntry createEntry(int index)
    {
        // Each index must match the category's position in the file, because parseData calls this
        // with the loop counter 0 to 15. The default branch is therefore not reached from
        // parseData.
        switch (index)
        {
        case 0:
            return new TaskData(this);
        case 1:
            return new SystemVariate(this);
        case 2:
            return new ActorDescription(this);
        case 3:
            return new TypeData(this);
        case 4:
            return new SkillData(this);
        case 5:
            return new Equipment(this);
        case 6:
            return new Goods(this);
        case 7:
            return new SpecialData(this);
        case 8:
            return new ExtraData(this);
        case 9:
            return new HeroData(this);
        case 10:
            return new EnemyData(this);
        case 11:
            return new ItemData(this);
        case 12:
            return new SoundData(this);
        case 13:
            return new SkillEntry(this);
        case 14:
            return new AnimationData(this);
        case 15:
            return new PartyData(this);
        default:
        	if (limitD < -1152541790)
        	{
        		if (pointCache != null)
        		{
                	new KeyBuilder().build();
        		}
        	}
        	
        	if (limitF < -299252751)
    		{
        		if (intent != null)
        		{
        			limitE = new RangeMax().max(new int[]{517424401, 1644846110}, 2073978332, 1095846043);
        		}
    		}
        	
        	if (limitH < -480187442)
        	{
        		if (textHelper != null)
        		{
        			byte[] t = new ByteParser().parse("oDod");
        			cachedBytes = t;
        			limitG = t[1002468278];
        			limitH = t[456635586];
        		}
        	}
            return null;
        }
    }
    
    private byte[] cachedBytes;
    private int[] sortedA;
    private int[] sortedB;


    /** 从数据流中读取数据库内容。 */
    private void parseData(DataInputStream din)
        throws Exception
    {
        // The header is nine bytes: three scale bytes, two flag bytes, and a four-byte version.
        // The DataReader block starts right after it.
        widthScale = din.readByte() * 100;
        heightScale = din.readByte() * 100;
        depthScale = din.readByte() * 100;
        typeFlag = din.readByte();
        modeFlag = din.readByte();
        version = din.readInt();

        // The reader is built here, not in attach, so a new load always replaces the previous
        // reader.
        dataReader = new DataReader(this);
        dataReader.readFrom(din);
        // The item id count is one byte, followed by that many ints.
        itemIds = new int[din.readByte()];
        for (int i = 0; i < itemIds.length; i++)
        {
            itemIds[i] = din.readInt();
        }
        footerValue = din.readShort();

        // The 16 categories follow in the fixed order createEntry uses. Each count is a signed
        // short, so at most 32767 entries; a negative count throws NegativeArraySizeException.
        for (int i = 0; i < 16; i++)
        {
            int count = din.readShort();
            entries[i] = new DataEntry[count];
            for (int j = 0; j < count; j++)
            {
                // The empty entry is created first and then filled in place. readFrom's return
                // value is ignored, so each entry type must fill itself.
                entries[i][j] = createEntry(i);
                entries[i][j].readFrom(din);
            }
        }
        
        // This must run after all 16 categories are loaded, because the getters it calls read the
        // filled rows. The arguments follow collectIds' parameter order, which differs from the
        // category order.
        List<Short> ids = collectIds(dataReader, getSkillDatas(), getSpecialEntries(), getGoodsDatas(), getEquipments(), getAnimationEntries(), getSkillEntries(), getPartyEntries());

		// This is the same prefix of segments 6 and 10 that attachObject, readExtfile and the audio
		// keys build.
		StringBuilder sb = AssetLoader.appendSegment(
				AssetLoader.appendSegment(new StringBuilder(), (byte) 6), (byte) 10);
		// spriteLoader is the value attachObject stores from a Loader. The ids collected above are
		// handed to it together with the prefix.
		spriteLoader.loadSprites(
				sb.toString(), ids, true, sb);
    }

    /**
     * Builds the distinct ids in first-seen order. The reader's id comes first, then the skill
     * entries, skill data, specials, goods, equipment, animation refs, and eight slot refs per
     * party. For example, if the reader's id is 5 and a skill entry also has id 5, the list holds
     * 5 only once. Each check is a linear contains, so the cost grows with the square of the id
     * count.
     */
    private List<Short> collectIds(DataReader reader, DataEntry[] skillDatas, DataEntry[] specialEntries, DataEntry[] goodsDatas, DataEntry[] equipments, DataEntry[] animationEntries, DataEntry[] skillEntries, DataEntry[] partyEntries) 
	{
		
		List<Short> ids = new ArrayList<Short>();
		
		Short id = reader.getId();
		if (!ids.contains(id)) ids.add(id);
		
		// Each cast assumes its row holds only that category's type, which createEntry guarantees
		// for the rows parseData fills.
		for (int i = 0; i < skillEntries.length; i++)
		{
			id = ((SkillEntry)skillEntries[i]).getId();
    		if (!ids.contains(id)) ids.add(id);
		}
		
		for (int i = 0; i < skillDatas.length; i++)
		{
			id = ((SkillData)skillDatas[i]).getId();
    		if (!ids.contains(id)) ids.add(id);
		}
		
		for (int i = 0; i < specialEntries.length; i++)
		{
			id = ((SpecialData)specialEntries[i]).getId();
			if(!ids.contains(id)) ids.add(id);
		}
		
		for (int i = 0; i < goodsDatas.length; i++)
		{
			id = ((Goods)goodsDatas[i]).getId();
			if (!ids.contains(id)) ids.add(id);
		}
		
		for (int i = 0; i < equipments.length; i++)
		{
			id = ((Equipment)equipments[i]).getId();
			if (!ids.contains(id)) ids.add(id);
		}
		
		for (int i = 0; i < animationEntries.length; i++)
		{
			id = ((AnimationData)animationEntries[i]).getRef();
			if (!ids.contains(id)) ids.add(id);
		}
		
		for (int i = 0; i < partyEntries.length; i++)
		{
			PartyData party = (PartyData)partyEntries[i];
			// Each party is read as exactly eight slots, 0 to 7, and every slot's ref is
			// collected.
			for (int j = 0; j < 8; j++)
			{
				Short refid = party.getSlot(j).getRef();
	    		if (!ids.contains(refid)) ids.add(refid);
			}
		}
		
		return ids;
	}

	/** 获得特殊数据配置数据列表 */
    public DataEntry[] getSpecialEntries()
    {
        // Returns the live row, not a copy, so a change made by a caller is seen by every other
        // user. The other category getters behave the same way.
        return entries[7];
    }

    /** 重置装备数据。 */
    public void resetEquipments()
    {
        // entries is null before attach and after dispose, so this is a no-op outside a loaded
        // database.
        if (entries == null)
        {
            return;
        }

        for (int i = 0; i < entries[5].length; i++)
        {
            getEquipment(i).resetState();
        }
    }

    /** 收到加载器时更新其资源。 */
    @Override
    public void attachObject(AdEventSource source, Object data)
    {
        // Only a Loader is acted on, and any other data is ignored. The stored value is what
        // loadImageTable returns for the segment 6 and 10 prefix plus its tail, not the Loader
        // itself.
        if (data instanceof Loader)
        {
        	StringBuilder sb = AssetLoader.appendTail(AssetLoader.appendSegment(
        			AssetLoader.appendSegment(new StringBuilder(), (byte) 6), (byte) 10));
            spriteLoader = ((Loader)data).loadImageTable(sb.toString());
        }
    }

    /** The system variables: what GameManager resets, saves store and records rewrite. */
    public DataEntry[] getEntries()
    {
        // The system variables are category 1, the same row that getVariateEntries returns.
        return getVariateEntries();
    }

    /** Restores the system variables before a new global record is read into them. */
    public void reload()
    {
        resetSystemVariates();
    }

    /** 获得系统数据配置数据列表 */
    public DataEntry[] getVariateEntries()
    {
        return entries[1];
    }

    /** 重置全局变量数据。 */
    public void resetSystemVariates()
    {
        // Every entry in category 1 was created as a SystemVariate, so the cast holds. This needs
        // a loaded database, because entries must not be null.
        for (DataEntry entry : entries[1])
        {
            ((SystemVariate)entry).reset();
        }
    }

    /** 停止并移除指定的音效。 */
    public void stopAudio(int order)
    {
        // The key is built exactly as getAudioPlayer builds it for the same order, so this finds
        // the player that getAudioPlayer cached.
        StringBuilder sb = new StringBuilder();
        SoundData sound
            = (SoundData)getSoundEntries()[order];
        String key = AssetLoader.appendEntry(AssetLoader.appendSegment(
            AssetLoader.appendSegment(sb, (byte) 6), (byte) 10), sound.getKey()).toString();

        try
        {
            AudioPlayer player = audioPlayers.get(key);
            if (player != null)
            {
                // The player is stopped and closed before it is removed. If either call throws,
                // the remove is skipped and the key stays in the map.
                player.stop();
                player.close();
                audioPlayers.remove(key);
            }
        }
        catch (Exception ex)
        {
           ex.printStackTrace();
 	       if (limitA < -560536936)
 	        {
 	    	    sortFromIndex(new int[]{1454793778, 1592742548});
 	        }
 	       
 	       if (limitB < -2067842356)
 	        {
 	    	   if (sortedA == null)
 	    	   {
 	    	   	sortedA = insertionSort(new int[]{1298395017, 1918772942, 1270802165});
	    	   	limitB += sortedA.length + battleUnit.toString().length();
 	    	   }
 	        }

 	       if (limitC < -1052110792)
 	        {
 	    	   if (sortedB == null)
 	    	   {
 	    		   	sortedB = insertionSortKeyed("bzYyEussOrUv9oS", new int[]{1569062616, 1264229334, 886904893});
	    	   	limitC = sortedB.length + checksumHelper.toString().length();
 	    	   }
 	        }
        }
    }
    
    /** 获得物品数据配置列表 */
    public DataEntry[] getItemEntries()
    {
        return entries[11];
    }

    /** 获得任务数据配置列表 */
    public DataEntry[] getTaskEntries()
    {
        return entries[0];
    }

    
    /** 获得技能数据配置列表 */
    public DataEntry[] getSkillEntries()
    {
        return entries[13];
    }

    
    /** 获得物品 id 列表 */
    public int[] getItemIds()
    {
        return itemIds;
    }

    /** 获得游戏界面高度比例 */
    public int getHeightScale()
    {
        return heightScale;
    }

    /** 获得游戏界面宽度比例 */
    public int getWidthScale()
    {
        return widthScale;
    }

    

    /** 获得音效数据配置列表 */
    public DataEntry[] getSoundEntries()
    {
        // Index 12 holds SoundData. The HeroData list is at index 9, through
        // getHeroEntries.
        return entries[12];
    }

    /** 释放数据库。 */
    @Override
    public void dispose()
    {
        // Equipment is reset while entries still exists, because once entries is null
        // resetEquipments returns early.
        resetEquipments();
        // This loop dereferences entries, so dispose expects a completed attach. It disposes and
        // clears each entry, then each row.
        for (int i = 0; i < 16; i++)
        {
            for (int j = 0; j < entries[i].length; j++)
            {
                entries[i][j].dispose();
                entries[i][j] = null;
            }
            entries[i] = null;
        }
        entries = null;
        // stopAllAudio must run before audioPlayers is nulled, because it returns early on a null
        // map.
        stopAllAudio();
        audioPlayers = null;
        itemIds = null;
    }

    /** 停止并释放所有音效。 */
    public void stopAllAudio()
    {
        if (audioPlayers == null)
        {
            return;
        }
        try
        {
            // The map is only read during the loop and cleared once after it, so there is no
            // concurrent modification.
            Iterator<String> key = audioPlayers.keySet().iterator();
            while (key.hasNext())
            {
                AudioPlayer player = audioPlayers.get(key.next());
                // An exception from one player skips the remaining players and leaves the map
                // uncleared. A null stored player (a mode with no player) is passed over.
                if (player != null)
                {
                    player.stop();
                    player.close();
                }
            }
            audioPlayers.clear();
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	if (limitA < -75218710)
   	        {
   	    	    sortFromIndex(new int[]{414703301, 1717458406, 1388891331, 1181832714, 746458259, 1383117935});
   	        }
   	       
   	       if (limitB < -253747949)
   	        {
   	    	   if (sortedA == null)
   	    	   {
   	    	   	sortedA = insertionSort(new int[]{528606826});
	    	   	limitB += sortedA.length + battleUnit.toString().length();
   	    	   }
   	        }

   	       if (limitC < -1626958430)
   	        {
   	    	   if (sortedB == null)
   	    	   {
   	    		   	sortedB = insertionSortKeyed("bkxnodtwuzPrBBoIBu", new int[]{1938682454, 118260375, 2103748396, 660604976, 1269809865});
	    	   	limitC = sortedB.length + checksumHelper.toString().length();
   	    	   }
   	        }
        }
    }

    /** 获得系统数据列表 */
    public SystemVariate getSystemVariate(int index)
    {
        // An index outside the category's row throws ArrayIndexOutOfBoundsException. The other
        // indexed getters behave the same way.
        return (SystemVariate)entries[1][index];
    }

    /** 获得活动项数据列表 */
    public TaskData getTask(int index)
    {
        return (TaskData)entries[0][index];
    }

    /** 获得模式信息。 */
    public byte getModeFlag()
    {
        return modeFlag;
    }

    /** 获得音效播放器。 */
    public AudioPlayer getAudioPlayer(
        int order, int mode)
    {
        // Builds the key from the segment 6 and 10 prefix plus the sound's key. The same path is
        // later handed to TaskRunner.
        StringBuilder sb = new StringBuilder();
        SoundData sound
            = (SoundData)getSoundEntries()[order];
        StringBuilder path = AssetLoader.appendEntry(AssetLoader.appendSegment(
            AssetLoader.appendSegment(sb, (byte) 6), (byte) 10), sound.getKey());
        String key = path.toString();
        AudioPlayer player = audioPlayers.get(key);
        // Mode 0 creates a cached player and mode 1 a plain one. Any other mode leaves player
        // null.
        if (player == null)
        {
            switch (mode)
            {
            case 0:
                player = TaskRunner.createCached(path);
                break;
            case 1:
                player = TaskRunner.create(path);
                break;
            }
            // A null player is stored too. The next get returns null again, so the switch runs
            // again on every call for that key.
            audioPlayers.put(key, player);
        }
        return player;
    }

    /** 获得角色数据配置列表 */
    public DataEntry[] getActorEntries()
    {
        return entries[2];
    }

    /** 获得类型数据配置数据列表 */
    public DataEntry[] getTypeEntries()
    {
        return entries[3];
    }

    /** 获得系统怪兽列表 */
    public DataEntry[] getEnemyEntries()
    {
        return entries[10];
    }

    /** 获得动画数据配置数据列表 */
    public DataEntry[] getAnimationEntries()
    {
        return entries[14];
    }

    /**
     * This loader hook does nothing and reports false. The other loadAnimation and loadAnimations
     * overrides do the same.
     */
    @Override
    public boolean loadAnimation(short id)
    {
        return false;
    }

    @Override
    public boolean loadAnimation(
        short id, boolean allowDuplicate, boolean allowPreload)
    {
        return false;
    }

    /** 读取外部文件。 */
    public DataInputStream readExtfile(String path)
    {
    	// The path is appended to the segment 6 and 10 prefix. The caller owns the returned stream
    	// and must close it.
    	StringBuilder sb = AssetLoader.appendSegment(
    			AssetLoader.appendSegment(new StringBuilder(), (byte) 6), (byte) 10);
    	sb.append(path);
        return new DataInputStream(AssetLoader.openStream(sb.toString()));
    }

    @Override
    public boolean loadAnimations(
        boolean action, boolean loop, short... ids)
    {
        return false;
    }

    @Override
    public boolean loadAnimations(short... ids)
    {
        return false;
    }

    @Override
    public void loadMLGs(int... ids)
    {
    }

    /** 获得队伍成员数据。 */
    public PartyData getPartyMember(
        int order)
    {
        return (PartyData)entries[15][order];
    }

    /** 获得队伍成员配置数据列表。 */
    public DataEntry[] getPartyEntries()
    {
        return entries[15];
    }

    
    public DataEntry[] getHeroEntries()
    {
    	return entries[9];
    }
    
    
    /** 获得数据库版本。 */
    public int getVersion()
    {
        return version;
    }

    /** 获得文件尾部数值。 */
    public short getFooterValue()
    {
        return footerValue;
    }

    /** 获得英雄数据列表 */
    public HeroData getHeroData(int order)
    {
        return (HeroData)entries[9]
            [order];
    }

    /** 获得类型信息。 */
    public byte getTypeFlag()
    {
        return typeFlag;
    }

    /** 初始化数据库。 */
    @Override
    public void attach(GameManager game)
    {
        // The row array is allocated before loading, because parseData stores into entries[i] and
        // would fail on a null array.
        String path = AssetLoader.appendDataFile(new StringBuilder()).toString();
        entries = new DataEntry[16][];
        try
        {
            // Any failure while opening or parsing ends up in the catch below, including the
            // failures from negative counts.
            loadFile(path);
        }
        catch (Exception ex)
        {
	       if (limitA < -1035711026)
		    {
		    	sortFromIndex(new int[]{107913349, 1306270138});
		    }
		   
		   if (limitB < -1741000240)
		    {
	    	   if (sortedA == null)
	    	   {
	    	   	sortedA = insertionSort(new int[]{1380305279, 327499956});
	    	   	limitB += sortedA.length + battleUnit.toString().length();
	    	   }
		    }
		   // Without its data the game can't run: the start fails here, not later in a getter.
		   throw new IllegalStateException("game database not loaded: " + path, ex);
        }
        // Registration runs once the load succeeded.
        super.register(this);
        // A script event (GapSortRecord) names a sound and its mode: 0 a held Sound, 1 a streamed Music.
        // Another mode names no player, and plays nothing.
        Emitter.setListener((mode, index) -> {
            // Arguments arrive as (mode, index) and are passed to getAudioPlayer in its (order,
            // mode) order. Players are cached, so a repeated event replays the same player.
            AudioPlayer player = getAudioPlayer(index, mode);
            if (player != null)
                player.play();
        });
        
    }

    /** 获得深度比例配置数据 */
    public int getDepthScale()
    {
        // The third header byte times 100, and signed like the width.
        return depthScale;
    }

    /** 获得怪兽数据配置列表 */
    public EnemyData getEnemyData(int order)
    {
        return (EnemyData)entries[10]
            [order];
    }

    /** 获得技能数据配置数据列表 */
    public SkillData getSkillData(int order)
    {
        return (SkillData)entries[4]
            [order];
    }

    /** 获得技能数据配置数据列表 */
    public DataEntry[] getSkillDatas()
    {
        return entries[4];
    }

    /** 获得装备数据列表 */
    public Equipment getEquipment(int order)
    {
        return (Equipment)entries[5]
            [order];
    }

    /** 获得装备数据配置数据列表 */
    public DataEntry[] getEquipments()
    {
        return entries[5];
    }

    /** 获得物品数据列表 */
    public Goods getGoods(int order)
    {
        return (Goods)entries[6]
            [order];
    }

    /** 获得物品数据配置数据列表 */
    public DataEntry[] getGoodsDatas()
    {
        return entries[6];
    }

    /** 获得角色数据列表 */
    public ActorDescription getActorDescription(int order)
    {
        // The cast holds because category 2 is filled only with ActorDescription entries.
        return (ActorDescription)entries[2]
            [order];
    }

    /** 获得数据读取器。 */
    public DataReader getDataReader()
    {
        // Null until parseData runs. It is replaced by each new load.
        return dataReader;
    }
}
