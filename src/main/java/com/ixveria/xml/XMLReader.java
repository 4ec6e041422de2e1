package com.ixveria.xml;

import com.ixveria.xml.xlog.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Класс XMLReader является базовым для чтения XML файлов по правилам, определенным
 * производными от него классами. Все производные классы включают в себя конечный
 * набор элементов XML и порядок их следования, а также набор аттрибутов и их типов.
 * 
 * @param <R>
 *            тип корневого элемента.
 * 
 */
public class XMLReader<R extends XMLElement> extends AbstractDocHandler
		implements IElementFactory {

	/**
	 * Внутренняя структура, применяемая для хранения описания элемента XML.
	 * Как правило, пользователь не нуждается в изучении ее структуры.
	 */
	protected Map<String, XMLElement> fFactory = new HashMap<String, XMLElement>(
			128);

	/**
	 * Внутренняя структура, применяемая для хранения дополнительной информации
	 * о конечных множествах, присваиваемых для некоторых аттрибутов XML-элементов.
	 * Как правило, пользователь не нуждается в изучении ее структуры.
	 */
	protected Map<String, List<String>> fEnumTypeDefs = new HashMap<String, List<String>>();

	/**
	 * Внутренняя структура, применяемая для хранения списка корневых XML
	 * элементов. Пользователь имеет возможность доступа к этим элементам
	 * с помощью вызова одного из следующих методов : {@code getRoots()} или
	 * {@code getRoot()}.
	 */
	protected List<R> fRoots = new ArrayList<R>();

	/**
	 * Стэк, используемый для хранения текущего уровня пути к анализируемому
	 * элементу XML файла. Пользователь может получить текущий элемент
	 * с помощью метода currentElement(). При каждом открытии XML-тега
	 * он добавляется в текущее значение стека.
	 */
	protected Stack<XMLElement> fStack = null;

	/**
	 * Флаг, позволяющий создавать элементы, которые отсутствуют в фабрике,
	 * вместо выброса {@code UnknownElementException}.
	 */
	protected boolean fAddUnknownElement = false;

	/**
	 * Аналогичный fAddUnknownElement флаг, но уже относительно аттрибутов.
	 */
	protected boolean fAddUnknownAttribute = false;
	/**
	 * Добавлять дочерние элементы через {@code addItem} (если fAddUnknownElement
	 * сброшен) вместо {@code add}.
	 */
	protected boolean fSkipChildrenIfEmpty = true;
	/**
	 * Использовать карту HTML-сущностей при анализе.
	 */
	protected boolean fUseHtmlEntity;

	/**
	 * Разрешает настройку фабрики по системному ID документа в
	 * {@link #documentHeader(String)}.
	 */
	protected static boolean ACCEPT_TUNE_FACTORY = false;

	/**
	 * Копирование элемента с пропуском элементов с заданными именами. Новые
	 * элементы создаются через {@link #createElement(String, List)} с
	 * аттрибутами исходного элемента.
	 * 
	 * @param src клонируемый элемент
	 * @param skipName пропускаемые элементы XML.
	 * @return новый элемент или {@code null}, если элемент пропущен.
	 * @see #deepClone(XMLElement)
	 * @throws UnknownElementException если элемент отсутствует в фабрике и
	 *             создание неизвестных элементов запрещено.
	 * @throws CloneNotSupportedException если клонируемый элемент не поддерживает
	 *             клонирование.
	 */
	public XMLElement deepClone(XMLElement src, String... skipName)
			throws UnknownElementException, CloneNotSupportedException {

		// 0. Проверяем, не пропускаем ли ли мы этот элемент
		String elmName = src.getElementName();

		// Names are matched exactly. A skipped element drops its whole subtree.
		if (skipName != null) {
			for (int i = 0; i < skipName.length; i++) {
				if (elmName.equals(skipName[i])) {
					return null;
				}
			}
		}

		// 1. Создаем новый элемент
		// 2. Добавляем в него аттрибуты исходного элемента
		XMLElement result = createElement(elmName, src.getAttrs());

        /*
         * Добавляем все под-элементы
         */
		for (XMLElement item : src) {
			// skipName is passed down so that skipping applies at every depth, not only at the
			// top.
			XMLElement child = deepClone(item, skipName);
			if (child != null) {
				result.add(child);
			}
		}
		return result;
	}

	/**
	 * Полное глубокое копирование XMLElement.
	 * 
	 * @param src
	 *            клонируемый элемент.
	 * @return новый элемент.
	 */
	public XMLElement deepClone(XMLElement src)
			throws UnknownElementException, CloneNotSupportedException {
		// Copies are built through createElement, so name encoding and factory rules apply. A name
		// missing from the factory can throw here.
		XMLElement result = createElement(src.getElementName(), src.getAttrs());

        /*
         * Добавляем все под-элементы
         */
		for (XMLElement item : src) {
			XMLElement child = deepClone(item);
			result.add(child);
		}
		return result;
	}

	@Override
	public void documentHeader(String aValue) {
		if (aValue == null)
			return;

		int iPos = aValue.indexOf("SYSTEM");
		if (iPos == -1)
			return;

		String s = aValue.substring(0, iPos);
		if ((s != null))
			fExternalID = s.trim();

		// The 6 skips the word SYSTEM itself. For a header of root SYSTEM "dir/foo.dtd", the text
		// after it is  "dir/foo.dtd"; removing the quotes and trimming gives dir/foo.dtd, and this
		// value replaces the one set just above.
		s = aValue.substring(iPos + 6);

		if (s != null) {
			fExternalID = s.replaceAll("\"", "").trim();

			// The factory is retuned only when the static flag is on and this reader still reports
			// the "unknown-schema" ID, so a reader with a real schema keeps its own factory.
			if (ACCEPT_TUNE_FACTORY) {
				if ("unknown-schema".equals(getSchemaID())) {
					tuneFactory(fExternalID);
				}
			}
		}
	}

	/**
	 * Настроить фабрику по прототипу схемы, найденному по идентификатору
	 * (имени файла без пути и расширения).
	 * 
	 * @param aSchemaID
	 */
	public void tuneFactory(String aSchemaID) {
		if (aSchemaID == null)
			return;

        /*
         * Отбрасываем путь и расширение
		 */
		String schemaID = aSchemaID;
		// The path and extension are stripped only when a dot follows the first character. For
		// dir/foo.v1.dtd the file name is foo.v1.dtd and the ID is foo. A value without a dot,
		// such as dir/foo, is looked up unchanged.
		int pos = aSchemaID.indexOf('.'); // Есть ли расширение ?
		if (pos > 0) {
			File file = new File(aSchemaID);
			schemaID = file.getName();
			if (schemaID == null)
				schemaID = aSchemaID; // просто имя

			pos = schemaID.indexOf('.');
			if (pos > 0) {
				schemaID = schemaID.substring(0, pos);
			}

		}
		/*
		 * Находим модель
		 */
		@SuppressWarnings("unchecked")
		XMLReader<R> proto = (XMLReader<R>) XMLSchema.getSchemaByID(schemaID);
		if (proto == null)
			return;

		if ("unknown-schema".equals(proto.getSchemaID()))
			return;

		// This copies the map so that later changes to this factory leave the prototype's map
		// alone. The prototype elements themselves are shared, and are only ever cloned in
		// createElement.
		this.fFactory = new HashMap<String, XMLElement>(proto.fFactory);

		this.fAddUnknownElement = proto.fAddUnknownElement;
		this.fAddUnknownAttribute = proto.fAddUnknownAttribute;
		this.fSkipChildrenIfEmpty = proto.fSkipChildrenIfEmpty;
		this.fRootElementName = proto.fRootElementName;
		this.fDecodePCData = proto.fDecodePCData;
		this.fCharEncoder = proto.fCharEncoder;
		this.fSchemaID = schemaID;
		// The entity map and the char encoder are shared by reference with the prototype, not
		// copied.
		this.fEntityMap = proto.fEntityMap;
		this.fUseHtmlEntity = proto.fUseHtmlEntity;
	}

	/**
	 * Установить или сбросить флаг поиска неизвестных элементов и аттрибутов. Если
	 * контролируется структура XML, то дополнительный контроль является повторением
	 * уже сделанного. Поэтому для ускорения можно отключить служебные анализы.
	 * 
	 * @param aValue
	 */
	public void useDTDCheck(boolean aValue) {
		// Passing true means strict mode: unknown elements throw and children use addItem. Passing
		// false accepts unknown elements and attributes.
		fAddUnknownElement = !aValue;
		fAddUnknownAttribute = !aValue;
		fSkipChildrenIfEmpty = aValue;
	}

	/**
	 * @return {@code true}, если используется карта HTML-сущностей.
	 */
	public boolean isUseHtmlEntity() {
		return fUseHtmlEntity;
	}

	/**
	 * Если флаг установлен, то используется карта HTML-сущностей, иначе
	 * карта сущностей сбрасывается.
	 * 
	 * @param aValue
	 */
	public void setUseHtmlEntity(boolean aValue) {
		fUseHtmlEntity = aValue;
		// Turning this off clears the entity map entirely, including one taken over from a
		// prototype in tuneFactory.
		if (fUseHtmlEntity == false)
			setEntityMap(null);
		else {
			HTMLToken tokens = HTMLToken.getInstance();
			setEntityMap(tokens.getEntityMap());
		}
	}

	/**
	 * Получить список корневых XML элементов.
	 * 
	 * @see #getRoot()
	 * @return список корневых XML элементов.
	 */
	public List<R> getRoots() {
		return this.fRoots;
	}

	/**
	 * Get the root element, if known.
	 * 
	 * @return корневой сохраняемый XML элемент.
	 */
	public R getRoot() {
		R result = null;
		if (fRoots.size() > 0)
			result = fRoots.get(0);

		return result;
	}

	/**
	 * Clear roots list.
	 */
	public void clear() {
		this.fRoots.clear();
	}

	/**
	 * Инициализировать фабрику с учетом реальной структуры XML файла в
	 * производном классе.
	 */
	protected void initFactory() {
	}

	/**
	 * Предоставить пользователю возможность получить содержащуюся в фабрике
	 * информацию.
	 * 
	 * @return внутренняя фабрика, используемая для преобразования.
	 */
	protected Map<String, XMLElement> getFactory() {
		return this.fFactory;
	}

	/**
	 * Инициализация определений конечных множеств значений аттрибутов в
	 * производном классе с помощью {@code addEnumType}.
	 */
	protected void initEnumTypeDefs() {
	}

	/**
	 * Создать запись в пулле {@code fEnumTypeDefs} для аттрибутов XML элементов.
	 * 
	 * @param aTypeName наименование конечного множества.
	 * @param aVals значения множества
	 */
	protected void addEnumType(String aTypeName, String... aVals) {

		if (aTypeName == null || aVals == null || aVals.length == 0)
			return;

		if (fEnumTypeDefs.containsKey(aTypeName))
			return;

		// The list is fixed in size and backed by the varargs array. The first definition of a
		// name wins, because later ones return at the check above.
		List<String> dict = Arrays.asList(aVals);
		fEnumTypeDefs.put(aTypeName, dict);
	}

	/**
	 * Получить список допустимых значений для аттрибута по его имени.
	 * 
	 * @param aTypeName
	 * @return если найдено cписок допустимых значений аттрибута {code null}
	 *         иначе.
	 */
	protected List<String> getEnumDef(String aTypeName) {
		return fEnumTypeDefs.get(aTypeName);
	}

	/**
	 * Установить флаг декодирования информации, размещаемой между тегами:
	 * {@code <tag-name>DECODABLE_TEXT</tag-name>}.
	 * 
	 * @param aValue
	 *            значение, которое будет установлено для флага.
	 */
	public void setDecodePCData(boolean aValue) {
		this.fDecodePCData = aValue;
	}

	/**
	 * Установить новый кодировщик данных.
	 * 
	 * @param aEncoder
	 *            новый кодировщик PCDATA
	 * @return старый кодировщик
	 */
	public ICharEncoder setCharEncoder(ICharEncoder aEncoder) {
		// The previous encoder is returned so the caller can restore it afterwards.
		ICharEncoder oldValue = fCharEncoder;
		fCharEncoder = aEncoder;
		return oldValue;
	}

	@Override
	public XMLElement createElement(String aElementName,
			List<XMLAttribute> attList) throws UnknownElementException,
			CloneNotSupportedException {
		XMLElement result = null, prototype;
		String elmName = encodeElementName(aElementName);

		// Attribute names are renamed in place in the caller's list, keyed by the raw element
		// name, before the factory lookup. The rename happens only when an attribute name map
		// exists.
		if (attList != null && fAttrNameMap != null) {
			for (XMLAttribute attr : attList) {
				String attrName = encodeAttributeName(aElementName,
						attr.getName());
				attr.setName(attrName);
			}
		}

		prototype = fFactory.get(elmName);
		if (prototype != null) {
			// The prototype is cloned so that factory entries never receive document data.
			// Attributes are applied to the clone, not the prototype.
			result = (XMLElement) prototype.clone();
			if (attList != null)
				setElementAttributes(result, attList);
		} else {
			// An element absent from the factory gets the attribute list as it is. It throws when
			// unknown elements are not allowed.
			result = createUnknownElement(elmName, attList);
		}

		return result;
	}

	/**
	 * Заполнить аттрибуты вновь созданного элемента.
	 * 
	 * @param elm
	 *            созданный XML элемент на основе словаря из фабрики
	 * @param attList
	 *            список аттрибутов, которые следует назначить вновь
	 *            созданному элементу.
	 */
	protected void setElementAttributes(XMLElement elm, List<XMLAttribute> attList) {
		for (XMLAttribute attr : attList)
			elm.setAttrValue(attr, fAddUnknownAttribute);
	}

	/**
	 * Создать элемент, отсутствующий в фабрике.
	 * 
	 * @param aElementName
	 *            имя элемента
	 * @param attList
	 *            список аттрибутов
	 * @throws UnknownElementException
	 *             если создание неизвестных элементов запрещено.
	 */
	protected XMLElement createUnknownElement(String aElementName,
			List<XMLAttribute> attList) throws UnknownElementException {
		if (!fAddUnknownElement)
			throw new UnknownElementException("Unknown \"" + aElementName
					+ "\" element");

		XMLElement result = new XMLElement(aElementName, attList, null);
		return result;
	}

	/**
	 * Добавить новый аттрибут текущему элементу. Значения "null", "true" и
	 * "false" преобразуются в {@code null}, "yes" и "no". Имя аттрибута
	 * предварительно транслируется. Аттрибут с именем "PCDATA" передается как
	 * текст между тегами.
	 */
	public boolean addAttribute(String attrName, String attrValue) {
		boolean result = false;

		if (attrName == null)
			return result;

		XMLElement elm = currentElement();
		if (elm == null)
			return result;

		attrName = encodeAttributeName(elm.getElementName(), attrName);
		if (attrName == null)
			return result;

		/*
		 * Трансляция феноменов так как на самом деле нужно присваивать
		 */
		if (attrValue != null) {
			// The literal text "null" clears the value, and true/false are stored as yes/no, which
			// is the form the attributes are expected to hold.
			if ("null".equals(attrValue))
				attrValue = null;
			else if ("true".equals(attrValue))
				attrValue = "yes";
			else if ("false".equals(attrValue))
				attrValue = "no";
		}

		// True is returned once the name survives encoding and an element is open, even if the
		// value ends up null.
		result = true;
		/*
		 * PCDATA передается как текст между тегами.
		 */
		if ("PCDATA".equals(attrName) && attrValue != null)
			characters(attrValue, false);
		else {
			// A positive Type() marks an element with a declared type, whose attributes follow its
			// description. Any other element gets the attribute added without a description.
			if (elm.Type() > 0) {
				/*
				 * Исходно у нас есть описание аттрибута и мы сделаем то что
				 * добавит его
				 */
				elm.setAttrValue(attrName, attrValue, fAddUnknownAttribute);
			} else {
				/*
				 * Работа без DTD: добавляем аттрибут без описания.
				 */
				XMLAttribute attr = elm.addAttribute(attrName, null, null,
						false);
				attr.setValue(attrValue);
			}
		}

		return result;
	}

	/**
	 * Создать элемент по тегу и поместить его в стек. Первый элемент
	 * становится корнем, остальные добавляются к текущему элементу.
	 */
	@Override
	public void startElement(String aElementTag, List<XMLAttribute> aAttributes)
			throws UnknownElementException, CloneNotSupportedException {
		XMLElement elm = null;

		elm = createElement(aElementTag, aAttributes);

        /*
		 * Если стек пуст, то мы имеем первый XML-элемент (TAG) в документе.
         */
		if (fStack.empty()) {
			fStack.push(elm);

			fRoots.add((R) elm);
		} else {
			XMLElement parent = fStack.peek();
			// addItem is used only in strict mode, that is, when child skipping is on and unknown
			// elements are rejected; otherwise children go through add.
			if (fSkipChildrenIfEmpty && !fAddUnknownElement) {
				parent.addItem(elm);
			} else {
				parent.add(elm);
			}

			fStack.push(elm);
		}
	}

	/**
	 * @return текущий элемент на вершине стека или {@code null}.
	 */
	public XMLElement currentElement() {
		XMLElement result = null;
		if (fStack != null && !this.fStack.isEmpty())
			result = fStack.peek();

		return result;
	}

	/**
	 * @return текущая глубина стэка XML тегов.
	 */
	@Override
	public int getDepth() {
		// The result is -1 outside a document and 0 inside a document before the first tag opens.
		return fStack == null ? -1 : fStack.size();
	}

	/**
	 * Process the text between tokens.
	 * 
	 * @param aValue
	 *            хранимое значение
	 * @param aEncoded
	 *            флаг наличия в строке последовательностей escape символа
	 */
	@Override
	public void characters(String aValue, boolean aEncoded) {
        /*
         * Пропускаем пустые значения.
         */
		if (aValue == null || aValue.trim().length() == 0)
			return;

		XMLElement elm = currentElement();
		if (elm == null) {
			onError("Can't apply PCDATA. Stack is empty.", null);
		} else {
			if (!elm.setPCData(aValue, aEncoded)) {
				onError("Can't apply PCDATA to element \""
						+ elm.getElementName() + "\".", null);
			}
		}
	}

	/**
	 * End the scope of an element.
	 * 
	 * @param aElementTag
	 */
	@Override
	public Object endElement(String aElementTag) {
		Object result = null;
		// The tag name is not compared. The top of the stack is popped whatever it is, and an
		// extra end tag on an empty stack returns null.
		if (!fStack.empty()) {
			result = fStack.pop();
		}

		return result;
	}

	/**
	 * Receive notification of the beginning of a document.
	 */
	@Override
	public void startDocument() {
		fStack = new Stack<XMLElement>();
	}

	/**
	 * Receive notification of the end of a document.
	 */
	@Override
	public void endDocument() {
		// After this call, currentElement returns null, so addAttribute returns false until the
		// next startDocument.
		fStack = null;
	}

	@Override
	public String encodeEntityValue(String aToken) {
		return aToken;
	}

	/**
	 * Установить флаг добавления аттрибутов, которые отсутствуют в описании
	 * элемента.
	 * 
	 * @param aValue
	 */
	public void setAddUnknownAttribute(boolean aValue) {
		fAddUnknownAttribute = aValue;
	}

	/**
	 * Установить флаг создания элементов, которые отсутствуют в фабрике.
	 * 
	 * @param aValue
	 *            если установлен, то неизвестные элементы создаются как
	 *            XMLElement.
	 */
	public void setAddUnknownElement(boolean aValue) {
		fAddUnknownElement = aValue;
	}

	/**
	 * Удобный метод добавления в рабочий DTD всех элементов фабрики и таким
	 * образом оказаться в состоянии анализировать xml с текущим списком
	 * аттрибутов и текущей иерархией. Мы сразу включаем в него проверку
	 * уникальности типов.
	 */
	public String createDTD() {
		StringBuilder sb = new StringBuilder(2048);
		appendDTDHeader(sb, getSchemaID());

		String rootName = getRootElementName();

		/*
		 * Проверяем уникальность ссылок на тип ДЛЯ КОРНЯ.
		 */
		List<Integer> ids = new ArrayList<Integer>(fFactory.size());
		// The root is checked first so that its type ID claims its number first; a later element
		// with the same ID is the one flagged. The other elements follow in HashMap order, which
		// is unspecified.
		if (rootName != null) {
			XMLElement root = fFactory.get(rootName);

			checkTypeID(sb, ids, root);
			appendDTDElement(sb, root);
		}

		for (Map.Entry<String, XMLElement> entry : fFactory.entrySet()) {
			String name = entry.getKey();
			if (name.equals(rootName))
				continue;

			XMLElement node = entry.getValue();
			checkTypeID(sb, ids, node);

			appendDTDElement(sb, node);
		}

		return sb.toString();
	}

	/**
	 * Проверить СТРОГО текущий тип на отсутствие в пулле ссылок на тип
	 * элемента.
	 * 
	 * @param out
	 *            ссылка класс накопитель.
	 * @param ids
	 *            список существующих значений типа
	 * @param node
	 *            проверяемый узел
	 */
	protected void checkTypeID(StringBuilder out, List<Integer> ids,
			XMLElement node) {
		int type = node.Type();
		// Elements with a type below 1 have no ID and are not checked.
		if (type < 1) {
			return;
		}

		/*
		 * Проверяем уникальность номера
		 */
		boolean isDuplicate = false;
		for (int i = 0; i < ids.size(); i++) {
			int typeId = ids.get(i);
			if (type == typeId) {
				isDuplicate = true;
				break;
			}
		}

		// For types 5, 7, 5, the second 5 gets the error marker written just before its own
		// description and is logged. It is not added again, so a third 5 is flagged as well.
		if (isDuplicate) {
			out.append("<!-- ERROR:  TYPE_ID duplicate-->");
			XLog.onError("Duplicate XML Element TYPE declaration. See: " + node,
					"XML");
		} else
			ids.add(type);
	}

	/**
	 * Добавить к текущему StringBuilder описание элемента: тип, имя, класс java
	 * и текст из {@code XMLElementInfo}.
	 * 
	 * @param out
	 * @param elm
	 */
	protected void appendDTDElement(StringBuilder out, XMLElement elm) {
		XMLElementInfo info = new XMLElementInfo(elm);

		out.append("<?elf-schema id=\"");
		out.append(elm.Type());
		out.append("\" name=\"");
		out.append(elm.getElementName());
		out.append("\" javaType=\"");
		out.append(elm.getClass().getCanonicalName());
		out.append("\"?>\n");

		out.append(info.toText());
		out.append('\n');
	}

	/**
	 * Добавить заголовок DTD, используемый в {@link #createDTD()}, с
	 * определениями примитивных типов через ENTITY.
	 */
	protected void appendDTDHeader(StringBuilder out, String schemaID) {
		out.append("<?xml version = \"1.0\" encoding = \"UTF-8\" ?>\n");

		out.append("<?elf-model name=\""+ schemaID + "\"  version=\"1.1\"?>\n ");
		out.append("<!-- PRIMITIVE  TYPE DEFINITION -->\n ");

		out.append("<?elf-domain javaType=\"java.lang.String\"?>\n");
		out.append("<!ENTITY % String \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Character\"?>\n");
		out.append("<!ENTITY % Char \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Boolean\"?>\n");
		out.append("<!ENTITY % Boolean \"(true | false)\">\n");

		out.append("<?elf-domain javaType=\"java.lang.Byte\"?>\n");
		out.append("<!ENTITY % Byte \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Short\"?>\n");
		out.append("<!ENTITY % Short \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Integer\"?>\n");
		out.append("<!ENTITY % Integer \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Long\"?>\n");
		out.append("<!ENTITY % Long \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Double\"?>\n");
		out.append("<!ENTITY % Double \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Float\"?>\n");
		out.append("<!ENTITY % Float \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.util.Date\"?>\n");
		out.append("<!ENTITY % DateType \"CDATA\">\n");
		out.append("<?elf-domain javaType=\"java.lang.Integer\"?>\n");
		out.append("<!ENTITY % DbIDType \"CDATA\">\n\n");
	}
}
