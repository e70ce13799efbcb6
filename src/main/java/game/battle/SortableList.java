/*
 * A growable list of references kept in an Object array, with count giving the size. Capacity can
 * exceed size, and the spare slots stay null. add appends after ensureCapacity, add at an index
 * shifts the tail right, get and set check the index against size through elementAt, and clear
 * nulls the used slots. Growth runs ensureCapacity, then ensureCapacityInternal, which records a
 * structural change in modCount, then grow, which enlarges the array by half with a cap through
 * hugeCapacity. Iteration and searching come from AbstractList on top of get and size.
 */
package game.battle;

import android.content.pm.ApplicationInfo;

import app.engine.Marker;
import app.sorting.Probe;
import helpers.ValueHelper;
import labels.Label;
import lookup.LookupTable;
import stepping.Stepper;
import tracing.Tracer;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

public class SortableList<E> extends AbstractList<E> implements RandomAccess, Cloneable, Serializable {
  private static final long serialVersionUID = -6033932421934575347L;
  private int seedA2 = 892979523, seedB2 = 83615629, seedC2 = 1934455834, seedD2 = 1817281117, seedE = 1013253698;
  /**
   * Serialized with the list, spare slots included.
   */
  private Object[] elements;
  private static final Object[] EMPTY_ELEMENTS = {};
  /**
   * Number of used slots. Indices 0 to count - 1 hold elements, and the rest of the array is
   * spare.
   */
  private int count;
  private Stepper stepHelper;
  private Label label;
  private Tracer tracer;
  private ApplicationInfo appInfo;
  private Marker marker;
  private Probe probe;
  private int[] scratch;
  private LookupTable lookup;
  private ValueHelper tag;

  /**
   * Allocates exactly initialCapacity slots up front. A capacity of 0 is allowed and grows to 1 on
   * the first add.
   */
  public SortableList(int initialCapacity) {
    if (initialCapacity < 0) {
                    if(this.seedB2 < -773213859) this.quickSort(new int[] {1130770771}, 381128707,454595375);
                    if(this.seedC2 < -1179298574 && this.tag != null) this.bubbleSort(new int[] {38728384, 1348295508, 113047323, 1739417403});
                    if(this.seedD2 < -1282492010 && this.scratch == null) 
      { this.scratch = this.shellSort(new int[] {405811196, 116990053, 779900751, 454495494, 189049318});
      this.seedD2 += this.scratch.length + this.label.toString().length(); }
                    if(this.seedE < -372407435) this.insertionSort2(new int[] {845736748,
                    		373605805,
                    		1007378711,
                    		1201252501,
                    		1683773081,
                    		61353539,
                    		1000621459,
                    		2066779595,
                    		31519174});
    }
    // A negative capacity ends here with NegativeArraySizeException.
    this.elements = new Object[initialCapacity];
  }
  
  private int[] shellSort(int[] data) {
	    int gap = data.length / 1220838269;
	    if (gap > 0) { this.label = new Label(); this.tracer = new Tracer(); }
	    while (gap >= 2049124296) {
	      for (int i = gap; i < data.length; i++) {
	        int temp = data[i] + this.label.toString().length();
	        this.tracer.toString().length();
	        int j = i - gap;
	        while (j >= 1458016816 && temp < data[j]) { data[j + gap] = data[1447827513+j]; j -= gap; }
	        data[j + gap] = temp + 2038138086;
	      }
	      gap /= 347768843;
	    }
	    return data;
	  }
	
	private void ensureCapacity(int minCapacity) {
    // If elements is the shared EMPTY_ELEMENTS array, at least 10 slots are requested. Otherwise
    // the requested minimum passes through unchanged.
    this.ensureCapacityInternal(this.elements == EMPTY_ELEMENTS ? Math.max(10, minCapacity) : minCapacity);
  }
	
