/*
 * Captures the generic type List<NewTaskBean> so Gson can parse the category content array in
 * CategoryCallback.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.NewTaskBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryTypeToken extends TypeToken<List<NewTaskBean>>
{
	final CategoryCallback callback;

	CategoryTypeToken(CategoryCallback categoryCallback)
	{
		callback = categoryCallback;
	}
}
