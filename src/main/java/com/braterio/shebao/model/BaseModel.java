/*
 * Base for models carrying one mutable flag, isPay, which defaults to false.
 */
package com.braterio.shebao.model;

public class BaseModel {
    /**
     * 每个item都保存是否是已缴的状态。
     */
    public boolean isPay;
}
