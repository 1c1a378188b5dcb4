package com.braterio.shebao.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonUtil {

	public static Gson g=new Gson();

	/**
	 * jsonString反解为对象
	 * @param str jsonString
	 * @param type jsonString指向的对象实例的类的类型
	 * @return 反解得到的对象，转换为TypeToken
	 */
	public static TypeToken<?> decode(String str, Type type) {
		// The result of fromJson is cast to TypeToken, so any type that does not deserialize to a
		// TypeToken fails here with ClassCastException.
		return (TypeToken) g.fromJson(str, type);
	}

}
