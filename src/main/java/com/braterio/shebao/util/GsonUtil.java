package com.braterio.shebao.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

	public static Gson g=new Gson();

	/**
	 * jsonString反解为对象
	 * @param str jsonString
	 * @param type jsonString指向的对象实例的类的类型
	 * @return 反解得到的对象
	 */
	public static <T> T decode(String str, Type type) {
		return g.fromJson(str, type);
	}

}
