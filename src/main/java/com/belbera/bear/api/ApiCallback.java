/*
 * Turns FinalHttp's String reply into the subclass's T. The adapter from toStringCallBack passes
 * replies to onReply and passes failures to the three-argument onFailure, which funnels into
 * onFailure(Throwable). onReply parses first and calls onSuccess(T) only when parsing succeeded. T
 * is read by reflection from the class declaration.
 */
package com.belbera.bear.api;

import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接口回调：把回复解析成 T 后交给 onSuccess(T)。
 * 分页回复 {"Content":[…]} 取 Content；其余回复 {"code":"Success","msg":…} 取 msg
 * （T 为 String 时原样返回，否则按 JSON 解析）。code 不是 Success 时交给 onFailure。
 * FinalHttp 回复的是 String，ApiClient 发送时用 toStringCallBack() 接收。
 */
public abstract class ApiCallback<T> extends AjaxCallBack<T> {

	@Override
	public abstract void onSuccess(T data);

	public abstract void onFailure(Throwable t);

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t);
	}

	/**
	 * 接收 FinalHttp 回复的回调
	 */
	AjaxCallBack<String> toStringCallBack() {
		return new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String reply) {
				ApiCallback.this.onReply(reply);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ApiCallback.this.onFailure(t, errorNo, strMsg);
			}
		};
	}

	void onReply(String reply) {
		T data;
		try {
			data = parse(reply);
		} catch (Exception e) {
			// Malformed JSON, a Gson mismatch and a non-Success code all arrive here as
			// exceptions; exceptions thrown by onSuccess are not caught.
			onFailure(e);
			return;
		}
		onSuccess(data);
	}

	@SuppressWarnings("unchecked")
	private T parse(String reply) throws Exception {
		Type type = getDataType();
		JSONObject json = new JSONObject(reply);
		// Content is checked before code, so a paged reply is accepted whatever its code says.
		if (json.has("Content")) {
			return new Gson().fromJson(json.getJSONArray("Content").toString(), type);
		}
		String msg = json.optString("msg");
		if (!"Success".equals(json.optString("code"))) {
			throw new Exception(msg);
		}
		if (type == String.class) {
			return (T) msg;
		}
		return new Gson().fromJson(msg, type);
	}

	/**
	 * 子类声明的 T
	 */
	private Type getDataType() {
		Class<?> c = getClass();
		Type t = c.getGenericSuperclass();
		// For B extends A, where A extends ApiCallback<List<Foo>>, B's superclass is the raw A, so
		// the loop climbs to A and returns List<Foo>.
		while (!(t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ApiCallback.class)) {
			c = c.getSuperclass();
			t = c.getGenericSuperclass();
		}
		return ((ParameterizedType) t).getActualTypeArguments()[0];
	}
}
