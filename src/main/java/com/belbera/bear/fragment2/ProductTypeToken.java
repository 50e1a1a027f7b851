/*
 * Captures the generic type List<ForEarnBean> so Gson can parse the product content array in
 * ProductCallback.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductTypeToken extends TypeToken<List<ForEarnBean>>
{
	final ProductCallback callback;

	ProductTypeToken(ProductCallback productCallback)
	{
		callback = productCallback;
	}
}
