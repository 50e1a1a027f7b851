/*
 * Captures the generic type List of Experiencetaskbean through a TypeToken subclass so Gson can
 * decode a JSON array into typed task beans.
 */
package com.belbera.bear.activity;

import com.belbera.bear.bean.Experiencetaskbean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExperienceTaskTypeToken extends TypeToken<List<Experiencetaskbean>>
{
    final ExperienceTaskCallback callback;

    ExperienceTaskTypeToken(ExperienceTaskCallback experienceTaskCallback)
	{
        this.callback = experienceTaskCallback;
	}
}
