/*
 * Callback type with no methods; AdConfig keeps a static field of it.
 */
package com.fentenex.coolfont.utils.ads;

public interface AdListener {
}
