/*
 * Serializable contract for objects that can supply a display label.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public interface ILabel extends Serializable {

	String labelName();
}
