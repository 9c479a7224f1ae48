/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.valsalio.global.model.bean;

public class NoContentResponseBean {
}
