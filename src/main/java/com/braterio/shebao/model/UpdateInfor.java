/*
 * Plain holder of five public String fields, all null until assigned.
 */
package com.braterio.shebao.model;

public class UpdateInfor {
public String version;
public String IsForce;
public String url;
public String summary;
public String title;
}
