// Stand-in for com.qihoo.webkit.ValueCallback: a value handed back asynchronously.
package com.qihoo.webkit;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
