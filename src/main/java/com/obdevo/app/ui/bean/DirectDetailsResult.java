/*
 * An empty result type with no fields or methods.
 */
package com.obdevo.app.ui.bean;

public class DirectDetailsResult {
}