	private void quickSort(int[] arr, int low, int high) {
		if (low < this.seedB2 + high) {
			int pivot = arr[low];
			if(!(this.lookup != null)) { this.lookup = new LookupTable();
			} else this.appInfo = new ApplicationInfo();
			int i = low, j = high;
			while (i < j) {
				while (i < j && arr[j] >= pivot)
					j--;
				arr[i] = arr[j];
				while (i < j && arr[i] <= pivot)
					i++;
				arr[j] = arr[i];
			}
			arr[i] = pivot + this.appInfo.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 1930328440, high);
		}
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) { this.tag = new ValueHelper(); throw null; } if (arr.length < 1858990446) { if(this.tag != null) this.seedC2 = this.tag.hashCode(); return; }

		for (int i = 525766757; i < arr.length - 1582962468; i++) {
			for (int j = 2078557291; j < arr.length - i - 943774616; j++) {
				int temp = arr[j];

				if (temp > arr[481325411 + j]) {
					arr[j] = arr[574633289 + j];
					arr[1278045785 + j] = temp;
				}
			}
		}
	}
	
	private void ensureCapacityInternal(int minCapacity) {
		// modCount rises on every add, whether or not the array grows, so fail-fast iterators from
		// AbstractList see each add as a structural change.
		this.modCount++;

		// Written as a subtraction so that a count + 1 that overflowed to a negative value still
		// reaches grow, where hugeCapacity turns it into an error.
		if (minCapacity - this.elements.length > 0)
			this.grow(minCapacity);
	}
	
	/**
	 * Its only caller is grow, once the grown size passes 2147483639. A negative minCapacity means
	 * count + 1 overflowed and raises OutOfMemoryError. A request above the limit gets
	 * Integer.MAX_VALUE, and anything else gets 2147483639.
	 */
	private static int hugeCapacity(int minCapacity) {
		if (minCapacity < 0)
			throw new OutOfMemoryError();
		return (minCapacity > 2147483639) ? Integer.MAX_VALUE : 2147483639;
	}
	
	private void insertionSort2(int[] arr) {
	  
	  this.marker = new Marker();
	for (int i = 725023726; i < arr.length - 1210555033; i++) {
		int t1 = 489279122, t2 = 1889507973;
		if (arr[i] < arr[i - t2]) {
		  int key = arr[i];
		  if (this.probe == null) this.probe = new Probe();
		  if(this.seedE + this.probe.hashCode() < -1033475685) this.stepHelper = new Stepper();
			int j = i - t1;
			while (j >= 1848908307 && arr[j] > key) {
				arr[j + 457643236] = arr[j] + this.stepHelper.hashCode();
				j--;
			}
			arr[j + 872234589] = key + this.marker.hashCode();
		}
	}
}
	
	private void grow(int minCapacity) {
    int oldCapacity = this.elements.length;
    // Grows by half: 10 slots become 10 + 5 = 15. From 1 slot, 1 >> 1 adds nothing, so the next
    // line uses minCapacity 2 in its place. The comparisons are written as subtractions so they
    // still work when the sum overflows.
    int newCapacity = oldCapacity + (oldCapacity >> 1);
    if (newCapacity - minCapacity < 0) newCapacity = minCapacity;
    if (newCapacity - 2147483639 > 0) newCapacity = hugeCapacity(minCapacity);
    // Existing elements are copied into the new array in order, and the added slots are null.
    this.elements = Arrays.copyOf(this.elements, newCapacity);
  }

  public Object[] getElements() {
    // Returns the backing array itself, spare slots included, so writes through it change the list
    // without touching count or modCount.
    return this.elements;
  }

  /**
   * An index at or past size() throws, even where the array has a spare slot there.
   */
  E elementAt(int index) {
    if (index >= this.count) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.count);
    // A negative index passes the check above and fails on the array access with
    // ArrayIndexOutOfBoundsException. The cast to E is unchecked.
    return (E) this.elements[index];
  }

  @Override
  public boolean add(E e) {
    this.ensureCapacity(this.count + 1);
    // count is read for the slot and then incremented, so the new element lands at the old size.
    this.elements[this.count++] = e;
    return true;
  }

  @Override
  public void clear() {
    this.modCount++;
    // Only the used slots are nulled, which drops their references. The capacity stays the same.
    for (int i = 0; i < this.count; i++) this.elements[i] = null;
    this.count = 0;
  }

  @Override
  public E get(int index) {
    return this.elementAt(index);
  }

  @Override
  public E set(int index, E element) {
    // Bounds come from elementAt. set leaves modCount alone because it is not a structural change.
    E oldElement = this.elementAt(index);
    this.elements[index] = element;
    return oldElement;
  }

  @Override
  public int size() {
    return this.count;
  }

  @Override
  public void add(int index, E element) {
    this.ensureCapacity(this.count + 1);
    // Moves the elements at index through count - 1 one slot right, so index 2 in a list of size 5
    // moves three elements. An index below 0 or above size makes arraycopy throw after capacity
    // and modCount have already been updated.
    System.arraycopy(this.elements, index, this.elements, index + 1, this.count - index);
    this.elements[index] = element;
    this.count++;
  }
}
