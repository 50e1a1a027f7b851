/*
 * Captures the generic type List<ComCirBean> so Gson can parse the feed content array in
 * ComCircleCallback.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.bean.microbusiness.ComCirBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ComCircleTypeToken extends TypeToken<List<ComCirBean>>
{
	final ComCircleCallback callback;

	ComCircleTypeToken(ComCircleCallback comcirclecallback)
	{
		callback = comcirclecallback;
	}
}
