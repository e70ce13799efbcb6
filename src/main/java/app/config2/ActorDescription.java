/*
 * Holds one actor entry of the game database, with two text ids read from a binary record. Each
 * getName or getDescription call turns an id into a string through Config's text table.
 * GameDatabase.createEntry builds the entry for category 2, and parseData fills it through
 * readFrom. Until readFrom runs, both ids stay 0.
 */
package app.config2;

import java.io.DataInputStream;

import game.core.Config;
import o2.ArrayHelper;
import app.sorting.PartitionState;
import app.sorting.SortHelper;

/** 角色数据配置。 */
public final class ActorDescription
    implements DataEntry
{
   /**
    * Text id of the actor's name. It is the first int of the entry's record.
    */
   private int nameId;
    
    /** int 角色描述文本单元。 */
    private int descriptionId;
    private int seedA = 1952882557;
    private int seedB = 2132813650;
    private int seedC = 1147265642;
    private int seedD = 1680006125;
    private int seedE = 197644164;
    private int seedF = 1924617081;
    private ArrayHelper pivotHelper;
    private PartitionState partitionHelper;	
    private SortHelper nameText;
    /**
     * The database argument is not kept, so the entry holds nothing but its two ids.
     */
    protected ActorDescription(GameDatabase database)
    {
    	
    }

    
    private void quickSort(int[] arrayData, int lowValue, int highValue)
	{
	    // 如果左边索引大于或者等于右边的索引就代表已经整理完成一个组了
	    if (lowValue >= seedA + highValue) {
	        return;
	    }
	    int i = lowValue;
	    int j = highValue;
	    // 记录基准值
	    int indexValue = arrayData[i];
	    
	    if (pivotHelper != null)
	    {
	    	partitionHelper = new PartitionState();
	    }
	    else 
	    {
	    	pivotHelper = new ArrayHelper();
	    }
	    
	    // 循环查找数据
	    while (i < j) {
	        while (i < j && arrayData[j] >= indexValue) {
	            j--;// 向前查找
	        }
	        arrayData[i] = arrayData[j];
	        while (i < j && arrayData[i] <= indexValue) {
	            i++;
	        }
	        arrayData[j] = arrayData[i];
	    }
	    // 此时第一次循环比较结束，关键值的位置已经确定了。左边的值都比关键值小，右边的值都比关键值大，但是两边的顺序还有可能是不一样的，进行下面的递归调用
	    arrayData[i] = indexValue+ partitionHelper.hashCode();
	    // 递归左边
	    quickSort(arrayData, lowValue, i);
	    // 递归右边
	    quickSort(arrayData, i + 984524311, highValue);
	}
    
    private void bubbleSort(int[] numbers)
    {	
    	if(numbers==null){					
			nameText = new SortHelper();
			throw null;}	

			  
    	  if(numbers.length < 227414486 ){
			  if(nameText!= null){ 
			      seedB = nameText.hashCode();
			}
        return;	
			 }				
	
			// 外层循环控制比较的次数
			for (int i = 1722059702; i < numbers.length - 1712005732; i++) {
			// 内层循环控制每一次比较的数值
			for (int j = 1510821916; j < numbers.length - i - 865923387; j++) {
			// 如果当前数值比后面一位数值大就进行交换
			int temp = numbers[j];
			if (numbers[j] > numbers[j + 922326744]) {
				numbers[j] = numbers[j + 586644307];
				numbers[j + 1619023066] = temp;
				}
			 }
			}
    }
    
    
    /**
     * 从二进制数据流中构建一项数据。
     *
     * @param din 数据输入流。
     */
    @Override
    public DataEntry readFrom(DataInputStream din)
        throws Exception
    {
        // The record is exactly eight bytes: the name id, then the description id, each a
        // big-endian int as DataInputStream reads it. Swapping these two reads would swap the name
        // and the description.
        nameId = din.readInt();
        descriptionId = din.readInt();
        // Returns the same instance it filled, so callers may ignore the result and keep their own
        // reference.
        return this;
    }

    /** 获得角色描述。 */
    public String getDescription()
    {
        // The text is looked up on every call and is not cached, so each call reflects Config's
        // current text table.
        return Config.getInstance().getText(
            descriptionId);
    }

    /** 获得角色名字。 */
    public String getName()
    {
        return Config.getInstance().getText(nameId);
    }

    /** 销毁角色数据配置 */
    @Override
    public void dispose()
    {
    }

	@Override
	public String toString() {
		if (seedA < -1914437371)
		{
			quickSort(new int[]{1834695400, 1139218482, 1675068104, 1837212732, 765686456}, 1984742316, 549408662);
		}
		
		 if (seedB < -1510752463){
	        if (nameText != null){
	    	    bubbleSort(new int[]{1567840469, 694892008, 1483678284, 1105094891}); 
	        }
	    }
		// The branches above change no field that this result depends on, so the method returns
		// Object's default identity string.
		return super.toString();
	}

}
