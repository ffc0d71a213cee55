/*
 * An empty class with no fields or methods.
 */
package com.zx.lib;

public class ToastUtil {
}
