/*
 * Builds a description of one XML element from an XMLElement: its name, schema ID, a content type
 * code, its attributes and a content model parsed from DTD text. parseDTD turns the content model
 * into an int queue, in which codes 2 to 8 are punctuation and codes from 10 upward point into
 * fRefList, the child names. getProperties, writeContent and toText all walk that queue.
 * getProperties builds its map on first call, and toText writes the element back out as <!ELEMENT>
 * and <!ATTLIST> declarations.
 */
package com.ixveria.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XMLElementInfo implements IElementInfo
{

	/**
	 * Punctuation codes stay below 10, so any queue value above 9 is a child name at fRefList
	 * index value minus 10.
	 */
	public static final int TOKEN_LP		= 2;
	public static final int TOKEN_RP		= 3;
	public static final int TOKEN_OR		= 4;
	public static final int TOKEN_COMA		= 5;
	public static final int TOKEN_OPTIONAL  = 6;
	public static final int TOKEN_ZERO_MANY	= 7;
	public static final int TOKEN_ONE_MANY	= 8;

	protected String   		  fSchemaID;
	protected String   		  fName;
	/**
	 * 1 means empty, 2 a pure container, and 3 or 4 content that may hold text (see isAny).
	 */
	protected int      		  fContnentType;
	/**
	 * Names are added in the order met, and a repeated name is added again, so each occurrence
	 * gets its own index.
	 */
	protected List<String>	  fRefList;
	/**
	 * Stays null for empty content or when parseDTD recorded no token.
	 */
	protected int[]    		  fContentQueue;
	protected List<XMLAttribute>   fAttList;
	/**
	 * Maps a child name to true when it may occur at most once; built lazily by getProperties.
	 */
	protected Map<String,Boolean>	  fProperties;


	public XMLElementInfo(XMLElement aSrc)
	{
		super();
		fSchemaID = aSrc.getSchemaID();
		fName = aSrc.getElementName();
		fContnentType = aSrc.ContentType();
		fRefList = null;
		fContentQueue = null;
		fProperties = null;
		initAttList(aSrc);
		// 1 - empty content
		if( fContnentType != 1 ){
			// Must exist before parseDTD runs, because parsing appends child names to it.
			fRefList = new ArrayList<String>();
			fContentQueue = parseDTD(aSrc.getDTDInfo());
		}
		
	}

	/**
	 * The content type comes from the DTD text: null text, or text containing EMPTY, keeps type 1;
	 * "#PCDATA" found after index 0, as in "(#PCDATA|b)*", gives 4; otherwise 2.
	 */
	public XMLElementInfo(XMLElement aSrc, String aDTDInfo)
	{
		super();
		fSchemaID = "unknown-schema";
		fName = aSrc.getElementName();
		fContnentType = 1;
		fRefList = null;
		fContentQueue = null;
		fProperties = null;
		initAttList(aSrc);
		if( (aDTDInfo != null) && (aDTDInfo.indexOf("EMPTY") == -1) ){
			if( aDTDInfo.indexOf("#PCDATA") > 0 )
				fContnentType = 4;
			else
				fContnentType = 2;
			fRefList = new ArrayList<String>();
			fContentQueue = parseDTD(aDTDInfo);
		}

	}

	/**
	 * Возвращает короткое имя элемента
	 * @return
	 */
	@Override
	public String getName()
	{
		return fName;
	}
	
	/**
	 * Возвращает пространство имен, которому принадлежит 
	 * данный элемент
	 * @return
	 */
	@Override
	public String getSchemaID()
	{
		return fSchemaID;
	}
	
	/**
	 * Возвращает признак того, что элемент является пустым
	 * @return
	 */
	@Override
	public boolean isEmpty()
	{
		return fContnentType == 1;
	}
	
	/**
	 * Возвращает признак того, что элемент является
	 * "чистым" контейнером
	 * @return
	 */
	@Override
	public boolean isContainer()
	{
		return fContnentType == 2;
	}
	
	/**
	 * Возвращает признак того, что элемент может содержать
	 * текст
	 * @return
	 */
	@Override
	public boolean isAny()
	{
		return fContnentType == 3 ||
			   fContnentType == 4;
	}
	
	
	/**
	 * Возвращает набор зарегистрированных свойств
	 * @return
	 */
	@Override
	public Map<String,Boolean> getProperties()
	{
		// The map is built only on first call, and it stays null while there is no content queue.
		if( fProperties == null ){
			if( fContentQueue != null ){
				fProperties = new HashMap<String,Boolean>();
				initPropList();
			}
		}
		return fProperties;
	}
	
	
	/**
	 * Возвращает набор зарегистрированных атрибутов
	 * @return
	 */
	@Override
	public List<String> getAttributes()
	{
		List<String> nameList;
		nameList = new ArrayList<String>();
		if( fAttList != null ){
			for(XMLAttribute attr: fAttList ){
				 nameList.add(attr.getName());
			}
		}
		return nameList;
	}

	/**
	 * Возвращает перечень атрибутов
	 * @return
	 */
	public List<XMLAttribute> getAttList()
	{
		return fAttList;
	}
	
	public int[]  getContentQueue()
	{
		return fContentQueue;
	}
	
	/**
	 * Any other code is read as a name index, so 12 decodes to fRefList.get(2).
	 */
	public String decodeToken(int aToken)
	{
		String result = null;
		switch( aToken ){
			case TOKEN_LP:
				result = "(";
				break;
			case TOKEN_RP:
				result = ")";
				break;
			case TOKEN_OR:
				result = "|";
				break;
			case TOKEN_COMA:
				result = ",";
				break;
			case TOKEN_OPTIONAL:
				result = "?";
				break;
			case TOKEN_ZERO_MANY:
				result = "*";
				break;
			case TOKEN_ONE_MANY:
				result = "+";
				break;
			default:
				result = fRefList.get(aToken-10);				
		}
		return result;
	}

	/**
	 * Возвращает список дочерних элементов, указанных в DTD.
	 * Список может быть не полным, в связи с возможностью
	 * присутствия в содержимом специальных нотаций:
	 * <ul>
	 *   <li> '+' элемент встречается 1 и более раз
	 *   <li> '*' элемент встречается 0 и более раз
	 *   <li> '?' элемент встречается 0 или 1 раз
	 * </ul>	 
	 * @return
	 */
	public List<String> getRefList()
	{
		return fRefList;
	}
	
	//======================================================================
	//------------------------- Service methods ----------------------------
	//======================================================================
	
	protected void initAttList(XMLElement aSrc)
	{
		String attrName;
		fAttList = null;
		// Attributes named PCDATA are dropped, and fAttList stays null when none remain, so
		// getAttList can return null while getAttributes returns an empty list.
		for(XMLAttribute attr: aSrc.getAttrs() ){
			attrName = attr.getName();
			if( "PCDATA".equals(attrName) )
				continue;
			if( fAttList == null )
				fAttList = new ArrayList<XMLAttribute>();
			fAttList.add(new XMLAttribute(attr));
		}
		
	}

	/**
	 * Example "(a,b)*": '(' gives 2, a is flushed at ',' as 10, then 5, b is flushed at ')' as 11,
	 * then 3, and '*' after the closing ')' gives 7, making [2,10,5,11,3,7].
	 */
	protected int[] parseDTD(String aDtdInfo)
	{
		// Every token takes at least one character, so the text length bounds the queue.
		int[]  opQueue = new int[aDtdInfo.length()];
		StringBuilder token;
		token = new StringBuilder(30);
		char   c;
		int    iLen, level, i,
			   lastIndex, index;
		
		iLen = aDtdInfo.length();
		level = 0;
		lastIndex = -1;
		for(i=0; i<iLen; i++){
			c = aDtdInfo.charAt(i);
			// Outside the parentheses only '(' and a '?', '*' or '+' after the closing ')' are
			// recorded. Any other character there, such as the element name, is skipped.
			if( level == 0 ){
				if( c == '(' ){
					opQueue[++lastIndex] = TOKEN_LP;
					level = 1;
				}
				else if( (lastIndex >= 0) && (opQueue[lastIndex] == TOKEN_RP) && ("?*+".indexOf(c) >= 0) ){
					opQueue[++lastIndex] = (c == '?') ? TOKEN_OPTIONAL :
						((c == '*') ? TOKEN_ZERO_MANY : TOKEN_ONE_MANY);
				}
			}
			else if( "()|, *?+".indexOf(c) < 0 ){
				// Tokens symbols
				token.append(c);
			}
			else {
				if( token.length() > 0 ){
					fRefList.add(token.toString());
					index = fRefList.size() - 1;
					token.setLength(0);
					opQueue[++lastIndex] = 10 + index;
				}
				switch( c ){
					case '(':
						opQueue[++lastIndex] = TOKEN_LP;
						level++;
						break;
					case ')':
						opQueue[++lastIndex] = TOKEN_RP;
						level--;
						break;
					case ',':
						opQueue[++lastIndex] = TOKEN_COMA;
						break;
					case '|':
						opQueue[++lastIndex] = TOKEN_OR;
						break;
					case '?':
						opQueue[++lastIndex] = TOKEN_OPTIONAL;
						break;
					case '*':
						opQueue[++lastIndex] = TOKEN_ZERO_MANY;
						break;
					case '+':
						opQueue[++lastIndex] = TOKEN_ONE_MANY;
						break;
					default:
						break;
				}
			}
		}
		// Trims the queue to its used length, or returns null when nothing was recorded, for
		// example when the text has no '('.
		if( lastIndex >= 0 ){
			int[] result = new int[++lastIndex];
			System.arraycopy(opQueue, 0, result, 0, lastIndex);
			return result;
		}
		return null;  
	}

	/**
	 * A name maps to false when '*' or '+' follows it directly, when it was already seen, or when
	 * an enclosing group repeats; otherwise it maps to true. Names starting with '#' are skipped.
	 */
	protected void initPropList()
	{
		if( fContentQueue == null )
			return;
		int    i, lastIndex;
		int    token;
		lastIndex = fContentQueue.length-1;
		for(i=0; i<=lastIndex; i++ ){
			token= fContentQueue[i];
			if( token > 9 ){
				String elmName = fRefList.get(token - 10);
				if( elmName.charAt(0) != '#' ){
					// #PCDATA - пропускаем
					int nextTok = fContentQueue[i+1];
					if( (nextTok == XMLElementInfo.TOKEN_ZERO_MANY) || 
						(nextTok == XMLElementInfo.TOKEN_ONE_MANY) ||
						fProperties.get(elmName) != null)
					{
						fProperties.put(elmName, false);
					}
					else {
						if( getEnclosingCardinal(i) > 1 )
							fProperties.put(elmName, false);
						else	
							fProperties.put(elmName, true);
					}
				 }
			}
		}
	}

	/**
	 * Returns 7 or 8 when a group enclosing the token at fromIndex carries '*' or '+', else 1.
	 */
	private int getEnclosingCardinal(int fromIndex)
	{
		// Scans right and skips nested groups. A ')' at depth 0 closes a group that encloses the
		// token, and scanning goes on outward while no '*' or '+' follows it. For a in
		// "((a,b)?,c)*", the first ')' carries '?', and the next carries '*', so the result is 7.
		int depth = 0;
		int lastIndex = fContentQueue.length-1;
		// Stopping before the last index keeps j+1 in bounds.
		for(int j=fromIndex+1; j<lastIndex; j++ ){
			int token = fContentQueue[j];
			if( token == TOKEN_LP )
				depth++;
			else if( token == TOKEN_RP ){
				if( depth > 0 )
					depth--;
				else if( (fContentQueue[j+1] == TOKEN_ONE_MANY) ||
						 (fContentQueue[j+1] == TOKEN_ZERO_MANY) )
					return fContentQueue[j+1];
			}
		}
		return 1;
	}

	/**
	 * Writes the group that opens at fromIndex and returns the index of its closing ')'. A nested
	 * '(' recurses, and the caller's loop resumes after the returned index, so the quantifier
	 * after an inner ')' is written by the caller.
	 */
	protected	int writeContent(StringBuilder sb, int fromIndex)
	{
		int i, token;
		int lastIndex = fContentQueue.length-1;
		int result = fromIndex;
		for(i=fromIndex; i<=lastIndex; i++ ){
			result = i;
			token= fContentQueue[i];
			switch( token ){
				case TOKEN_LP:
					// При вложенности более 1 уровня открывающая 
					// скобка встречается не в начале
					if( i != fromIndex ){
						i = writeContent(sb,i);
					}
					else
						sb.append('(');
					break;
				case TOKEN_RP:
					sb.append(')');
					return result;
				case TOKEN_OR:
					sb.append(" | ");
					break;
				case TOKEN_OPTIONAL:
					sb.append('?');
					break;
				case TOKEN_COMA:
					sb.append(", ");
					break;
				case TOKEN_ZERO_MANY:
					sb.append('*');
					break;
				case TOKEN_ONE_MANY:
					sb.append('+');
					break;
				default:
					String elmName = fRefList.get(token - 10);
					sb.append(elmName);
			}
		}
		return result;
	}
	
	@Override
	public String toText()
    {
		StringBuilder sb;
		sb = new StringBuilder(80);
		sb.append("<!ELEMENT ");
		sb.append(fName).append(' ');
		if( fContentQueue == null ){
			sb.append("EMPTY");
		}
		else {
			// The top-level call stops at its own ')', so a quantifier after it (codes 6 to 8) is
			// added here.
			int end = writeContent(sb, 0);
			if( (end < fContentQueue.length-1) && (fContentQueue[end+1] >= TOKEN_OPTIONAL) &&
				(fContentQueue[end+1] <= TOKEN_ONE_MANY) )
				sb.append(decodeToken(fContentQueue[end+1]));
		}
		sb.append(">\n");
		if( fAttList != null ){
			sb.append("<!ATTLIST ");
			sb.append(fName).append('\n');
			for(XMLAttribute attr: fAttList){
				sb.append("  ");
				sb.append(attr.getName());
				// Type
				sb.append(' ');
				// A null type is written as CDATA, a type starting with '_' is written as is
				// without the underscore, and any other type becomes a parameter-entity reference
				// %name;.
				String s = attr.getType();
				if( s == null ){
					sb.append("CDATA");
				}
				else if( s.charAt(0) == '_' ){
					sb.append(s.substring(1));
				}
				else {
					sb.append('%').append(s).append(';');
				}
				// Default value
				s = attr.getDefValue();
				// A default value takes precedence over the required flag, and an attribute with
				// neither is written as #IMPLIED.
				if( s != null ){
					sb.append(" \"").append(s).append('"');
				}
				else if( attr.isRequired() ){
					sb.append(" #REQUIRED");
				}
				else 
					sb.append(" #IMPLIED");
				sb.append('\n');
			}
			sb.append(">\n");
		}
		return sb.toString();
    }

}
