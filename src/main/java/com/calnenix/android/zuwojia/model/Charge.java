/*
 * Empty model type that carries only what BaseModel defines.
 */
package com.calnenix.android.zuwojia.model;

public class Charge extends BaseModel{
}
