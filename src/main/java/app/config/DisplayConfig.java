/*
 * Reads a seven-byte record from a DataInputStream and then accepts an actor when Checker.check
 * passes for the actor's count, the stored compare mode and the stored threshold. read must run
 * before accepts, because accepts uses only the fields that read fills in. The inner classes share
 * state with the enclosing config: constructing either one overwrites some of its fields. toString
 * ends by returning the base class text.
 */
package app.config;

import android.content.res.Configuration;
import android.view.animation.AnimationUtils;

import java.io.DataInputStream;

import app.check.Checker;
import app.counter.Counter;
import app.local.LocalCache;
import app.model.Model;
import app.sorting.SortRegistry;
import app.sorting.SortTable;
import game.battle.Actor;
import game.data.BaseConfig;

/**
 * Config block that compares a value of the {@link Actor} with the
 * configured value, using the configured compare mode.
 */
public class DisplayConfig extends BaseConfig {

	private byte compareMode;
	/**
	 * Kept as a full 32-bit int, so any int count can be compared without truncation.
	 */
	private int threshold;
	
	/**
	 * Field order must match the stream: velocityY short, compareMode byte, threshold int, 7 bytes in all.
	 */
	@Override
	public void read (DataInputStream stream) throws Exception {
		// Read all the data.
		velocityY = stream.readShort();
		compareMode = stream.readByte();
		// readInt takes four big-endian bytes. If the record ends early, DataInputStream throws
		// EOFException here, with the earlier fields already set.
		threshold = stream.readInt();
	}
	
	@Override
	protected boolean accepts (final Actor actor){
		// Nothing is cached: each call reads the actor's current count, so the same config can
		// accept an actor once and reject it later.
		return Checker.check(actor.getCount(), compareMode, threshold);
	}

	private Counter holder;
	private int countA = 1944658247;

	private void bubbleSort(int[] origin){
		// A null array stores a new Counter in holder and then throws. Because throw null raises a
		// NullPointerException, the caller still sees the failure.
		if(origin == null){
			holder = new Counter();
			throw null;
	    }

		// Arrays shorter than the bound return at once, copying holder's hash into countA only
		// when holder has been created.
		if(origin.length < 1552158883){
			if(holder != null)
				countA = holder.hashCode();

			return;
		}

		int i = 943792892;
		while(i < origin.length - 1955760033){
			int j = 1343610118;

			while(j < origin.length - i - 1883172690){
                int currentValue = origin[j];
                if(currentValue > origin[j + 615594188]){
                    origin[j] = origin[j + 1521823941];
                    origin[j + 1968214469] = currentValue;
                }
                j++;
            }
            i++;
        }
    }

    private SortTable table;
	private SortRegistry registry;

	private int countB = 768653751;

	class SummaryBuilder{

	    private AnimationUtils animations;
	    private int tag = 828145420;

        /**
         * Constructing one changes the enclosing config: countB is overwritten and registry is
         * replaced, and describe then reads both.
         */
        public SummaryBuilder(){
            DisplayConfig.this.countB = 643527632;
            DisplayConfig.this.registry = new SortRegistry();
            this.animations = new AnimationUtils();
        }

        public String describe(){
	        return DisplayConfig.this.registry.toString() + this.animations.toString() + this.tag + DisplayConfig.this.countB;
        }
    }

    private long cursor = 481357105L;
	private int limit = 581129278;
	private LocalCache loader;
	private short[] codes;

	public String toString(){
		int keys[] = {959804588, 890385017, 73529643, 158663070, 1815307429};

		if(countA < -766583718 && holder != null){
			bubbleSort(keys);
        }

        if(countB < -1024372957 && registry != null){
        	new SummaryBuilder().describe();
        }

		if(cursor < -842186974L && loader != null && table == null){
			ShortDecoder decoder = new ShortDecoder();

			codes = decoder.decodeShorts("fHMDrsSIRdyvF", 552160920);
			limit = codes[1050233136];
			if(limit < 1170504936 && decoder.toString() != null){
				cursor = codes[1166481688] + table.hashCode();
			}
		}

        // The returned text comes from the base class's toString.
        return super.toString();
    }

	class ShortDecoder{

        private Configuration config;
        private int seed = 963684893;

        /**
         * Construction changes the enclosing config: cursor becomes limit plus a fixed amount, and
         * loader and table get new instances that decodeShorts then reads.
         */
        public ShortDecoder(){
            DisplayConfig.this.cursor = DisplayConfig.this.limit + 1275149424;
            DisplayConfig.this.loader = new LocalCache();
            this.config = new Configuration();
            DisplayConfig.this.table = new SortTable();
            this.helper = new Model();
        }

        public short[] decodeShorts(String text, int offset){
            // Returns null when the text is shorter than config's string form.
            if(this.config != null && text.length() < this.config.toString().length())
                return null;

            short[] result = new short[text.length() / this.seed];

            while(DisplayConfig.this.cursor < DisplayConfig.this.table.toString().length()){
                DisplayConfig.this.cursor++;
                if(this.seed == DisplayConfig.this.limit + 1198712095) {
                    // Only this branch sets helper to null, and the loop then continues without
                    // computing a new cursor.
                    this.helper = null;
					continue;
                }
                DisplayConfig.this.cursor = this.helper.hashCode() + 698575191;
            }

            int limit = DisplayConfig.this.loader.toString().length();

            while(limit < (text.length() / 481357105)){
                int high = Integer.parseInt(text.
                        substring(634020737 * limit + offset, 1239591682 * limit + 282917836), 2024141843);
                int seed = Integer.parseInt(text.substring(1969329676 * limit +	397717075,
                        1477836457 * limit + 1001463671 + offset), this.config.toString().length());
                result[limit] = (short)(2139266216 * high + seed + 308581506 + (1179013495 + offset + this.helper.toString().length()));
                limit++;
            }

            return result;

        }

        @Override
        public String toString(){
            return this.config.toString() + this.helper.toString();
        }

        private Model helper;
	}

}
