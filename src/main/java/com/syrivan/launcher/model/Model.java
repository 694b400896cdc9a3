/*
 * Serializable base class with no fields, so subclasses such as Captions inherit serializability
 * from it.
 */
package com.syrivan.launcher.model;

import java.io.Serializable;

public class Model implements Serializable {

	private static final long serialVersionUID = 47212343345189294L;
}
