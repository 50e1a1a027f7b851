/*
 * Common base type that makes every model Serializable, for example for Intent extras.
 */
package com.belbera.bear.main;

import java.io.Serializable;

/**
 * 实体类的基类
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
