package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Стек для реализации последовательного построения XML-документа.
 */
public class XMLElementBuilder {
    /**
     * The bottom of fStack is the root element and the top is the current element. fRootElement
     * keeps the root even after up() pops it.
     */
    protected XMLElement   fRootElement = null;
    protected Stack<XMLElement> fStack       = new Stack<XMLElement>();

    /**
     * Создаёт корневой элемент с заданным именем
     * @param aElementName имя элемента
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder createRoot(String aElementName) {
        // Calling createRoot again replaces fRootElement but does not clear the stack. The new
        // root is pushed on top of whatever elements are still there.
        doCreateRootElement(aElementName);
        return this;
    }

    /**
     * Создаёт корневой элемент с заданным именем
     * @param aElementName имя элемента
     * @param aAttributes имена и значения добавляемых атрибутов
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder createRoot(String aElementName, Map<String, String> aAttributes) {
        XMLElement element = doCreateRootElement(aElementName);
    	doAddAttributes(element, aAttributes);
        return this;
    }

    /**
     * Создаёт корневой элемент с заданным именем
     * @param aElementName имя элемента
     * @param aAttributes массив, содержащий чётное число строковых элементов. Каждая пара строк
     *        содержит имя и значение добавляемого атрибута.
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder createRoot(String aElementName, String ... aAttributes) {
        XMLElement element = doCreateRootElement(aElementName);
    	doAddAttributes(element, aAttributes);
        return this;
    }

    /**
     * добавляет атрибут к тому элементу, который является текущим
     * @param aAttributeName имя атрибута
     * @param aValue значение атрибута
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addAttribute(String aAttributeName, String aValue) {
        // Every method that works on the current element peeks the stack. With no root created, or
        // after up() has popped the root, java.util.Stack throws EmptyStackException.
        XMLElement elm = fStack.peek();
        elm.setAttrValue(aAttributeName, aValue, true); // true- создавать атрибут, если его ещё
        // нет
        return this;
    }

    /**
     * добавляет атрибут к тому элементу, который является текущим
     * @param aAttributeName имя атрибута
     * @param aValue значение атрибута
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addAttribute(String aAttributeName, Integer aValue) {
        XMLElement elm = fStack.peek();
        // A null Integer still creates the attribute, with a null value.
        if (aValue == null) {
            elm.setAttrValue(aAttributeName, null, true);
        } else {
            elm.setAttrValueAsInt(aAttributeName, aValue);
        }
        return this;
    }

    /**
     * добавляет атрибут к тому элементу, который является текущим
     * @param aAttributeName имя атрибута
     * @param aValue значение атрибута
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addAttribute(String aAttributeName, Date aValue) {
        XMLElement elm = fStack.peek();
        if (aValue == null) {
            elm.setAttrValue(aAttributeName, null, true);
        } else {
            elm.setAttrValueAsDate(aAttributeName, aValue);
        }
        return this;
    }

    /**
     * добавляет атрибут к тому элементу, который является текущим
     * @param aAttributeName имя атрибута
     * @param aValue значение атрибута
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addAttribute(String aAttributeName, boolean aValue) {
        XMLElement elm = fStack.peek();
        elm.setAttrValueAsBoolean(aAttributeName, aValue);
        return this;
    }

    /**
     * добавление текстовых данных к тому элементу, который является текущим
     * @param aPCData
     * @return ссылку на самой себя
     */
    public XMLElementBuilder addPCData(String aPCData) {
        XMLElement elm = fStack.peek();
        // The false flag stores the text as given, while addEncodedPCData passes true.
        elm.setPCData(aPCData, false);
        return this;
    }
    
    /** Добавление закодированных текстовых данных к тому элементу, который является текущим 
     * @param aPCData текстовые данные
     * @return ссылку на самой себя
     */
    public XMLElementBuilder addEncodedPCData(String aPCData) {
        XMLElement elm = fStack.peek();
        elm.setPCData(aPCData, true);
        return this;
    }

    /**
     * добавляет атрибуты к тому элементу, который является текущим
     * @param aAttributes map, содержащий пары <имя атрибута, значение атрибута> для добавляемых
     *        атрибутов
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addAttributes(Map<String, String> aAttributes) {
        XMLElement elm = fStack.peek();
        doAddAttributes(elm, aAttributes);
        return this;
    }

    /**
     * добавляет атрибуты к заданному элементу
     * @param aAttributes map, содержащий пары <имя атрибута, значение атрибута> для добавляемых
     *        атрибутов
     */
    protected void doAddAttributes(XMLElement aElement, Map<String, String> aAttributes){
        // Attributes are set in the map's iteration order, and an existing attribute with the same
        // name is overwritten.
        for (Map.Entry<String, String> entry : aAttributes.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            aElement.setAttrValue(name, value, true);
        }
    }

