/*
 * Holds a static patch entry point whose body does nothing.
 */
package com.qihoo.browpf.client.webview;

public class ResourcePatch {

    public static void patchV24() {
    }
}
