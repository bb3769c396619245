/*
 * Empty abstract base type that is passed as the callback to share calls.
 */
package com.bellevo.platform.plugin.share;

public abstract class ShareListener {
}
