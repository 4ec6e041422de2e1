/*
 * Fixed-capacity stack of ints kept in an array, with fLevel as the index of the top element and
 * -1 meaning empty. The stack never grows: push throws IndexOutOfBoundsException once the array is
 * full. Removal either throws (pop, peek) or returns a caller default (popOr). pop(int) can also
 * drop several elements at once. maxLevel keeps the highest top index ever reached.
 */
package com.ixveria.xml;

import java.util.NoSuchElementException;

/**
 * Integer stack realization
 *
 */
public class IntStack
{
    protected int[] fData;
    protected int fLevel;
    /**
     * High-water mark of fLevel. push raises it and nothing lowers it, so clear and the pops leave
     * it as it was.
     */
    public int maxLevel;

    public IntStack(int aDeep) {
        fData=new int[aDeep];
        fLevel=-1;
        maxLevel=-1;
    }

    public int popOr(int defValue) {
        int result;
        if(fLevel<0) {
            result=defValue;
        } else {
            result=fData[fLevel];
            fLevel--;
        }
        return result;
    }


    public int pop() throws NoSuchElementException {
        int result;
        if(fLevel<0) {
            throw new NoSuchElementException();
        }
        result=fData[fLevel];
        fLevel--;
        return result;
    }

    public void push(int aValue) throws IndexOutOfBoundsException {
        if(fLevel+1>=fData.length) {
            throw new IndexOutOfBoundsException();
        }
        fLevel++;
        if(maxLevel<fLevel) {
            maxLevel=fLevel;
        }
        fData[fLevel]=aValue;
    }

    public int peek() throws NoSuchElementException {
        int result;
        if(fLevel<0) {
            throw new NoSuchElementException();
        }
        result=fData[fLevel];
        return result;
    }

    /**
     * Searches from the top down, so the index returned is that of the topmost match. Returns -1
     * when the value is absent or the stack is empty.
     */
    public int contain(int aValue) {
        int result=-1;
        if(fLevel>=0) {
            for(int i=fLevel;i>=0; i--) {
                if(fData[i]==aValue) {
                    result=i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Cuts the stack back to aLevel and returns the value there. With five elements (fLevel 4),
     * pop(1) returns fData[1] and leaves only fData[0].
     */
    public int pop(int aLevel) throws NoSuchElementException {
        int result;
        if(fLevel<aLevel || aLevel<0) {
            throw new NoSuchElementException();
        }
        fLevel=aLevel;
        result=fData[fLevel];
        fLevel--;
        return result;
    }

    /**
     * Only resets the top index: maxLevel and the old array contents stay.
     */
    public void clear() {
        fLevel=-1;
    }

    public boolean isEmpty() {
        boolean result=(fLevel<0);
        return result;
    }

    /**
     * Returns null, not "[]", when empty. Otherwise lists the values from top to bottom, so
     * pushing 1, 2, 3 gives "[3,2,1]".
     */
    public String toString() {
        String result;
        if(fLevel<0) {
            result=null;
        } else {
            StringBuilder sb=new StringBuilder();
            sb.append('[');
            for(int i=0; i<=fLevel; i++) {
                sb.append(fData[fLevel-i]);
                if(i<fLevel) {
                    sb.append(',');
                }
            }
            sb.append(']');
            result=sb.toString();
        }
        return result;
    }

}
