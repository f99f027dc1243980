/*
 * Declares an empty bean class with no declared members.
 */
package com.samsung.mobilemcs.bean;

public class WXTookenBean {
}
