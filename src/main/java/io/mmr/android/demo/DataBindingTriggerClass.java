/*
 * Declares an empty public class with no fields or methods.
 */
package io.mmr.android.demo;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {}
