package com.renmerix.mobile.domain;

/**
 * The condition part of a form item; the forms may carry it, nothing in the app reads it.
 */
public class ItemCondition {
}
