/*
 * Caches bitmaps and URL strings by id in two maps of soft references, so the garbage collector
 * may reclaim values under memory pressure. get and getUrl return null both for unknown ids and
 * for reclaimed values, and clear empties both maps.
 */
package com.braterio.shebao.tool.imageLoader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    
    private HashMap<String, SoftReference<String>> cacheUrl = new HashMap<String, SoftReference<String>>();

    public Bitmap get(String id) {
        Bitmap bitmap;
        if (!cache.containsKey(id)){
            bitmap = null;
        }else{
        	SoftReference<Bitmap> ref = cache.get(id);
        	// ref.get() is null once the bitmap has been collected; the key stays in the map until
        	// put or clear replaces it.
        	bitmap = ref.get();
		}
		return bitmap;
    }

    public String getUrl(String id) {
    	String url;
    	if (!cacheUrl.containsKey(id)){
    		url = null;
    	}else{
    		SoftReference<String> ref = cacheUrl.get(id);
    		url = ref.get();
    	}
		return url;
    	
    }
    
    public void putUrl(String id, String url) {
    	cacheUrl.put(id, new SoftReference<String>(url));
    }
    
    public void put(String id, Bitmap bitmap) {
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }

    public void clear() {
        cache.clear();
        cacheUrl.clear();
    }
}