    /**
     * добавляет атрибуты к тому элементу, который является текущим
     * @param aAtributeNameValues массив, содержащий чётное число строковых элементов. Каждая пара
     *        строк содержит имя и значение добавляемого атрибута.
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addAttributes(String ... aAtributeNameValues) {
        XMLElement currentElement = fStack.peek();
        doAddAttributes(currentElement, aAtributeNameValues);
        return this;
    }

    /**
     * добавляет атрибуты к заданному элементу.
     * @param aElement - элемент, к которому добавляются новые атрибуты
     * @param aAtributeNameValues массив, содержащий чётное число строковых элементов. Каждая пара
     *        строк содержит имя и значение добавляемого атрибута.
     */
    protected void doAddAttributes(XMLElement aElement, String ... aAtributeNameValues){
        int len = aAtributeNameValues.length;
        // An odd length is rejected before any attribute is set, so the element is left unchanged.
        if ((len % 2) != 0) // количество элементов должно быть чётным
            throw new IllegalArgumentException("Array of attributs should have even size.");
        // Entries are read in pairs, name then value. For example, ("a", "1", "b", "2") sets a=1
        // and then b=2. The loop index advances twice per pair.
        for (int i = 0; i < len; i++) {
            String attributeName = aAtributeNameValues[i];
            i++;
            String attributeValue = aAtributeNameValues[i];
            aElement.setAttrValue(attributeName, attributeValue, true);
        }
    }

    /**
     * добавляет элемент с заданным именем к тому элементу, который является текущим
     * @param aElementName имя добавляемого элемента
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addChild(String aElementName) {
        doAddChild(aElementName);
        return this;
    }

    /**
     * добавляет элемент с заданным именем к тому элементу, который является текущим
     * @param aElementName имя добавляемого элемента
     * @param aAttributes map, содержащий пары <имя атрибута, значения атрибута> для добавляемых
     *        атрибутов
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addChild(String aElementName, Map<String, String> aAttributes) {
        XMLElement element = doAddChild(aElementName);
        doAddAttributes(element, aAttributes);
        return this;
    }

    /**
     * добавляет элемент с заданным именем к тому элементу, который является текущим
     * @param aElementName имя добавляемого элемента
     * @param aAttributes массив, содержащий чётное число строковых элементов. Каждая пара строк
     *        содержит имя и значение добавляемого атрибута.
     * @return Stack, реализующий интерфейс последовательного построения XML-документа
     */
    public XMLElementBuilder addChild(String aElementName, String ... aAttributes) {
        XMLElement element = doAddChild(aElementName);
        doAddAttributes(element, aAttributes);
        return this;
    }

    /**
     * добавляет элемент с заданным именем к тому элементу, который является текущим
     * @param aElementName имя добавляемого элемента
     * @return вновь добавленный элемент
     */
    protected XMLElement doAddChild(String aElementName) {
        // An empty stack is only logged here. The peek below then throws.
        if (fStack.size() == 0)
            XLog.onLog("fStack = " + fStack, "XDOM");
        XMLElement currentElement = fStack.peek();
        XMLElement result = new XMLElement(aElementName);
        currentElement.add(result);
        // The new child becomes the current element, so later attributes and children go to it
        // until up() is called.
        fStack.push(result);
        return result;
    }

    /**
     * @return рутовый элемент документа
     */
    public XMLElement getRoot() {
        return fRootElement;
    }

    /**
     * Удаляет текущий элемент из стека, текущим становится его родительский элемент
     * @return ссылку на самоё себя
     */
    public XMLElementBuilder up() {
        // Each up() pops one level. Popping the root leaves an empty stack, and further calls on
        // the current element throw.
        fStack.pop();

        return this;
    }

    /**
     * @return текущий элемент
     */
    public XMLElement getCurrent() {
        XMLElement result = fStack.peek();
        return result;
    }

    /**
     * Освобождает все элементы в стеке
     */
    public void clear() {
        // clear() drops the root as well. createRoot must be called before adding anything else.
        fRootElement = null;
        fStack.clear();
    }

    /**
     * @return список имён элементов от корневого до текущего
     */
    public List<String> getFullPath() {
        List<String> result = null;
        if (fStack != null) {
            int len = fStack.size();
            result = new ArrayList<String>(len);
            // Stack.get(0) is the bottom of the stack, so the list runs from the root to the
            // current element. An empty stack gives an empty list.
            for (int i = 0; i < len; i++) {
                XMLElement elm = fStack.get(i);
                result.add(elm.getElementName());
            }
        }
        return result;
    }

    // //////////////////////////////////////////////////////////////////////

    /**
     * Do create a new root element.
     *
     * @param aElementName the name of the root element
     * @return the new element
     */
    protected XMLElement doCreateRootElement(String aElementName) {
        fRootElement = new XMLElement(aElementName);
        fStack.push(fRootElement);
        return fRootElement;
    }
} // XMLElementBuilder
