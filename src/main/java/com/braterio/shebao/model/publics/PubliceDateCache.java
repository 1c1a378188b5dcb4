/*
 * Keeps one policy-item cache per type string in a static map. Each cache appends pages in order
 * and moves a cursor index back and forth over them with getNext and getPro.
 */
package com.braterio.shebao.model.publics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PubliceDateCache
{
	public static final int			STATIC_READY	= 0;
	public static final int			STATIC_LOADING	= 1;
	public static final int			STATIC_OVER		= 2;
	public int						index;
	private static Map<String, PubliceDateCache>	cache			= new HashMap<String, PubliceDateCache>();
	public int state;
	List<PublicsItem>	publics = new ArrayList<PublicsItem>();
	public int pageNo = 1;
	public boolean isOver = false;
	/**
	 * The first call with a type key creates and registers an instance; later calls with the same
	 * key get that instance back.
	 */
	public static PubliceDateCache getInstance(String type)
	{
		PubliceDateCache ch = cache.get(type);
		if(ch == null)
		{
			ch = new PubliceDateCache();
			cache.put(type, ch);
		}
		return ch;
	}
	/**
	 * pageNo and isOver keep their values.
	 */
	public void clear()
	{
		index = 0;
		publics.clear();
	}
	
	public PublicsItem getNext()
	{
		// Clamps at the last item: with 3 items, index 0 becomes 1 and index 2 stays 2; with no
		// items, index becomes -1 and getItem throws.
		index = index >= getSize() - 1 ? getSize() - 1 : index + 1;
		return getItem(index);
	}
	public PublicsItem getPro()
	{
		// Clamps at 0, so index 2 becomes 1 and index 0 stays 0.
		index = index <= 0 ? 0 : index - 1;
		return getItem(index);
	}
	public boolean isFirst()
	{
		return index == 0;
	}
	public boolean isLast()
	{
		// With no items, size minus one is -1, so this is false at index 0.
		return index == publics.size() - 1;
	}
	public void putItems(List<PublicsItem> pub)
	{
		publics.addAll(pub);
	}
	public PublicsItem getItem(int index)
	{
		return publics.get(index);
	}
	
	public int getSize()
	{
		return publics.size();
	}
	/**
	 * Advances pageNo before appending, so it ends one above the number of pages added since it
	 * started at 1.
	 */
	public void putPages(List<PublicsItem> item)
	{
		pageNo ++ ;
		putItems(item);
	}
}
