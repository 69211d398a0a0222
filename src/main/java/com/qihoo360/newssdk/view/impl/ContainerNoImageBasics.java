/*
 * Plain no-image news card that keeps all BaseContainerNewsNoImage behavior and changes only two
 * flags: it requests view status sync and turns on the search key display.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class ContainerNoImageBasics extends BaseContainerNewsNoImage {

	public ContainerNoImageBasics(Context context, TemplateBase template) {
		super(context, template);
	}

	public ContainerNoImageBasics(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContainerNoImageBasics(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean needViewStatusSync() {
		return true;
	}

	@Override
	protected boolean isSearchKeyShow() {
		return true;
	}
}
