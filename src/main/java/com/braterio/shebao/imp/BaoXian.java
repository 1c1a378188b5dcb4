/*
 * Seven distinct int codes plus one String key, all implicitly public static final.
 */
package com.braterio.shebao.imp;

public interface BaoXian {

    int YiLiao = 2;
    int ShiYe = 4;
    int YangLao_DaiYu = 11;
    int YangLao_JiaoFei = 21;
    int ShengYu = 3;
    int GongShang_jiaofei = 15;
    int GongShang_diayu = 25;

     // 用于value类型，表示传递的是险别类型的key
    public String Type="baoxianType";

}
