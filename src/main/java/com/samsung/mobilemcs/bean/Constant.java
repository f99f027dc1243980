/*
 * Declares an empty class in the bean package with no fields or methods.
 */
package com.samsung.mobilemcs.bean;

public class Constant {
}
