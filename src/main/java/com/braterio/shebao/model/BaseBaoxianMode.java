package com.braterio.shebao.model;

/**
 * Base for items that report a type code and a title so one list can show several insurance kinds.
 */
public abstract class BaseBaoxianMode extends BaseModel {

    /**
     * 得到当前Item的类型标记。
     * @return 类型标记
     */
    public abstract int getType();

    /**
     * 当前Item的标题。
     * @return 标题
     */
    public abstract String getTitle();

}
