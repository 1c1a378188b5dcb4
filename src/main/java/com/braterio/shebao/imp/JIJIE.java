/*
 * Four consecutive int codes, 1 through 4, all implicitly public static final.
 */
package com.braterio.shebao.imp;

public interface JIJIE {
	int TYPE_CUN = 1;
	int TYPE_XIA = 2;
	int TYPE_QIU = 3;
	int TYPE_DONG = 4;


}
