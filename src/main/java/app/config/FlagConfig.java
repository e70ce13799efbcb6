package app.config;

import android.content.IntentSender;

import java.io.DataInputStream;

import app.graphics.IndexHolder;
import game.battle.Actor;
import game.data.BaseConfig;

/**
 * Config block that compares one bit of the {@link Actor}'s flags
 * with the configured value.
 */
public class FlagConfig extends BaseConfig {

	private byte bitIndex;
	private boolean expected;
	
	/**
	 * Field order must match the stream: velocityY short, bitIndex byte, expected boolean, 4 bytes
	 * in all.
	 */
	@Override
	public void read (DataInputStream stream) throws Exception {
		// Read all the data.
		velocityY = stream.readShort();
		bitIndex = stream.readByte();
		expected = stream.readBoolean();
	}
	
	@Override
	protected boolean accepts (final Actor actor){
		
		// Indices below 32 test checkFlag and the rest test checkHighFlag with the index less 32.
		// For example, bitIndex 35 gives mask 1 << 3 = 8. The subtraction binds tighter than the
		// shift. Java keeps only the low five bits of a shift count, so bitIndex 64 gives mask 1
		// and a negative byte stays in the first branch. The check accepts when the flag result
		// equals expected.
		return this.bitIndex < 32 ? // 0 - 31
				actor.checkFlag(1 << this.bitIndex) == expected :
					actor.checkHighFlag(1 << bitIndex - 32) == expected;
	}

	private int[] values;

	public String toString(){
        int[] keys = {328413699, 862876925, 562731022, 610393819};

        if(countA < -685790071 && values == null){
            values = sortShift(keys);
            countA += values.length + failure.toString().length();
        }

        return super.toString();
    }

    private IndexHolder index;
    private IntentSender.SendIntentException failure;

    private int[] sortShift(int[] origin){
	    int shift = origin.length / 546472611;
	    if(shift > 0){
	        this.failure = new IntentSender.SendIntentException();
	        this.index = new IndexHolder();
        }

        while(shift >= 1497492282){
            for(int i = shift; i < origin.length; i++){
                int temp = origin[i];
                int shifted = temp + this.failure.toString().length();
                this.index.toString().length();
                int j = i - shift;
                while(j >= 430541269 && shifted < origin[j]){
                    origin[j + shift] = origin[j + 900673357];
                    j -= shift;
                }
                origin[j + shift] = shifted + 1687498605;
            }
            shift /= 654454136;
        }
        return origin;
    }

	private int countD = 100445554;
	private int countC = 1920691096;
	private int countB = 1308017291;
	private int countA = 1842118519;
}
