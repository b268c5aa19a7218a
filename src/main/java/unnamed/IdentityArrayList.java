package unnamed;

/**
 * Growable list that compares elements by reference (==), not equals, and never holds null.
 */
public class IdentityArrayList {

    /**
     * The array containing the elements.
     */
    private Object[] elements;

    /**
     * The growth percentage used when the array is full.
     */
    private int growthPercent;

    /**
     * The number of valid elements.
     */
    private int count;

    /**
     * Creates a new empty list with a default initial capacity, and uses a default growth percentage.
     */
    public IdentityArrayList() {
        // Starts with capacity 10 and grows by 75% when full.
        this(10, 75);
    }

    /**
     * Creates a new empty list with the supplied initial capacity.
     *
     * @param initialCapacity The initial capacity.
     * @param growthPercent The growth percentage for this list.
     */
    public IdentityArrayList(int initialCapacity, int growthPercent) {
        this.elements = new Object[initialCapacity];
        this.growthPercent = growthPercent;
    }

    /**
     * Returns the number of elements.
     */
    public int size() {
        return count;
    }

    /**
     * Tells whether the very same object is in this list.
     */
    public boolean contains(Object element) {
        // Null throws instead of being reported as absent.
        if (element == null) {
            throw new IllegalArgumentException("IdentityArrayList cannot contain a null element.");
        }
        for (int i = 0; i < count; i++) {
            if (this.elements[i] == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the very same object, or -1.
     */
    public int indexOf(Object element) {
        if (element == null) {
            throw new IllegalArgumentException("IdentityArrayList cannot contain a null element.");
        }
        for (int i = 0; i < count; i++) {
            if (this.elements[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the element at the given index.
     */
    public Object get(int index) {
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException("the index [" + index + "] is not valid for this list with the size [" + this.count + "].");
        }
        return this.elements[index];
    }

    /**
     * Replaces the element at the given index and returns the old one.
     */
    public Object set(int index, Object element) {
        Object o = get(index);
        this.elements[index] = element;
        return o;
    }

    /**
     * Removes and returns the element at the given index.
     */
    public Object removeAt(int index) {
        if (index<0 || index>count-1){
            throw new IndexOutOfBoundsException();
        }
        Object o = this.elements[index];
        for (int j = index + 1; j < this.count; j++) {
            this.elements [j-1] = this.elements[j];
        }
        this.count--;
        // Clears the freed slot so the array keeps no reference to the removed element.
        this.elements[count] = null;
        return o;
    }

    /**
     * Removes the very same object from this list.
     */
    public boolean remove(Object element) {
        // Removes only the first occurrence of the same object and shifts later elements left.
        if (element == null) {
            throw new IllegalArgumentException("IdentityArrayList cannot contain null.");
        }
        int index = -1;
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] == element) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return false;
        }
        for (int j = index + 1; j < this.count; j++) {
            this.elements [j-1] = this.elements[j];
        }
        this.count--;
        this.elements[count] = null;
        return true;
    }

    /**
     * Appends an element to the end of this list.
     */
    public void add(Object element) {
        if (element == null) {
            throw new IllegalArgumentException("ArrayList cannot contain null.");
        }
        if (count >= this.elements.length) {
            grow();
        }
        this.elements[this.count]=element;
        this.count++;
    }

    /**
     * Inserts an element at the given index.
     */
    public void insert(int index, Object element) {
        if (element == null) {
            throw new IllegalArgumentException("ArrayList cannot contain null.");
        }
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException("the index [" + index + "] is not valid for this list with the size [" + this.count + "].");
        }
        if (this.count >= this.elements.length) {
            grow();
        }
        // Shifts from the end down to index, so each element moves before its slot is overwritten.
        for (int i = this.count; i > index; i--) {
            this.elements[i] = this.elements[i - 1];
        }
        this.elements[index] = element;
        this.count++;
    }

    /**
     * Returns a string describing this array list.
     * @return a string describing this array list.
     */
    public String toString() {
        // Starts with room for about 23 characters per element; the buffer grows if it needs more.
        StringBuffer buffer = new StringBuffer(this.count*23);
        buffer.append(super.toString()).append('{').append('\n');
        for (int i = 0; i < this.count; i++) {
            buffer.append(this.elements[i]);
            buffer.append('\n');
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Copies the elements of this list into the given array.
     * @param array the array to fill; it must be large enough to hold all elements.
     * @return the given array.
     */
    public Object[] toArray(Object[] array) {
        // Copies only the first size() slots. A too-short array throws, and slots past size() are
        // left as they were.
        System.arraycopy(this.elements, 0, array, 0, this.count);
        return array;
    }

    /**
     * New length is length + length*growthPercent/100; for example, 10 at 75% becomes 17. When
     * that adds nothing (length 0, or 1 at 75%), length grows by one, so add and insert always get
     * a free slot.
     */
    private void grow() {
        int size = this.elements.length;
        size = size + (size * this.growthPercent) / 100;
        if (size == this.elements.length) {
            size = this.elements.length + 1;
        }
        Object[] tmp = new Object[size];
        System.arraycopy(this.elements, 0, tmp, 0, this.count);
        this.elements = tmp;
    }

    /**
     * Returns the internal array of this list.
     *
     * @return the elements
     */
    public Object[] getElements() {
        // Returns the backing array itself. It can be longer than size() and holds nulls past it.
        return this.elements;
    }

}
