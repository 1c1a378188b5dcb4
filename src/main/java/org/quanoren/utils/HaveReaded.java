/*
 * Records read news IDs in one static HashMap keyed by ID, so existRead answers in constant time
 * once addRead has stored an ID.
 */
package org.quanoren.utils;

import java.util.HashMap;

/**
 * @ClassName HaveReaded
 * @Description: 缓存器
 *      记录已读新闻的ID ,利用hashMap 中 key -value 快速取地址的特性
 * 读状态的新闻做一个标记
 */
public class HaveReaded {

    private static HaveReaded instance;
    /**
     * Static, so every HaveReaded instance, including one passed to setInstance, shares these
     * entries.
     */
    public static HashMap hashMap = new HashMap();

    /**
     * 检查hashMap
     */
    public boolean existRead(String news_id){
        return hashMap.containsKey(news_id);
    }

    /**
     * 向hashMap中添加 已阅的新闻ID
     */
    public void addRead(String news_id){
        // A repeated ID leaves the map unchanged.
        if (!hashMap.containsKey(news_id))
            hashMap.put(news_id,news_id);
    }

    /**
     * 获取单例
     */
    public static HaveReaded getInstance() {
        // Created on first call; later calls return that object until setInstance replaces it.
        if (instance == null) {
            instance = new HaveReaded();
        }
        return instance;
    }

    public static void setInstance(HaveReaded instance) {
        HaveReaded.instance = instance;
    }
}
