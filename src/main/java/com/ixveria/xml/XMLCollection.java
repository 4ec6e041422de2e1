package com.ixveria.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.apache.commons.lang.StringUtils;

/**
 * Ordered list of child elements. addItem, removeItem, setFirstItem, setLastItem and the item
 * iterators pass through the acceptAddChild, acceptRemoveChild and onRemove hooks. The plain
 * Collection methods (add, remove, addAll, removeAll, clear) change fItems directly and skip them.
 */
public class XMLCollection 
  implements Collection<XMLElement> 
{
  /**
   * Holds the children in document order. add, addItem and add(int, XMLElement) never store null,
   * but addAll passes its argument through unchecked, so the search methods skip null entries.
   */
  protected List<XMLElement> fItems;

  protected static final int ITEM_LIST_CAPACITY = 5;
  
  /**
   * Default acceptor (allows any not-null element).
   */
  protected static final IElementAcceptor ACCEPT_NOT_NULL = new AcceptNotNull();
  
  /**
   * Default check before an element is added: accepts any not-null element.
   *  
   * @param aElement - element to check.
   * @return true if element matches to acceptor
   */
  protected boolean acceptAddChild(XMLElement aElement)
  {
    return ACCEPT_NOT_NULL.accept(aElement);
  }

  /**
   * Default check before an element is removed: accepts any not-null element.
   * @param aElement - element to check.
   * @return true if element matches to acceptor
   */
  protected boolean acceptRemoveChild(XMLElement aElement)
  { 
    return ACCEPT_NOT_NULL.accept(aElement);
  }

  /**
   * Called before an element is removed or replaced in 'fItems' list.
   * @param aElement - element to remove
   */
  protected void onRemove(XMLElement aElement)
  {
  }

  /**
   * Add child to 'fItems' list. To add child to list use
   * this method, not fItems.add(elm) !!
   * 
   * @param aElement - items to add.
   */
  public boolean addItem(XMLElement aElement)
  {
    boolean result = true;   
    if ((aElement != null) && acceptAddChild(aElement))
        result = fItems.add(aElement); 
    else
      result = false;
    
    return result;
  }

  /**
   * Remove child from 'fItems' list by item.
   * To remove child from list use this method, not fItems.remove(elm) !!
   * 
   * @param aElement - item to remove.   
   */
  public boolean removeItem(XMLElement aElement)
  {
    boolean result = true;
    
    if ((aElement != null) && acceptRemoveChild(aElement)) {
      onRemove(aElement);
      result = fItems.remove(aElement);
    }
    else
      result = false;
      
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public boolean add(XMLElement aElement)
  {
    boolean result = true;   
    if (aElement != null)
    {  
      result = fItems.add(aElement); 
    }
    else
      result = false;
    
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public boolean remove(Object o)
  {
    return fItems.remove(o);
  }

  /**
   * Remove a child by its position.
   * 
   * @param idx - zero-based index of the child to remove.
   * @return the removed child.
   */
  public XMLElement remove(int idx)
  {
    return fItems.remove(idx);
  }

  /**
   * Insert a child at the given position; index -1 appends it to the end.
   * Null elements are ignored.
   */
  public void add(int index, XMLElement aElement)
  {
    if (aElement != null)
    {
      // Only -1 means "append". Any other index outside 0..size() makes the list throw
      // IndexOutOfBoundsException.
      if (index == -1)
        fItems.add(aElement);
      else
        fItems.add(index, aElement);
    }
  }

  public XMLElement get(int index)
  {
    return fItems.get(index);
  } 

  public int indexOf(XMLElement o)
  {
    return fItems.indexOf(o);
  }

  /** {@inheritDoc} */
  @Override
  public boolean containsAll(Collection<?> c)
  {
    return fItems.containsAll(c);
  }

  /** {@inheritDoc} */
  @Override
  public boolean addAll(Collection<? extends XMLElement> c)
  {
    return fItems.addAll(c);
  } 

  /** {@inheritDoc} */
  @Override
  public boolean removeAll(Collection<?> c)
  {
    return fItems.removeAll(c);
  }

  /**
   * @param c - collection containing elements to be retained in this collection
   */
  @Override
  public boolean retainAll(Collection<?> c)
  {
    boolean modified = false;
    // Removes through the item iterator, so each removal is subject to acceptRemoveChild and calls
    // onRemove. An element whose removal is refused stays in the list.
    ItemListIterator<XMLElement> itr = new ItemListIterator<XMLElement>();
    while (itr.hasNext()) {
      XMLElement node = itr.next();
      if (!c.contains(node)) {
        itr.remove();
        modified = true;
      }
    }
    return modified;
  }

  /** {@inheritDoc} */
  @Override
  public void clear()
  {
    fItems.clear();
  }

  /** {@inheritDoc} */
  @Override
  public int size()
  {
    return fItems.size();
  }

  /** {@inheritDoc} */
  @Override
  public boolean isEmpty()
  {
    return (fItems.size() == 0);
  }

  /** {@inheritDoc} */
  @Override
  public boolean contains(Object o)
  {
    return fItems.contains(o);
  }

  /** {@inheritDoc} */
  @Override
  public Iterator<XMLElement> iterator()
  {
    // The iterator skips null entries, and its remove() goes through the removal hooks.
    return new ItemListIterator<XMLElement>();
  }  

  /**
   * Returns an array containing all of the elements in this collection in
   * the correct order.
   * 
   * @return An array containing all elements of this list.
   */
  @Override
  public Object[] toArray()
  {
    return fItems.toArray();
  }  

  /**
   * Returns an array containing all of the elements in this collection in
   * the correct order; the runtime type of the returned array is that of the
   * specified array. Obeys the general contract of the
   * Collection.toArray(Object[]) method.
   * 
   * @param a
   *            The array into which the elements of this list are to be stored,
   *            if it is big enough; otherwise, a new array of the same runtime
   *            type is allocated for this purpose.
   * @return An array containing all elements of this list.
   */
  @Override
  public <T> T[] toArray(T[] a) 
  {
    return fItems.toArray(a);
  }

  /**
   * Sorts the list using the specified comparator for element comparison.
   * 
   * @param c
   *            The comparator used to compare elements.
   */
  public void sort(Comparator<? super XMLElement> c)
  {
    // Sorts a copy. Arrays.sort on objects is stable, so equal elements keep their relative order.
    Object[] a = this.toArray();
    Arrays.sort(a, (Comparator) c);
    
    // Writes the sorted order back through the list iterator, so fItems stays the same list
    // instance that Items() hands out. onRemove is not called for the moved elements.
    ListIterator itr = this.fItems.listIterator();
    for (int j = 0; j < a.length; j++) {
      itr.next();
      itr.set(a[j]);
    }
  }

  /** 
   * Get first item with given element name and matching attribute.
   *  
   * @param elmName - element name
   * @param attrName - attribute name 
   * @param attrValue - attribute value
   * @return item or null if this collection does not have matching item.
   */
  public XMLElement getFirstBy(String elmName, String attrName, String attrValue)
  {
    XMLElement result = null;
    for (XMLElement elm: fItems)
      if ((elm != null) && elm.isMatch(elmName, attrName, attrValue))
      {
        result = elm;
        break;
      }
    
    return result;
  }
  
  /** 
   * Get first item with given element type and matching attribute.
   *  
   * @param elmType - element type
   * @param attrName - attribute name 
   * @param attrValue - attribute value
   * @return item or null if this collection does not have matching item.
   */
  public XMLElement getFirstBy(int elmType, String attrName, String attrValue)
  {
    XMLElement result = null;
    for (XMLElement elm: fItems)
      if ((elm != null) && elm.isMatch(elmType, attrName, attrValue))
      {
        result = elm;
        break;
      }
    
    return result;
  }

  /**
   * Looks for the first child with a particular element type. If found, returns the
   * position of the child within the sequence of children.
   * 
   * @param type
   *            The element type to search for.
   * @return The position of the child in the sequence. If not found, returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findFirst(int type)
  {
    int result = -1;
    int index, iLen;
    
    iLen = this.fItems.size();
    for (index = 0; index < iLen; index++) {
      XMLElement elm = this.fItems.get(index);
      if (elm != null) {
        if (elm.Type() == type)
          return index;  
      }
    }
    return result;
  }
  
  /**
   * Looks for a child with a particular element name. If found, returns the
   * position of the child within the sequence of children.
   * 
   * @param elmName
   *            The qualified name of the child to search for.
   * @return The position of the child in the sequence. If not found (or inputs
   *         is <code>null</code>), returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findFirst(String elmName)
  {
    int result = -1;
    int index, iLen;
    
    if (elmName == null)
      return result;
    
    iLen = this.fItems.size();
    for (index = 0; index < iLen; index++) {
      XMLElement elm = this.fItems.get(index);
      if (elm != null) {
        if (elmName.equals(elm.getElementName()))
          return index;  
      }
    }
    return result;
  }
  
  /**
   * Looks for a child with a particular element name and particular between attribute value. 
   * If found, returns the position of the child within the sequence of children.
   * 
   * @param elmName - The qualified name of the child to search for.
   * @param attrName - attribute name
   * @param attrValue - attribute value
   * 
   * @return The position of the child in the sequence. If not found (or inputs
   *         is blank), returns <code>-1</code>.
   */
  public int findFirst(String elmName, String attrName, String attrValue)
  {
    int result = -1;
    int index, iLen;
    
    // Null, empty or whitespace-only arguments return -1 without scanning. Because
    // attrValue.equals(...) is used, an element with no such attribute never matches.
    if (StringUtils.isBlank(elmName) || StringUtils.isBlank(attrName) || StringUtils.isBlank(attrValue)) 
      return result;
    
    iLen = this.fItems.size();
    for (index = 0; index < iLen; index++) {
      XMLElement elm = this.fItems.get(index);
      if (elm != null) {
        if (elmName.equals(elm.getElementName()) && attrValue.equals(elm.getAttrValue(attrName)))
          return index;  
      }
    }
    return result;
  }
  
  /**
   * Looks for the next child with a particular element name after the given index.
   * If found, returns the position of the child within the sequence of children.
   * 
   * @param elmName
   *            The qualified name of the child to search for.
   * @param fromIndex
   *            The index after which the search starts.
   * @return The position of the child in the sequence. If not found (or inputs
   *         is <code>null</code>), returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findNext(String elmName, int fromIndex)
  {
    int result = -1;
    int index, iLen;
    
    if ((fromIndex < 0) || (elmName == null))
      return result;
    
    // The search starts strictly after fromIndex. For example, fromIndex 2 in a list of 5 checks
    // indices 3 and 4, and fromIndex 4 returns -1 at once.
    fromIndex ++;
    iLen = this.fItems.size();
    if (fromIndex >= iLen)
      return result;

    for (index = fromIndex; index < iLen; index++) {
      XMLElement elm = this.fItems.get(index);
      if (elm != null) {
        if (elmName.equals(elm.getElementName()))
          return index;  
      }
    }
    return result;
  }  
  
  /**
   * Looks for the next child with a particular element type after the given index.
   * If found, returns the position of the child within the sequence of children.
   * 
   * @param type
   *            The element type to search for.
   * @param fromIndex
   *            The index after which the search starts.
   * @return The position of the child in the sequence. If not found, returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findNext(int type, int fromIndex)
  {
    int result = -1;
    int index, iLen;
    
    if (fromIndex < 0)
      return result;
    
    // Same rule as findNext(String, int): only indices after fromIndex are checked.
    fromIndex ++;
    iLen = this.fItems.size();
    if (fromIndex >= iLen)
      return result;

    for (index = fromIndex; index < iLen; index++) {
      XMLElement elm = this.fItems.get(index);
      if (elm != null) {
        if (elm.Type() == type)
          return index;  
      }
    }
    return result;
  }  
  
  /**
   * Looks for the previous child with a particular element name before the given index.
   * If found, returns the position of the child within the sequence of children.
   * 
   * @param elmName
   *            The qualified name of the child to search for.
   * @param fromIndex
   *            The index before which the search starts.
   * @return The position of the child in the sequence. If not found (or inputs
   *         is <code>null</code>), returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findPrev(String elmName, int fromIndex)
  {
    int result = -1;
    int index;
    
    if ((fromIndex <= 0) || (elmName == null))
      return result;
    
    // Checks indices fromIndex-1 down to 0. For example, fromIndex 3 checks 2, 1 and 0. A
    // fromIndex above size() throws from get().
    for (index = fromIndex; index > 0; index--) {
      XMLElement elm = this.fItems.get(index-1); // >= 0
      if (elm != null) {
        if (elmName.equals(elm.getElementName()))
          return (index-1);  
      }
    }
    return result;
  }
  
  /**
   * Looks for the previous child with a particular element type before the given index.
   * If found, returns the position of the child within the sequence of children.
   * 
   * @param type
   *            The element type to search for.
   * @param fromIndex
   *            The index before which the search starts.
   * @return The position of the child in the sequence. If not found, returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findPrev(int type, int fromIndex)
  {
    int result = -1;
    int index;
    
    if (fromIndex <= 0) 
      return result;
    
    for (index = fromIndex; index > 0; index--) {
      XMLElement elm = this.fItems.get(index-1); // >= 0
      if (elm != null) {
        if (elm.Type() == type)
          return (index-1);  
      }
    }
    return result;
  }

  /**
   * Looks for the last child with a particular element type. If found, returns the
   * position of the child within the sequence of children.
   * 
   * @param type - The element type to search for.
   * @return The position of the child in the sequence. If not found, returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findLast(int type)
  {
    int result = -1;
    int index, iLen;
    
    iLen = this.fItems.size();
    // The loop variable is offset by one so that index 0 is checked while the loop condition stays
    // index > 0.
    for (index = iLen; index > 0; index--) {
      XMLElement elm = this.fItems.get(index-1); // >= 0
      if (elm != null) {
        if (elm.Type() == type)
          return (index-1);  
      }
    }
    return result;
  }

  /**
   * Looks for the last child with a particular element name. If found, returns the
   * position of the child within the sequence of children.
   * 
   * @param elmName - The qualified name of the child to search for.
   * @return The position of the child in the sequence. If not found (or inputs
   *         is <code>null</code>), returns <code>-1</code>.
   */
  @SuppressWarnings("unchecked")
  public int findLast(String elmName)
  {
    int result = -1;
    int index, iLen;
    
    if (elmName == null)
      return result;
    
    iLen = this.fItems.size();
    for (index = iLen; index > 0; index--) {
      XMLElement elm = this.fItems.get(index-1); // >= 0
      if (elm != null) {
        if (elmName.equals(elm.getElementName()))
          return (index-1);  
      }
    }
    return result;
  }
  
  /**
   * Replaces the first child with a particular element type, or appends the
   * element if no such child exists. A null element removes the existing child.
   * 
   * @param elmType
   *            The document element type.
   * @return True if the collection was changed.
   * @see #setFirstItem(int, XMLElement)
   * @see #setLastItem(int, XMLElement)
   */
  public boolean setFirstItem(int elmType, XMLElement aElement)
  {
    int index;
    XMLElement oldValue;
    boolean result = false;
    
    // If there is no match and aElement is null, nothing changes and the result is false.
    index = findFirst(elmType);
    if (index == -1) {
      if ((aElement != null) && acceptAddChild(aElement)) {
        result = fItems.add(aElement);
      }
    }
    else {
      oldValue = fItems.get(index);
      // Only the old element is checked. The replacement is not passed to acceptAddChild. onRemove
      // runs before the old element leaves the list.
      if (acceptRemoveChild(oldValue)) {
        onRemove(oldValue);
        if (aElement == null)
          fItems.remove(index);
        else
          fItems.set(index, aElement);
        
        result = true;
      }
    }    
    return result;
  }
  
  /**
   * Replaces the last child with a particular element type, or appends the
   * element if no such child exists. A null element removes the existing child.
   * 
   * @param elmType
   *            The document element type.
   * @return True if the collection was changed.
   * @see #setFirstItem(int, XMLElement)
   * @see #setLastItem(int, XMLElement)
   */
  public boolean setLastItem(int elmType, XMLElement aElement)
  {
    int index;
    XMLElement oldValue;
    boolean result = false;
    
    // Same as setFirstItem, but the element affected is the last one of the type.
    index = findLast(elmType);
    if (index == -1) {
      if ((aElement != null) && acceptAddChild(aElement)) {
        result = fItems.add(aElement);
      }
    }
    else {
      oldValue = fItems.get(index);
      if (acceptRemoveChild(oldValue)) {
        onRemove(oldValue);
        if (aElement == null)
          fItems.remove(index);
        else
          fItems.set(index, aElement);
        
        result = true;
      }
    }    
    return result;
  }  
  
  /**
   * This method returns items list data (the fItems field itself).
   * @return fItems field.
   */  
  public List<XMLElement> Items()
  {
    // This is the live list, not a copy. Changes made through it bypass the add and remove hooks.
    return fItems;
  }
  
  /**
   * This method returns a view of the items list as an iterable collection,
   * skipping the items of other types.
   * @param aType - item type
   * @return iterable view of matching items.
   */
  public Iterable<XMLElement> Items(int aType)
  {
    // A type of 0 or below leaves the acceptor null, so iteration yields every non-null item.
    return new ItemIterable<XMLElement>(aType);
  }
  
  /**
   * This method returns a view of the items list as an iterable collection,
   * skipping the items not accepted by the acceptor.
   * @param acceptor - acceptor to check list elements
   * @return iterable view of matching items.
   */
  public Iterable<XMLElement> Items(IElementAcceptor acceptor)
  {
    return new ItemIterable<XMLElement>(acceptor);
  }
  
  /**
   * List of items matching the acceptor criteria. This list is either full-copy or subset of fItems.
   * @param acceptor - acceptor to check list elements
   * @return list of items matching the acceptor criteria.
   */
  public List<XMLElement> ItemList(IElementAcceptor acceptor)
  {
    // A new list: changing it does not change fItems. A null acceptor gives an empty list, whereas
    // Items(null) yields all non-null items.
    List<XMLElement> result = new ArrayList<XMLElement>();
    
    if (acceptor != null)
      for (XMLElement node: fItems)
        if (acceptor.accept(node))
          result.add(node);
    
    return result;
  }

  /**
   * This method returns an iterator over the items of the given type.
   * @return items iterator.
   */  
  public ListIterator<XMLElement> ItemIterator(int aType)
  {
    return new ItemListIterator<XMLElement>(aType);
  }  
  
  /**
   * This method returns an iterator over the items accepted by the acceptor.
   * @return items iterator.
   */  
  public ListIterator<XMLElement> ItemIterator(IElementAcceptor acceptor)
  {
    return new ItemListIterator<XMLElement>(acceptor);
  }  

  /**
   * Creates an empty collection.
   */
  public XMLCollection()
  {
    // The initial capacity only presizes the list. It grows as needed.
    fItems = new ArrayList<XMLElement>(ITEM_LIST_CAPACITY);
  }

  //##################################################################################################
  
  public static class AcceptNotNull
    implements IElementAcceptor
  {
    public boolean accept(XMLElement elm)
    {
      return (elm != null);
    }    
  }
  
  //##################################################################################################
  
  public static class AcceptBy
    implements IElementAcceptor
  {
    /**
     * Set to -1 for the name-based constructors. It is read only when fByMetaType is true.
     */
    protected int fMetaType;
    protected String fElmName;
    protected String fAttrName;
    protected String fAttrValue;
    protected boolean fByMetaType;

    public AcceptBy(String elementName)
    {
      this(elementName, null, null);
    }
    
    public AcceptBy(String elementName, String attrName)
    {
      this(elementName, attrName, null);
    }
    
    public AcceptBy(String elementName, String attrName, String attrValue)
    {
      this.fMetaType = -1;
      this.fElmName = elementName;
      this.fAttrName = attrName;
      this.fAttrValue = attrValue;
      this.fByMetaType = false;
    }
    
    public AcceptBy(int metaType)
    {
      this(metaType, null, null);
    }
    
    public AcceptBy(int metaType, String attrName)
    {
      this(metaType, attrName, null);
    }
    
    public AcceptBy(int metaType, String attrName, String attrValue)
    {
      this.fMetaType = metaType;
      this.fElmName = null;
      this.fAttrName = attrName;
      this.fAttrValue = attrValue;
      this.fByMetaType = true;
    }
    
    public boolean accept(XMLElement elm)
    {
      boolean result = false;
      if (elm != null) {
        // The meta type takes precedence. Otherwise the element name is used, and with no name
        // only the attribute name and value are compared.
        if (fByMetaType)
          result = elm.isMatch(fMetaType, fAttrName, fAttrValue);
        else if (fElmName != null)
          result = elm.isMatch(fElmName, fAttrName, fAttrValue);
        else
          result = elm.isMatch(fAttrName, fAttrValue);
      }
      return result;
    }  
  }
  
  //##################################################################################################
  public class ItemListIterator<T extends XMLElement> 
    implements ListIterator<T>
  {
    /**
     * Without an explicit acceptor, the iterator visits every non-null item.
     */
    protected IElementAcceptor fAcceptor = ACCEPT_NOT_NULL;
    
    // Index of the next matching item
    protected int fCursor = -1;
    /**
     * Index of the element last returned by next() or previous(). It is -1 before the first call
     * and after remove() or add().
     */
    protected int fLastRet = -1;
    
    public ItemListIterator()
    {
      this(null);
    }  
    
    public ItemListIterator(IElementAcceptor acceptor)
    {
      if (acceptor != null)
        fAcceptor = acceptor; 
      // fCursor starts at -1, so the scan in scanNextIndex begins at index 0.
      fCursor = scanNextIndex();
    }  
    
    public ItemListIterator(int metaType)
    {
      // A meta type of 0 or below keeps ACCEPT_NOT_NULL instead of filtering by type.
      if (metaType > 0)
        this.fAcceptor = new AcceptBy(metaType);
      fCursor = scanNextIndex();
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasNext()
    {
      return fCursor < fItems.size();
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public T next()
    {
      T result = null;
      try {
        // At the end fCursor equals size(), and get() throws. The exception is mapped to
        // NoSuchElementException as the Iterator contract requires.
        result = (T) fItems.get(fCursor);
        fLastRet = fCursor;
        fCursor = scanNextIndex();
      } catch (IndexOutOfBoundsException e) {
        throw (new NoSuchElementException());
      }
      return result;
    }
    
    /** {@inheritDoc} */
    @Override
    public int nextIndex()
    {
      return fCursor;
    }

    // Scans for the next accepted item after fCursor.
    private int scanNextIndex()
    {
      int iCount = fItems.size();
      int result = iCount;
      
      // Returns the first accepted index after fCursor, or size() if there is none. It only reads
      // fCursor and does not change it.
      for (int i = fCursor+1; i < iCount; i++)
      {
        XMLElement item = fItems.get(i);
        if (fAcceptor.accept(item)) {
          result = i;
          break;
        }        
      }
      return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasPrevious()
    {
      return (fCursor > -1);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public T previous()
    {
      T result = null;
      try {
        int index = previousIndex();
        result = (T) fItems.get(index);
        fLastRet = index;
        fCursor = index;
      } catch (IndexOutOfBoundsException e) {
        throw (new NoSuchElementException());
      }
      return result;
    }
    
    /** {@inheritDoc} */
    @Override
    public int previousIndex()
    {
      int result = -1;
      
      if (fCursor == -1)
        fCursor = fItems.size();
      
      for (int i = fCursor-1; i >= 0; i--)
      {
        XMLElement item = fItems.get(i);
        if (fAcceptor.accept(item)) {
          result = i;
          break;
        }
      }
      
      return result;
    }
    
    /** {@inheritDoc} */
    @Override
    public void remove()
    {
      // remove() needs a preceding next() or previous(), and may be called only once per returned
      // element.
      if (fLastRet == -1)
        throw (new IllegalStateException());
      
      XMLElement elm = fItems.get(fLastRet);
      // If the element's removal is refused, nothing changes and fLastRet is kept.
      if (acceptRemoveChild(elm)) {
        onRemove(elm);
        fItems.remove(fLastRet);
        // Removing an element before the cursor shifts the later items down by one. For example,
        // with [a, b, c], next() returns a (fLastRet 0, fCursor 1). After remove(), fCursor is 0
        // and still points at b.
        if (fLastRet < fCursor)
          fCursor --;
        fLastRet = -1;
      }
    }    
    
    /** {@inheritDoc} */
    @Override
    public void set(XMLElement elm)
    {
      if (fLastRet == -1)
        throw (new IllegalStateException());
      
      XMLElement old = fItems.get(fLastRet);
      // Both the old and the new element must pass their hooks, otherwise set() does nothing.
      // fLastRet is not reset, so set() may be repeated.
      if (acceptRemoveChild(old) && acceptAddChild(elm)) {
        onRemove(old);
        fItems.set(fLastRet, elm);
      }
    }
    
    /** {@inheritDoc} */
    @Override
    public void add(XMLElement elm)
    {
      if ((elm != null) && acceptAddChild(elm)) {
        // Inserts before the next matching item, or appends when fCursor equals size(). The cursor
        // then moves past the insert so the following next() returns the same element as before.
        fItems.add(fCursor, elm);
        fCursor ++;
        fLastRet = -1;
      }
    }    
    
  }
  
  //##################################################################################################
  public class ItemIterable<T extends XMLElement> 
    implements Iterable<T>
  {
    protected IElementAcceptor fAcceptor;
    
    public ItemIterable(int aItemType)
    {
      // A type of 0 or below leaves fAcceptor null, and the iterator then accepts every non-null
      // item.
      if (aItemType > 0)
        fAcceptor = new AcceptBy(aItemType);
    }

    public ItemIterable(IElementAcceptor acceptor)
    {
      fAcceptor = acceptor;
    }

    public IElementAcceptor getAcceptor()
    {
      return fAcceptor;
    }
    
    @Override
    public Iterator<T> iterator()
    {
      // Each call creates a fresh iterator, so the view can be traversed more than once.
      return new ItemListIterator<T>(fAcceptor);
    }
  }
}
