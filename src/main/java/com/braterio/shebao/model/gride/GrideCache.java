/*
 * Process-wide cache of grid items loaded page by page. putPages appends one page and moves pageNo
 * to the next page to fetch. clear empties the list and restarts at page 1 but leaves state, index
 * and isOver as they are.
 */
package com.braterio.shebao.model.gride;

import java.util.ArrayList;
import java.util.List;

/*网格服务专用的缓存*/
public class GrideCache
{
	public static final int	STATIC_READY	= 0;
	public static final int	STATIC_LOADING	= 1;
	public static final int	STATIC_OVER		= 2;
	private static GrideCache instance;
	public int index;
	public int state;
	private List<GrideItem> items = new ArrayList<GrideItem>();
	public int pageNo = 1;
	public boolean isOver = false;
	/**
	 * Created on the first call; each later call returns that same instance.
	 */
	public static GrideCache getInstance()
	{
		if(instance == null)
		{
			instance = new GrideCache();
		}
		return instance;
	}
	public GrideItem getItem(int index)
	{
		
		return items.get(index);
	}
	/**
	 * Starting from pageNo 1, two calls leave pageNo at 3.
	 */
	public void putPages(List<GrideItem> items)
	{
		this.items.addAll(items);
		pageNo ++;
	}
	
	public void clear()
	{
		items.clear();
		pageNo = 1;
	}
	public int getSize()
	{
		return items.size();
	}
}
